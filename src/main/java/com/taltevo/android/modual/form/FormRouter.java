package com.taltevo.android.modual.form;

public class FormRouter {
}
