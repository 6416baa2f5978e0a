/*
 * Keeps picked and existing pictures in an insertion-ordered map keyed by random ints. The
 * GridImageContainer draws that map and may later replace it with its own map after the user
 * edits. getView inflates the layout once, hands the map to the grid and ties EventBus
 * registration to attach and detach, so delete events only arrive while the field is on screen.
 * Adding runs openAlbum, then the host via startActivityForResult, then onActivityResult, which
 * converts each returned Image and redraws the grid. getAttachments first takes the grid's current
 * map and then stamps this field's metadata onto every entry.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.event.DeleteImageEvent;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.sdk.widget.GridImageContainer;
import com.taltevo.android.tools.AttachmentUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 * Picture attachments of a form or post: a grid of the pictures with an add button that opens
 * the album. Pictures not yet uploaded have only a contentUri; the host uploads them. Every
 * attachment carries the field's metadata (e.g. its field name).
 */
public class EditAttachments extends EditView implements GridImageContainer.OnImageKeeperChanged {
    /**
     * Code sent with the album intent; onActivityResult drops any result with another code, so
     * this field ignores results meant for other fields.
     */
    private static final int REQUEST_CODE_ALBUM = 20001;

    private final String mMetaName;
    private final boolean mShowTitle;
    private boolean mIsRequire;
    private boolean mAudioEnable = true;
    /**
     * Most pictures allowed: 9 unless setAttachmentNumLimit gets a positive number.
     */
    private int mNumLimit = 9;
    /**
     * In MB; it is only put on the album intent when above zero.
     */
    private int mSizeLimit;
    private String mTitle;
    private String mHint;
    /**
     * JSON text built by setMetaData. It is null until set or after a failed build, and
     * getAttachments copies it onto every attachment.
     */
    private String mMetaData;
    private View mView;
    private TextView mTvTitle;
    private TextView mTvHint;
    private GridImageContainer mImageContainer;
    /**
     * Keys come from UUID hashes; LinkedHashMap keeps insertion order, which is the order
     * getAttachments returns. getAttachments, onImageKeeperChanged and onImageDeleteEvent may swap
     * this field for the grid's map.
     */
    private LinkedHashMap<Integer, AttachmentDTO> mImageMap = new LinkedHashMap<>();

    public EditAttachments(String tagName, boolean showTitle) {
        this(tagName, null, showTitle, false);
    }

    public EditAttachments(String tagName, boolean showTitle, boolean isRequire) {
        this(tagName, null, showTitle, isRequire);
    }

    public EditAttachments(String tagName, String metaName, boolean showTitle, boolean isRequire) {
        super(tagName);
        mMetaName = metaName;
        mShowTitle = showTitle;
        mIsRequire = isRequire;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // The view is built only once; later calls reuse it and only reapply visibility, so the
        // grid listener and the attach listener are not added twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_attachments, container, false);
            mTvTitle = mView.findViewById(R.id.tv_title);
            mTvHint = mView.findViewById(R.id.tv_hint);
            mView.findViewById(R.id.layout_title).setVisibility(mShowTitle ? View.VISIBLE : View.GONE);
            mImageContainer = mView.findViewById(R.id.image_showcase);
            // The grid gets this same map instance and this object as its listener, so its add
            // button and edits call back here.
            mImageContainer.setImageMap(mImageMap, this);
            mImageContainer.setMediaLimit(mNumLimit);
            updateTexts();
            // The isRegistered checks keep repeated attaches from registering twice, which
            // EventBus rejects with an exception, and keep a detach without a register from
            // unregistering.
            mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!EventBus.getDefault().isRegistered(EditAttachments.this)) {
                        EventBus.getDefault().register(EditAttachments.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (EventBus.getDefault().isRegistered(EditAttachments.this)) {
                        EventBus.getDefault().unregister(EditAttachments.this);
                    }
                }
            });
        }
        // Applied on every call, so a setVisibility made before the view existed still takes
        // effect.
        mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        return mView;
    }

    private void updateTexts() {
        // Setters may run before getView; the texts are kept in fields and pushed to the views
        // once they exist.
        if (mTvTitle != null) {
            mTvTitle.setText(mTitle);
            mTvHint.setText(mHint);
            // A null or empty hint hides its line instead of leaving a blank row.
            mTvHint.setVisibility(TextUtils.isEmpty(mHint) ? View.GONE : View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        mTitle = title;
        updateTexts();
    }

    public void setHint(String hint) {
        mHint = hint;
        updateTexts();
    }

    public void setRequire(boolean isRequire) {
        mIsRequire = isRequire;
    }

    /** Audio attachments can be turned off; only pictures are offered then. */
    public void setAudioEnable(boolean audioEnable) {
        mAudioEnable = audioEnable;
    }

    public void setAttachmentNumLimit(Integer limit) {
        // Null, zero or negative limits are ignored and the previous limit stays.
        if (limit != null && limit > 0) {
            mNumLimit = limit;
            // Before getView there is no grid; getView applies mNumLimit when it builds one.
            if (mImageContainer != null) {
                mImageContainer.setMediaLimit(limit);
            }
        }
    }

    /** Largest picture in MB that the album offers; 0 for no limit. */
    public void setFileSizeLimit(int sizeLimit) {
        mSizeLimit = sizeLimit;
    }

    /** Metadata given to every attachment, as the JSON object {key: value}. */
    public void setMetaData(String key, String value) {
        try {
            // Each call replaces the whole object, so only one key is kept: setMetaData("a","1")
            // and then ("b","2") leaves {"b":"2"}.
            JSONObject object = new JSONObject();
            object.put(key, value);
            mMetaData = object.toString();
        } catch (Exception e) {
            // On failure the metadata is cleared rather than left from an earlier call.
            mMetaData = null;
        }
    }

    /** Attachments already on the server, shown when the form is edited again. */
    public void setAttachmentList(List<AttachmentDTO> attachments) {
        // This replaces the attachments rather than adding to them; a null list just empties the
        // field.
        mImageMap.clear();
        if (attachments != null) {
            for (AttachmentDTO dto : attachments) {
                // Each server attachment gets a fresh random key, the same scheme as newly picked
                // pictures.
                mImageMap.put(UUID.randomUUID().hashCode(), dto);
            }
        }
        if (mImageContainer != null) {
            mImageContainer.notifyImageChanged();
        }
    }

    /** Whether the picture is compressed before upload, as chosen when it was picked. */
    public boolean isNeedCompress(AttachmentDTO dto) {
        return AttachmentUtils.isNeedCompress(dto);
    }

    public ArrayList<AttachmentDTO> getAttachments() {
        if (mImageContainer != null) {
            // The grid may have removed pictures; its map becomes the field's map before anything
            // is read.
            mImageMap = mImageContainer.getRealImageMap();
        }
        ArrayList<AttachmentDTO> list = new ArrayList<>(mImageMap.values());
        for (AttachmentDTO dto : list) {
            // Overwrites whatever metadata the DTO had, including attachments from
            // setAttachmentList, with this field's value, even when that value is null.
            dto.setMetadata(mMetaData);
        }
        return list;
    }

    @Override
    public String getString() {
        // The value is the count as text: three pictures give "3", none gives null, so isEmpty
        // treats the field as empty.
        return getAttachments().isEmpty() ? null : String.valueOf(getAttachments().size());
    }

    @Override
    public boolean checkValid() {
        // Hidden fields always pass. The toast needs the view's context, so before getView a
        // failing check shows nothing.
        if (visibility && mIsRequire && getAttachments().isEmpty()) {
            if (mView != null) {
                // An untitled field fills the message with an empty string.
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

    protected void openAlbum() {
        // The slots left are the limit minus what is held. With a limit of 9 and 4 pictures, 5 is
        // put on the intent; at 9 pictures a toast shows instead.
        int count = getAttachments().size();
        if (count >= mNumLimit) {
            ToastManager.show(mView.getContext(), mView.getContext().getString(R.string.forum_attach_picture_num, mNumLimit));
            return;
        }
        Intent intent = new Intent(mView.getContext(), ImageChooserActivity.class);
        intent.putExtra("img_request_num", mNumLimit - count);
        // The size limit goes on the intent only when one is set.
        if (mSizeLimit > 0) {
            intent.putExtra("img_size_limit", mSizeLimit);
        }
        // This goes through the host; without an OnRequest set, nothing opens.
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /** The host calls this when a permission it asked for on behalf of this view was granted. */
    public void onPermissionGranted(int requestCode) {
        // Ignored before the view exists, because openAlbum needs the view's context.
        if (mView != null) {
            openAlbum();
        }
    }

    @Override
    public void onImageKeeperChanged() {
        // Keeps the field's map in step with the grid after the user edits it there.
        mImageMap = mImageContainer.getRealImageMap();
    }

    @Override
    public void onImageKeeperAddClicked() {
        openAlbum();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancels, other request codes and results without data are dropped.
        if (requestCode != REQUEST_CODE_ALBUM || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<Image> images = data.getParcelableArrayListExtra("files");
        if (images == null) {
            return;
        }
        for (Image image : images) {
            if (image != null) {
                // Each picked picture is added after the existing ones under a fresh random key.
                mImageMap.put(UUID.randomUUID().hashCode(), toAttachment(image));
            }
        }
        mImageContainer.notifyImageChanged();
    }

    /**
     * A newly picked picture carries only its local uri and name, with the image content type. The
     * compress choice is stored on the DTO so isNeedCompress can read it at upload time.
     */
    private static AttachmentDTO toAttachment(Image image) {
        AttachmentDTO dto = new AttachmentDTO();
        dto.setContentUri(image.urlPath);
        dto.setFileName(image.fileName);
        dto.setContentType(PostContentType.IMAGE.getCode());
        AttachmentUtils.setNeedCompress(dto, image.needCompress);
        return dto;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(DeleteImageEvent event) {
        // Events that arrive before getView has built the grid are dropped.
        if (event == null || mImageContainer == null) {
            return;
        }
        // The event's list is taken as the whole new set: the grid's map is cleared and refilled
        // in event order under keys 0, 1, 2…
        LinkedHashMap<Integer, AttachmentDTO> map = mImageContainer.getRealImageMap();
        map.clear();
        if (event.getImages() != null) {
            for (int i = 0; i < event.getImages().size(); i++) {
                Image image = event.getImages().get(i);
                if (image != null) {
                    // Null entries are skipped but still use up an index, so the keys can have
                    // gaps, for example 0 and 2.
                    map.put(i, toAttachment(image));
                }
            }
        }
        // The field and the grid share the refilled map from here on.
        mImageMap = map;
        mImageContainer.notifyImageChanged();
    }
}
