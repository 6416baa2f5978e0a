package com.taltevo.android.editor;

public class EditAttachments extends EditView {
}
