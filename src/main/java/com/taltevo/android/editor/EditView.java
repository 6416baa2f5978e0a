package com.taltevo.android.editor;

public abstract class EditView {
}
