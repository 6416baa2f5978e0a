package com.taltevo.android.editor;

public class EditNewImage extends EditView {
}
