package com.taltevo.android.modual.form.component.editor.switcher.style;

public class CommunitySwitchStyleView {
}
