package com.taltevo.android.modual.form.ui;

public class FormTextViewerActivity {
}
