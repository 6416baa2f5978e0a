package com.taltevo.android.editor;

public class EditNewTag extends EditView {
}
