/*
 * Binds each album map to a row inflated from a layout: the name and count are read by key, and
 * the cover path is loaded with Glide. A key missing from a map gives null for that field.
 */
package com.taltevo.android.sdk.widget.multiimagechooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * The image chooser's album list: one row a folder with its cover ("img_path"), name ("file_name")
 * and image count ("file_count").
 */
public class AlbumMediaListAdapter extends RecyclerView.Adapter<AlbumMediaListAdapter.Holder> {

    private final Context context;
    private final List<HashMap<String, String>> albums;

    public AlbumMediaListAdapter(Context context, List<HashMap<String, String>> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_item_album_media, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HashMap<String, String> album = albums.get(position);
        holder.name.setText(album.get("file_name"));
        // The count string is inserted into the album_media_count format resource.
        holder.count.setText(context.getString(R.string.album_media_count, album.get("file_count")));
        String cover = album.get("img_path");
        // A missing cover key gives a null model instead of a File.
        Glide.with(context).load(cover == null ? null : new File(cover)).into(holder.cover);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return albums == null ? 0 : albums.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;

        Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_album_cover);
            name = itemView.findViewById(R.id.tv_album_name);
            count = itemView.findViewById(R.id.tv_album_count);
        }
    }
}
