/*
 * Footer row of a file list. It inflates its layout with no parent, then sets full-width,
 * wrap-content RecyclerView layout params, because an inflate without a parent drops the layout's
 * own root params.
 */
package com.taltevo.android.oa.filemanager.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;

/**
 * Last row of a file list, saying there is nothing more.
 */
public class FileManagerFinishHolder extends RecyclerView.ViewHolder {

    public FileManagerFinishHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_filemanager_finish, null));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
