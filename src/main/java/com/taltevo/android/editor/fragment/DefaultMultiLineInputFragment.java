package com.taltevo.android.editor.fragment;

public class DefaultMultiLineInputFragment {
}
