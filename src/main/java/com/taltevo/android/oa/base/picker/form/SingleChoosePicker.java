/*
 * newBuilder copies the texts and the preselected position into the panel arguments. initPicker
 * shows them on one wheel, and deliver sends the wheel value, which is the list position.
 */
package com.taltevo.android.oa.base.picker.form;

import android.os.Bundle;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one entry of a list of texts; confirm gives its position.
 */
public class SingleChoosePicker extends BaseFormPicker {

    private NumberPicker mWheel;

    public static Builder newBuilder(List<String> list, int selectPosition) {
        Bundle bundle = new Bundle();
        // A null list is stored as an empty one, and the list is copied into an ArrayList because
        // the bundle takes that type.
        bundle.putStringArrayList("list", list == null ? new ArrayList<>() : new ArrayList<>(list));
        bundle.putInt("selectPosition", selectPosition);
        return new Builder()
                .setPanelArguments(bundle)
                .setPanelClassName(SingleChoosePicker.class.getName());
    }

    @Override
    protected void initPicker() {
        Bundle args = getArguments();
        List<String> list = args == null ? null : args.getStringArrayList("list");
        int selected = args == null ? 0 : args.getInt("selectPosition", 0);
        mWheel = addColumn();
        // An empty list gives a one-entry wheel with no labels, so deliver then reports 0; an
        // out-of-range position is clamped.
        setValues(mWheel, list == null ? new String[0] : list.toArray(new String[0]), selected);
    }

    @Override
    void deliver(PickerDialog.CallbackListener listener) {
        listener.onClick(mWheel.getValue());
    }
}
