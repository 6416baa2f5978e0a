package com.taltevo.android.modual.form.custom.post;

public class BasePostFormHandler {
}
