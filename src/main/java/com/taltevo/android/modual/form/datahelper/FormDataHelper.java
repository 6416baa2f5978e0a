package com.taltevo.android.modual.form.datahelper;

public class FormDataHelper {
}
