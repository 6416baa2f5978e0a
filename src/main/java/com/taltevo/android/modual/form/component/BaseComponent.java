package com.taltevo.android.modual.form.component;

public class BaseComponent {
}
