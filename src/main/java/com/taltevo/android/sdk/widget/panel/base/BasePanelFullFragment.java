/*
 * Panel page for full-screen dialogs: it reports full mode through isFull and, once its view
 * exists, applies a "backgroundColor" argument if one was supplied. Its Builder only carries a
 * class name and arguments for the dialog fragment to instantiate.
 */
package com.taltevo.android.sdk.widget.panel.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A panel page of a full-screen panel dialog; it takes the dialog's panel background colour.
 */
public abstract class BasePanelFullFragment extends BasePanelFragment {

    /**
     * Final, so no subclass can switch a full panel into half mode.
     */
    @Override
    final boolean isFull() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The base setup runs first, and the colour is applied on top of it.
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // containsKey is checked because getInt returns 0 for a missing key, and 0 would paint a
        // fully transparent background; without the key the background is left as is.
        if (args != null && args.containsKey("backgroundColor")) {
            setBackgroundColor(args.getInt("backgroundColor"));
        }
    }

    /**
     * Names the panel fragment class to show and its arguments; a {@link PanelFullDialogFragment}
     * instantiates the class.
     */
    public static class Builder {
        private String panelClassName;
        private Bundle panelArguments;

        public Builder setPanelClassName(String panelClassName) {
            this.panelClassName = panelClassName;
            return this;
        }

        public Builder setPanelArguments(Bundle panelArguments) {
            this.panelArguments = panelArguments;
            return this;
        }

        public String getPanelClassName() {
            return panelClassName;
        }

        public Bundle getPanelArguments() {
            return panelArguments;
        }
    }
}
