package com.taltevo.android.editor;

public class EditGapLine extends EditView {
}
