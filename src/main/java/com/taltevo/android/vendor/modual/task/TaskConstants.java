package com.taltevo.android.vendor.modual.task;

public class TaskConstants {
}
