/*
 * Lets the user pick files one at a time from the system picker and keeps the uploaded results as
 * UploadFileInfo entries. The add button calls pickFile, and the host starts the picker.
 * onActivityResult then checks the extension, copies the content into the cache directory, checks
 * the size and starts an upload with this object as the callback. Only onUploadComplete adds to
 * the list, so a file appears after the server answers. updateViews rebuilds every row on each
 * change, and getString and checkValid both go by the list's size.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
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

/**
 * File attachments of a form: a list of files and an add button that opens the system file
 * picker. A picked file is uploaded at once; the list holds the uploaded files (uri, url).
 */
public class EditFile extends EditView implements UploadRestCallback {
    /**
     * Different from the picture field's code, so each field takes only its own picker result.
     */
    private static final int REQUEST_CODE_FILE = 20002;

    private final String mMetaName;
    private final boolean mShowTitle;
    private boolean mIsRequire;
    private String mTitle;
    private String mHint;
    private String mMetaData;
    private String mSupportFileExtensions;
    /**
     * 9 files unless setFileNumLimit gets a positive number.
     */
    private int mFileNumLimit = 9;
    private int mFileSizeLimit;
    /**
     * Holds only uploaded files; a file whose upload has not finished is not in it.
     */
    private ArrayList<UploadFileInfo> mUploadFileInfoList = new ArrayList<>();
    private View mView;
    private TextView mTvTitle;
    private TextView mTvHint;
    private LinearLayout mLlFiles;

    public EditFile(String tagName, boolean showTitle, boolean isRequire) {
        this(tagName, null, showTitle, isRequire);
    }

    public EditFile(String tagName, String metaName, boolean showTitle, boolean isRequire) {
        super(tagName);
        mMetaName = metaName;
        mShowTitle = showTitle;
        mIsRequire = isRequire;
    }

    @Override
    public String getTagName() {
        // When a meta name was given, it is reported in place of the tag name.
        return mMetaName == null ? tagName : mMetaName;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Built once; later calls only reapply visibility, so listeners are not added twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_file, container, false);
            mTvTitle = mView.findViewById(R.id.tv_title);
            mTvHint = mView.findViewById(R.id.tv_hint);
            mLlFiles = mView.findViewById(R.id.ll_files);
            mView.findViewById(R.id.layout_title).setVisibility(mShowTitle ? View.VISIBLE : View.GONE);
            // The add button is the only caller of pickFile.
            mView.findViewById(R.id.tv_add_file).setOnClickListener(v -> pickFile());
            updateViews();
        }
        mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        return mView;
    }

    private void updateViews() {
        // Setters may run before the view exists; their values are kept and shown by the first
        // getView.
        if (mView == null) {
            return;
        }
        mTvTitle.setText(mTitle);
        mTvHint.setText(mHint);
        mTvHint.setVisibility(TextUtils.isEmpty(mHint) ? View.GONE : View.VISIBLE);
        // All rows are removed and rebuilt from the list each time, so the rows always match it.
        mLlFiles.removeAllViews();
        for (int i = 0; i < mUploadFileInfoList.size(); i++) {
            final UploadFileInfo info = mUploadFileInfoList.get(i);
            View row = LayoutInflater.from(mView.getContext()).inflate(R.layout.editor_file_item, mLlFiles, false);
            ((TextView) row.findViewById(R.id.tv_file_name)).setText(info.getFileName());
            row.findViewById(R.id.iv_delete).setOnClickListener(v -> {
                // The row removes the entry it was built for rather than an index, so earlier
                // removals cannot shift it onto another file.
                mUploadFileInfoList.remove(info);
                updateViews();
            });
            mLlFiles.addView(row);
        }
    }

    public void setTitle(String title) {
        mTitle = title;
        updateViews();
    }

    public void setHint(String hint) {
        mHint = hint;
        updateViews();
    }

    public void setRequire(boolean isRequire) {
        mIsRequire = isRequire;
    }

    /** The extensions allowed, e.g. "doc,pdf"; null or empty allows every file. */
    public void setSupportFileExtensions(String extensions) {
        mSupportFileExtensions = extensions;
    }

    public void setFileNumLimit(Integer limit) {
        // Null, zero or negative limits are ignored.
        if (limit != null && limit > 0) {
            mFileNumLimit = limit;
        }
    }

    /** Largest file in MB; 0 for no limit. */
    public void setFileSizeLimit(int sizeLimit) {
        mFileSizeLimit = sizeLimit;
    }

    public void setMetaData(String metaData) {
        mMetaData = metaData;
    }

    public String getMetaData() {
        return mMetaData;
    }

    public ArrayList<UploadFileInfo> getUploadFileInfoList() {
        // Returns the live list. Callers' changes count in getString and checkValid at once, but
        // the rows change only at the next updateViews.
        return mUploadFileInfoList;
    }

    public void setUploadFileInfoList(ArrayList<UploadFileInfo> list) {
        // A null list becomes a new empty list, so the rest of the class never checks for null. A
        // given list is kept as is, not copied.
        mUploadFileInfoList = list == null ? new ArrayList<>() : list;
        updateViews();
    }

    @Override
    public String getString() {
        return mUploadFileInfoList.isEmpty() ? null : String.valueOf(mUploadFileInfoList.size());
    }

    @Override
    public boolean checkValid() {
        // A shown, required field with no uploaded file fails; files whose upload has not finished
        // do not count.
        if (visibility && mIsRequire && mUploadFileInfoList.isEmpty()) {
            if (mView != null) {
                ToastManager.show(mView.getContext(), mView.getContext().getString(R.string.form_edit_empty_hint, mTitle == null ? "" : mTitle));
            }
            return false;
        }
        return true;
    }

    @Override
    public void setVisibility(boolean visibility) {
        super.setVisibility(visibility);
        if (mView != null) {
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    private void pickFile() {
        // Only uploaded files count toward the limit.
        if (mUploadFileInfoList.size() >= mFileNumLimit) {
            ToastManager.show(mView.getContext(), mView.getContext().getString(R.string.form_file_num_limit, mFileNumLimit));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Every MIME type is offered and the extension filter runs after picking.
        // CATEGORY_OPENABLE limits the choice to content that can be opened as a stream, which
        // copyToCache reads.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancels, other request codes and results without a uri are dropped.
        if (requestCode != REQUEST_CODE_FILE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String name = fileName(uri);
        if (!TextUtils.isEmpty(mSupportFileExtensions)) {
            // The extension is the text after the last dot, lower-cased; a name with no dot gives
            // "".
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
            // The allowed list is lower-cased, stripped of spaces, wrapped in commas and searched
            // for ",ext,", so only whole entries match. With "doc, pdf", "a.PDF" gives ",pdf,"
            // inside ",doc,pdf," and passes, while "a.do" fails.
            if (!("," + mSupportFileExtensions.toLowerCase().replace(" ", "") + ",").contains("," + ext + ",")) {
                ToastManager.show(mView.getContext(), mView.getContext().getString(R.string.form_file_type_unsupported));
                return;
            }
        }
        // The upload takes a file path, so the content is copied into the cache first; if the copy
        // fails the pick is dropped without a message.
        File file = copyToCache(uri, name);
        if (file == null) {
            return;
        }
        // MB are turned into bytes with long arithmetic, so a limit of 5 allows up to 5,242,880
        // bytes.
        if (mFileSizeLimit > 0 && file.length() > mFileSizeLimit * 1024L * 1024L) {
            ToastManager.show(mView.getContext(), mView.getContext().getString(R.string.form_file_size_limit, mFileSizeLimit));
            // The oversized copy is deleted; accepted copies stay in the cache directory.
            file.delete();
            return;
        }
        UploadRequest request = new UploadRequest(mView.getContext(), file.getAbsolutePath(), this);
        request.call();
    }

    private String fileName(Uri uri) {
        // Asks the provider for its display name. Any error or missing column falls through to the
        // uri's last segment, and to "file" if that is missing too.
        try (Cursor cursor = mView.getContext().getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception ignored) {
        }
        String path = uri.getLastPathSegment();
        return path == null ? "file" : path;
    }

    private File copyToCache(Uri uri, String name) {
        // getName keeps only the last path part of the name, so the copy always lands directly in
        // the cache directory. A second file with the same name replaces the first copy.
        File file = new File(mView.getContext().getCacheDir(), new File(name).getName());
        try (InputStream in = mView.getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until the stream ends; any I/O error returns null.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A response without a body is ignored and shows nothing.
        if (response == null || response.getResponse() == null) {
            return;
        }
        // The name and size come from the cached copy, and the uri and url from the server
        // response.
        File file = new File(request.getFilePath());
        UploadFileInfo info = new UploadFileInfo();
        info.setFileName(file.getName());
        info.setUri(response.getResponse().getUri());
        info.setUrl(response.getResponse().getUrl());
        info.setSize(file.length());
        mUploadFileInfoList.add(info);
        updateViews();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errorMessage) {
        // A failed upload only shows the message; nothing is added to the list.
        if (mView != null) {
            ToastManager.show(mView.getContext(), errorMessage);
        }
    }
}
