/*
 * Defines what a form screen calls on each field: getView to build it, getString and isEmpty for
 * its value, checkValid before submitting, and saveDraft and useDraft with a SparseArray. The
 * defaults describe a field with no value that always passes and keeps no draft, so subclasses
 * override only what they need. Requests for other screens go out through the OnRequest given to
 * setOnEditViewRequest, and results come in at onActivityResult, which does nothing here.
 */
package com.taltevo.android.editor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.base.OnRequest;

/**
 * One field of an editor (post, approval, report): it makes its view, gives its value as text,
 * checks itself, keeps drafts, and starts other screens through the OnRequest host, which hands
 * the result back to onActivityResult.
 */
public abstract class EditView implements OnRequest.OnRequestListener {
    protected String tagName;
    /** The field's id in its editor; some fields keep it under id_2. */
    protected int id;
    protected int id_2;
    /** Whether the field is shown; hidden fields are skipped by checks and dividers. */
    public boolean visibility = true;
    /**
     * Null until setOnEditViewRequest is called; until then startActivityForResult does nothing.
     */
    protected OnRequest mOnEditViewRequest;

    public EditView(String tagName) {
        this.tagName = tagName;
    }

    public abstract View getView(LayoutInflater inflater, ViewGroup container);

    public String getTagName() {
        return tagName;
    }

    /** The value of the field as text; null when it has none. */
    public String getString() {
        return null;
    }

    public boolean checkValid() {
        return true;
    }

    public boolean isEmpty() {
        // Built on getString, so a field that overrides only getString also gets isEmpty: null or
        // "" counts as empty.
        return TextUtils.isEmpty(getString());
    }

    /** Width of the title in characters, so the titles of a form can be lined up. */
    public int getTitleSize() {
        return 0;
    }

    public void setTitleSize(int size) {
    }

    public void saveDraft(String key, SparseArray<String> draft) {
    }

    public void useDraft(String key, SparseArray<String> draft) {
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public void setOnEditViewRequest(OnRequest onRequest) {
        mOnEditViewRequest = onRequest;
    }

    /** Starts a screen through the host; its result comes back to onActivityResult. */
    protected void startActivityForResult(Intent intent, int requestCode) {
        if (mOnEditViewRequest != null) {
            // Passes the field itself along with the intent and the request code.
            mOnEditViewRequest.onRequest(this, intent, requestCode);
        }
    }

    /** Tells the user why the field is not valid, in a dialog with one button. */
    protected void showDialogTip(Context context, String msg) {
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
