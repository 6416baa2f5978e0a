package com.taltevo.android.editor;

public class EditFile extends EditView {
}
