package com.taltevo.android.modual.form.custom.menu;

public class BaseFormMenuLayout {
}
