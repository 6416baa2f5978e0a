package com.taltevo.android.modual.form.component.editor;

public class NumberInputView {
}
