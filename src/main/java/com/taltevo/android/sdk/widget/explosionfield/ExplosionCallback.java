package com.taltevo.android.sdk.widget.explosionfield;

/**
 * Told when an {@link ExplosionField} explosion has finished.
 */
public interface ExplosionCallback {
    void onExplosionEnd();
}
