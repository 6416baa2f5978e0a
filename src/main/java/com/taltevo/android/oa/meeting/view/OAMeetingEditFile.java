/*
 * Keeps one list of uploaded-file records, shown as rows once getView has inflated the layout and
 * rebuilt by render after every change. Adding a file runs in order: the add row builds a chooser
 * intent and hands it to the host through OnRequest; onActivityResult, called with the pick
 * result, names the picked uri, copies it into the cache dir and starts an UploadRequest on the
 * copy; onUploadComplete then appends a record and tells the change listener. Removing a row edits
 * the same list and also notifies.
 */
package com.taltevo.android.oa.meeting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.rest.contentserver.UploadFileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The attachments part of the meeting and minutes editors: the files added so far, each with a
 * remove button, and an "add" row. A picked file is copied to the cache, uploaded to the content
 * server, and then listed with the uri and url the server gave it.
 */
public class OAMeetingEditFile implements OnRequest.OnRequestListener, UploadRestCallback {

    /**
     * Receives the live list itself after each upload or removal; setUploadFileInfoList does not
     * call it.
     */
    public interface OnUploadFileChangedListener {
        void onUploadFileChanged(List<UploadFileInfo> uploadFileInfos);
    }

    private static final int REQUEST_PICK_FILE = 10101;

    private final String tag;
    private final String title;
    private final boolean editable;
    private final boolean required;
    /**
     * getUploadFileInfoList hands out this list itself, so changes made through it show at the
     * next render but do not reach the listener.
     */
    private final ArrayList<UploadFileInfo> uploadFileInfoList = new ArrayList<>();
    private OnRequest onRequest;
    private OnUploadFileChangedListener listener;
    private boolean hideIcon;
    /**
     * Set by getView and null before it; pickFile, onActivityResult and the upload callbacks use
     * it, so getView must run first.
     */
    private Context context;
    private View view;
    /**
     * Set just before an upload starts and read when an upload completes, to name the new entry.
     */
    private String uploadingName;

    public OAMeetingEditFile(String tag, String title, boolean editable, boolean required) {
        this.tag = tag;
        this.title = title;
        this.editable = editable;
        this.required = required;
    }

    public String getTag() {
        return tag;
    }

    public boolean isRequired() {
        return required;
    }

    public void setOnEditViewRequest(OnRequest onRequest) {
        this.onRequest = onRequest;
    }

    public void setOnUploadFileChangedListener(OnUploadFileChangedListener listener) {
        this.listener = listener;
    }

    /** Hides the file icon in front of each name. */
    public void setHideIcon(boolean hideIcon) {
        this.hideIcon = hideIcon;
        render();
    }

    public View getView(LayoutInflater inflater, ViewGroup parent) {
        context = inflater.getContext();
        view = inflater.inflate(R.layout.view_oa_meeting_edit_file, parent, false);
        TextView tvTitle = view.findViewById(R.id.tv_oa_meeting_file_title);
        tvTitle.setText(TextUtils.isEmpty(title) ? context.getString(R.string.oa_meeting_attachment) : title);
        TextView tvAdd = view.findViewById(R.id.tv_oa_meeting_file_add);
        tvAdd.setVisibility(editable ? View.VISIBLE : View.GONE);
        tvAdd.setOnClickListener(v -> pickFile());
        render();
        return view;
    }

    public ArrayList<UploadFileInfo> getUploadFileInfoList() {
        return uploadFileInfoList;
    }

    /**
     * Replaces the contents in place, keeping the same list object, and redraws without telling
     * the listener.
     */
    public void setUploadFileInfoList(List<UploadFileInfo> list) {
        uploadFileInfoList.clear();
        if (list != null) {
            uploadFileInfoList.addAll(list);
        }
        render();
    }

    private void pickFile() {
        // Without a host to launch the chooser the tap does nothing.
        if (onRequest == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // Any type is accepted; CATEGORY_OPENABLE limits the chooser to content that can be opened
        // as a stream, which copyToCache needs.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        onRequest.onRequest(this, Intent.createChooser(intent, context.getString(R.string.oa_meeting_add_attachment)), REQUEST_PICK_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, another request code or a result without a uri is ignored.
        if (requestCode != REQUEST_PICK_FILE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String name = queryName(uri);
        // The upload works on a file path, so the picked content is first copied to a local file.
        File copy = copyToCache(uri, name);
        if (copy == null) {
            ToastManager.show(context, context.getString(R.string.oa_meeting_attachment_failed));
            return;
        }
        uploadingName = name;
        UploadRequest request = new UploadRequest(context, copy.getAbsolutePath(), this);
        request.call();
    }

    private String queryName(Uri uri) {
        String name = null;
        // Asks the provider for DISPLAY_NAME; any failure here is swallowed and the uri's last
        // path segment is used instead, which may itself be null.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(name) ? uri.getLastPathSegment() : name;
    }

    private File copyToCache(Uri uri, String name) {
        // A millisecond prefix keeps files apart, and '/' becomes '_' so the name stays one path
        // segment: "a/b.pdf" gives "<millis>_a_b.pdf", a null name gives "<millis>_file".
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + (name == null ? "file" : name.replace('/', '_')));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A reply without a body is handled as a failure with the default message.
        if (response == null || response.getResponse() == null) {
            onUploadFailed(request, null);
            return;
        }
        UploadFileInfo info = new UploadFileInfo();
        info.setUri(response.getResponse().getUri());
        info.setUrl(response.getResponse().getUrl());
        info.setFileName(uploadingName);
        // The size is read from the cached copy the upload was made from.
        info.setSize(new File(request.getFilePath()).length());
        uploadFileInfoList.add(info);
        render();
        notifyChanged();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errorMessage) {
        ToastManager.show(context, TextUtils.isEmpty(errorMessage) ? context.getString(R.string.oa_meeting_attachment_failed) : errorMessage);
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onUploadFileChanged(uploadFileInfoList);
        }
    }

    private void render() {
        // Before getView there is nothing to draw into; the rows appear when getView calls render.
        if (view == null) {
            return;
        }
        LinearLayout list = view.findViewById(R.id.ll_oa_meeting_file_list);
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final UploadFileInfo info : new ArrayList<>(uploadFileInfoList)) {
            View row = inflater.inflate(R.layout.item_oa_meeting_edit_file, list, false);
            ImageView icon = row.findViewById(R.id.iv_oa_meeting_file_icon);
            icon.setVisibility(hideIcon ? View.GONE : View.VISIBLE);
            TextView name = row.findViewById(R.id.tv_oa_meeting_file_name);
            name.setText(info.getFileName());
            ImageView delete = row.findViewById(R.id.iv_oa_meeting_file_delete);
            delete.setVisibility(editable ? View.VISIBLE : View.GONE);
            delete.setOnClickListener(v -> {
                // Removes the record by object, then redraws and notifies in the same order as
                // after an upload.
                uploadFileInfoList.remove(info);
                render();
                notifyChanged();
            });
            list.addView(row);
        }
    }
}
