/*
 * Row holding a section title in a RecyclerView list. An empty or null title hides the text view,
 * and setMargins lets the adapter space the row afterwards.
 */
package com.taltevo.android.oa.filemanager.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;

/**
 * Section header of the file list ("Catalogs", "Folders", "Files"); no title hides the text.
 */
public class FileManagerSectionHolder extends RecyclerView.ViewHolder {
    private final TextView mTvTitle;

    public FileManagerSectionHolder(Context context, String title) {
        super(LayoutInflater.from(context).inflate(R.layout.item_filemanager_section, null));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvTitle = itemView.findViewById(R.id.tv_filemanager_section_title);
        mTvTitle.setText(title);
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMargins(int left, int top, int right, int bottom) {
        // The cast holds because the constructor always sets RecyclerView.LayoutParams, which
        // extend MarginLayoutParams. Setting the params again makes the view request a layout with
        // the new margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        itemView.setLayoutParams(params);
    }
}
