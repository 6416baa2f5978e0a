/*
 * Shows cached news rows by turning each cursor row into a News with News.build, both when a row's
 * view is bound and when getItem is called. It starts with no cursor, so rows appear only once the
 * caller supplies one.
 */
package com.taltevo.android.vendor.modual.newsflash;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.newsfeed.News;

/**
 * The news flash list over the news cache: title and summary of each news.
 */
public class NewsFlashAdapter extends CursorAdapter {
    private final ListView mListView;

    public NewsFlashAdapter(Context context, ListView listView) {
        // Flags 0 register no content observer and no auto-requery, so cache changes appear only
        // when a new cursor is given.
        super(context, null, 0);
        mListView = listView;
    }

    @Override
    public News getItem(int position) {
        // CursorAdapter.getItem moves the cursor to position, so build reads that row; the result
        // is null while no cursor is set.
        Cursor cursor = (Cursor) super.getItem(position);
        return cursor == null ? null : News.build(cursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the ListView adds the row itself; the parent only supplies
        // layout params.
        return LayoutInflater.from(context).inflate(R.layout.item_news_flash, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        News news = News.build(cursor);
        ((TextView) view.findViewById(R.id.tv_title)).setText(news.dto == null ? "" : news.dto.getTitle());
        ((TextView) view.findViewById(R.id.tv_content)).setText(news.dto == null ? "" : news.dto.getContentAbstract());
    }
}
