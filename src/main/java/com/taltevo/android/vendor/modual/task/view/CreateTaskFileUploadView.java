/*
 * Keeps a new task's attached files as Gson JSON objects and shows them as removable rows. The
 * constructor turns existing file values into JSON, and createView inflates the list and wires the
 * add button to the system picker. The fragment passes the picked result to onActivityResult,
 * which copies the content into the cache directory and starts an upload with this object as the
 * callback. onUploadComplete appends the uploaded file and redraws, and getInput turns the list
 * back into GeneralTaskFileValue objects.
 */
package com.taltevo.android.vendor.modual.task.view;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.task.activity.CreateTaskFragment;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generaltask.GeneralTaskFileValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The files of a new task: a list with an add button that opens the system file picker; a
 * picked file is uploaded at once.
 */
public class CreateTaskFileUploadView implements UploadRestCallback {
    private final CreateTaskFragment mFragment;
    private final FrameLayout mContainer;
    /**
     * Holds one JSON object per file, with name, uri, url and size; this list alone decides which
     * rows show and what getInput returns.
     */
    private final List<JsonObject> mFiles = new ArrayList<>();
    private LinearLayout mLlFiles;

    public CreateTaskFileUploadView(CreateTaskFragment fragment, FrameLayout container, List<GeneralTaskFileValue> files) {
        mFragment = fragment;
        mContainer = container;
        // A null list starts the view with no files.
        if (files != null) {
            for (GeneralTaskFileValue file : files) {
                mFiles.add(GsonHelper.newGson().toJsonTree(file).getAsJsonObject());
            }
        }
    }

    public View createView() {
        View view = LayoutInflater.from(mFragment.getContext()).inflate(R.layout.view_create_task_file_upload, mContainer, false);
        mLlFiles = view.findViewById(R.id.ll_files);
        view.findViewById(R.id.tv_add_file).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            mFragment.startActivityForResult(intent, CreateTaskFragment.REQUEST_CODE_DOC);
        });
        // Draws any files already present, since update does nothing before mLlFiles exists.
        update();
        return view;
    }

    private void update() {
        // Before createView there are no rows to draw; the files are drawn later by the update
        // call in createView.
        if (mLlFiles == null) {
            return;
        }
        mLlFiles.removeAllViews();
        // Every call rebuilds all the rows from the list, so a delete only has to remove the entry
        // and redraw.
        for (JsonObject file : new ArrayList<>(mFiles)) {
            View row = LayoutInflater.from(mFragment.getContext()).inflate(R.layout.editor_file_item, mLlFiles, false);
            ((TextView) row.findViewById(R.id.tv_file_name)).setText(file.has("name") ? file.get("name").getAsString() : "");
            row.findViewById(R.id.iv_delete).setOnClickListener(v -> {
                // Removal uses JsonObject content equality, so of two entries with identical
                // fields the first is removed, which leaves the same rows on screen.
                mFiles.remove(file);
                update();
            });
            mLlFiles.addView(row);
        }
    }

    /** The task's file values (name, uri, url, size). */
    public List<GeneralTaskFileValue> getInput() {
        // Each entry is converted with a fresh Gson, so any field missing from the JSON stays at
        // its default in the value.
        List<GeneralTaskFileValue> list = new ArrayList<>();
        for (JsonObject file : mFiles) {
            list.add(GsonHelper.newGson().fromJson(file, GeneralTaskFileValue.class));
        }
        return list;
    }

    /** A file was picked. */
    public void onActivityResult(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // This fallback name is used when the provider gives no usable display name or the query
        // throws.
        String name = "file";
        try (Cursor cursor = mFragment.getContext().getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
                // Only the last path segment of the display name is kept, so the copy lands
                // directly in the cache directory; empty names, "." and ".." are rejected.
                String picked = new File(cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))).getName();
                if (!picked.isEmpty() && !picked.equals(".") && !picked.equals("..")) {
                    name = picked;
                }
            }
        } catch (Exception ignored) {
            // The default name is kept.
        }
        // A later pick with the same name overwrites this copy.
        File file = new File(mFragment.getContext().getCacheDir(), name);
        try (InputStream in = mFragment.getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // The content is copied in 8192-byte chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int read;
            while (in != null && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // If opening or copying fails, nothing is uploaded and the list stays unchanged.
            return;
        }
        // This object is passed as the upload's callback.
        new UploadRequest(mFragment.getContext(), file.getAbsolutePath(), this).call();
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // An answer without a response body adds nothing.
        if (response == null || response.getResponse() == null) {
            return;
        }
        File file = new File(request.getFilePath());
        JsonObject value = new JsonObject();
        // The name and size come from the cached copy, the size being its length in bytes; the uri
        // and url come from the server's answer.
        value.addProperty("name", file.getName());
        value.addProperty("uri", response.getResponse().getUri());
        value.addProperty("url", response.getResponse().getUrl());
        value.addProperty("size", file.length());
        mFiles.add(value);
        update();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errorMessage) {
    }

    public void onDestroy() {
    }
}
