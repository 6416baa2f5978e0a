package com.taltevo.android.modual.form.adapter;

public class ApartmentAdapter {
}
