package com.taltevo.android.vendor.modual.task.event;

/**
 * Posted when a workflow case changed, so task lists reload.
 */
public class UpdateWorkflowEvent {
}
