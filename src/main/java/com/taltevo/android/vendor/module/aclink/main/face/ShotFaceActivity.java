package com.taltevo.android.vendor.module.aclink.main.face;

public class ShotFaceActivity {
}
