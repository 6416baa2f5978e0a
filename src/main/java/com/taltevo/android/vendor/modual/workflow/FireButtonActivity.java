package com.taltevo.android.vendor.modual.workflow;

public class FireButtonActivity {
}
