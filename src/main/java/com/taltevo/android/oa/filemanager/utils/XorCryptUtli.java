package com.taltevo.android.oa.filemanager.utils;

public class XorCryptUtli {
}
