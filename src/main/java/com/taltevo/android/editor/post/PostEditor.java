package com.taltevo.android.editor.post;

public class PostEditor {
}
