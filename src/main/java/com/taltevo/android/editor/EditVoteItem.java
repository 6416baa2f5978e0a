package com.taltevo.android.editor;

public class EditVoteItem extends EditView {
}
