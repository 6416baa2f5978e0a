package com.taltevo.android.modual.form.custom;

public @interface DataSource {
}
