/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): a chart part that can be switched off. */
package com.github.mikephil.charting.components;

/**
 * Only the enabled flag exists here; MPAndroidChart's ComponentBase also keeps offsets and text
 * settings.
 */
public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
