package com.taltevo.android.oa.salary.utils;

public class SpanUtils {
}
