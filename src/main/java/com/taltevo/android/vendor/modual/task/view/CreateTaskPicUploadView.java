package com.taltevo.android.vendor.modual.task.view;

public class CreateTaskPicUploadView {
}
