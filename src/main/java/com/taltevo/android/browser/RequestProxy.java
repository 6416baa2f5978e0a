/*
 * Wraps a feature's outgoing activity request (intent and request code) so the screen can start
 * it, then routes the screen's result back to that feature.
 */
package com.taltevo.android.browser;

import android.content.Intent;

/**
 * Carries a feature's activity request to the screen and its result back to the feature.
 */
public class RequestProxy {

    public static class RequestResult {
        private final Feature feature;
        private final int requestCode;
        private final Intent intent;

        public RequestResult(Feature feature, int requestCode, Intent intent) {
            this.feature = feature;
            this.requestCode = requestCode;
            this.intent = intent;
        }

        public Intent getIntent() {
            return intent;
        }

        public int getRequestCode() {
            return requestCode;
        }

        /**
         * Passes back the stored request code, not one from the caller. With no feature, the
         * result is dropped.
         */
        public void setResultData(int resultCode, Intent data) {
            if (feature != null) {
                feature.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
