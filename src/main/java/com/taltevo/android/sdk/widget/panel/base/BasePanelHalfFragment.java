package com.taltevo.android.sdk.widget.panel.base;

import android.os.Bundle;

/**
 * A panel page of a half-screen panel dialog; its height comes from the builder (fixed, or
 * between a minimum and a maximum).
 */
public abstract class BasePanelHalfFragment extends BasePanelFragment {

    @Override
    final boolean isFull() {
        return false;
    }

    /**
     * Names the panel fragment class to show and its arguments and height; a
     * {@link PanelHalfDialogFragment} instantiates the class.
     */
    public static class Builder {
        private String panelClassName;
        private Bundle panelArguments;
        private int minHeight;
        private int maxHeight;
        private int fixedHeight;

        public Builder setPanelClassName(String panelClassName) {
            this.panelClassName = panelClassName;
            return this;
        }

        public Builder setPanelArguments(Bundle panelArguments) {
            this.panelArguments = panelArguments;
            return this;
        }

        public Builder setMinHeight(int minHeight) {
            this.minHeight = minHeight;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        /** A fixed height in pixels; nonzero, it wins over the minimum and maximum. */
        public Builder setFixedHeight(int fixedHeight) {
            this.fixedHeight = fixedHeight;
            return this;
        }

        public String getPanelClassName() {
            return panelClassName;
        }

        public Bundle getPanelArguments() {
            return panelArguments;
        }

        public int getMinHeight() {
            return minHeight;
        }

        public int getMaxHeight() {
            return maxHeight;
        }

        public int getFixedHeight() {
            return fixedHeight;
        }
    }
}
