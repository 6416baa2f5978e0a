package com.taltevo.android.editor.helper;

public class EditViewUtils {
}
