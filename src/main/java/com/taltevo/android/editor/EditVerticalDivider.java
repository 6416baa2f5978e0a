package com.taltevo.android.editor;

public class EditVerticalDivider extends EditView {
}
