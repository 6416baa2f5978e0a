package com.taltevo.android.editor;

public class EditVote extends EditView {
}
