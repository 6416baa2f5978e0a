package com.taltevo.android.oa.associates.utils;

public class CommentSpanUtils {
}
