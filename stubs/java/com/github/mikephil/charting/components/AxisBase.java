/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): an axis, as handed to a ValueFormatter. */
package com.github.mikephil.charting.components;

/**
 * Holds nothing in this stub, unlike MPAndroidChart's AxisBase, which keeps the axis settings.
 */
public abstract class AxisBase extends ComponentBase {
}
