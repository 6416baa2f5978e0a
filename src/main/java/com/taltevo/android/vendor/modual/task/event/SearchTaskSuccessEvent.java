package com.taltevo.android.vendor.modual.task.event;

/**
 * Posted when a task search has finished.
 */
public class SearchTaskSuccessEvent {
}
