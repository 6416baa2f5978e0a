/*
 * Wraps an AlertDialog that lists items for picking one. Labels are worked out once in the
 * constructor, so later changes to the list are not shown. A tap passes the position and the item
 * at that position to the select listener. Cancelling the dialog calls the cancel listener; either
 * listener may be null.
 */
package com.taltevo.android.support.selector;

import android.app.AlertDialog;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.List;

/**
 * A list to pick one item from, under a title. Items show their name: a Data's name, or what the
 * item's getName() gives, or its text.
 */
public class SelectorDialog<T> {

    public interface OnItemSelectListener<T> {
        void onItemSelect(int position, T item);
    }

    public interface OnCancelSelectListener {
        void onCancel();
    }

    /**
     * An item with an id and a name, carrying the object it stands for.
     */
    public static class Data<D> {
        public Long id;
        public String name;
        public D dataObject;

        @Override
        public String toString() {
            // A null name gives null here; nameOf does not call this, it uses String.valueOf on
            // the name, which yields "null".
            return name;
        }
    }

    private final AlertDialog dialog;

    public SelectorDialog(Context context, String title, final List<T> data, final OnItemSelectListener<T> onItemSelectListener,
                          final OnCancelSelectListener onCancelSelectListener) {
        // A null list gives an empty dialog.
        CharSequence[] names = new CharSequence[data == null ? 0 : data.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = nameOf(data.get(i));
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(names, (d, which) -> {
                    if (onItemSelectListener != null) {
                        // The item is read from the list at tap time, so it must still have the
                        // same length and order as when the dialog was built.
                        onItemSelectListener.onItemSelect(which, data.get(which));
                    }
                })
                .setOnCancelListener(d -> {
                    if (onCancelSelectListener != null) {
                        onCancelSelectListener.onCancel();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private static String nameOf(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof Data) {
            return String.valueOf(((Data<?>) item).name);
        }
        try {
            // getMethod finds only public methods, inherited ones included; any failure falls
            // through to toString.
            Method getName = item.getClass().getMethod("getName");
            Object name = getName.invoke(item);
            // A getName that returns null also falls back to toString.
            if (name != null) {
                return name.toString();
            }
        } catch (Exception ignored) {
            // no getName(): the item's text
        }
        return item.toString();
    }
}
