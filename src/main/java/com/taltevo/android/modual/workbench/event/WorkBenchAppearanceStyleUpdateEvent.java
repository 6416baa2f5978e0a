package com.taltevo.android.modual.workbench.event;

/**
 * Posted when the workbench appearance style was changed.
 */
public class WorkBenchAppearanceStyleUpdateEvent {
}
