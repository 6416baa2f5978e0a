package com.taltevo.android.editor;

public class EditFormName extends EditView {
}
