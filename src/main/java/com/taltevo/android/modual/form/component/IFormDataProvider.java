package com.taltevo.android.modual.form.component;

public interface IFormDataProvider {
}
