package com.taltevo.android.modual.form.model;

public class CheckResult {
}
