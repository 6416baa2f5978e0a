/*
 * Plugs into Timber as a logging tree, but its log override has an empty body, so each message
 * routed to it is dropped.
 */
package com.taltevo.android.vendor.module.aclink

import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
    }

    companion object {
        private const val CRASHLYTICS_KEY_PRIORITY = "priority"
        private const val CRASHLYTICS_KEY_TAG = "tag"
        private const val CRASHLYTICS_KEY_MESSAGE = "message"
    }

}
