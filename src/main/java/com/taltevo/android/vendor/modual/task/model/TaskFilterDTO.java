package com.taltevo.android.vendor.modual.task.model;

public class TaskFilterDTO {
}
