/*
 * Keeps a new task's pictures in an ordered map of attachments that is shared with a
 * GridImageContainer and capped at nine. The constructor turns existing image values into
 * attachments and registers with EventBus, so onDestroy must run to unregister. createView hands
 * the map to the grid, with this object as the listener. Adding a picture goes through openAlbum,
 * which may first ask for storage permission; album and camera results enter through addImage, and
 * getInput reduces everything to uri and url pairs.
 */
package com.taltevo.android.vendor.modual.task.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.event.DeleteImageEvent;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.sdk.widget.GridImageContainer;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.vendor.modual.task.activity.CreateTaskFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.generaltask.GeneralTaskImageValue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 * The pictures of a new task: a grid with an add button that opens the album; pictures already
 * on the server come in as the task's image values.
 */
public class CreateTaskPicUploadView implements GridImageContainer.OnImageKeeperChanged {
    /**
     * The same cap is used as the grid's media limit and to size the album request.
     */
    private static final int LIMIT = 9;

    private final CreateTaskFragment mFragment;
    private final FrameLayout mContainer;
    /**
     * Keys are hash codes of random UUIDs and carry no meaning; the LinkedHashMap keeps insertion
     * order for getAttachments and getInput.
     */
    private LinkedHashMap<Integer, AttachmentDTO> mImageMap = new LinkedHashMap<>();
    private GridImageContainer mImageContainer;
    private boolean mRequestingPermission;
    private String mCameraPath;

    public CreateTaskPicUploadView(CreateTaskFragment fragment, FrameLayout container, List<GeneralTaskImageValue> images) {
        mFragment = fragment;
        mContainer = container;
        if (images != null) {
            for (GeneralTaskImageValue image : images) {
                JsonObject value = GsonHelper.newGson().toJsonTree(image).getAsJsonObject();
                AttachmentDTO dto = new AttachmentDTO();
                // A missing uri or url becomes null, and every entry is typed as an image.
                dto.setContentUri(value.has("uri") ? value.get("uri").getAsString() : null);
                dto.setContentUrl(value.has("url") ? value.get("url").getAsString() : null);
                dto.setContentType(PostContentType.IMAGE.getCode());
                mImageMap.put(UUID.randomUUID().hashCode(), dto);
            }
        }
        EventBus.getDefault().register(this);
    }

    public View createView() {
        View view = LayoutInflater.from(mFragment.getContext()).inflate(R.layout.view_create_task_pic_upload, mContainer, false);
        mImageContainer = view.findViewById(R.id.image_showcase);
        mImageContainer.setMediaLimit(LIMIT);
        // From here on the grid's map is read back in getAttachments and onImageKeeperChanged, so
        // the grid decides what is kept.
        mImageContainer.setImageMap(mImageMap, this);
        return view;
    }

    /** The pictures as attachments; those without a content URL still have to be uploaded. */
    public ArrayList<AttachmentDTO> getAttachments() {
        if (mImageContainer != null) {
            // Before createView the local map is used as it is.
            mImageMap = mImageContainer.getRealImageMap();
        }
        return new ArrayList<>(mImageMap.values());
    }

    /** The task's image values (uri and url of each uploaded picture). */
    public List<GeneralTaskImageValue> getInput() {
        List<GeneralTaskImageValue> list = new ArrayList<>();
        for (AttachmentDTO dto : getAttachments()) {
            JsonObject value = new JsonObject();
            // Only the uri and url survive: a picture added from the album or camera carries its
            // local path as uri and a null url.
            value.addProperty("uri", dto.getContentUri());
            value.addProperty("url", dto.getContentUrl());
            list.add(GsonHelper.newGson().fromJson(value, GeneralTaskImageValue.class));
        }
        return list;
    }

    public boolean isRequestingPermission() {
        return mRequestingPermission;
    }

    public void onPermissionGranted(int requestCode) {
        // The flag is cleared before retrying openAlbum, which checks the count and the permission
        // again.
        mRequestingPermission = false;
        openAlbum();
    }

    private void openAlbum() {
        int count = getAttachments().size();
        // At or above the limit the add button opens nothing.
        if (count >= LIMIT) {
            return;
        }
        if (!PermissionUtils.hasPermissionForStorage(mFragment.getContext())) {
            // Marks the pending request so the fragment can ask about it; the permission request
            // reuses the album's request code.
            mRequestingPermission = true;
            mFragment.requestPermissions(PermissionUtils.PERMISSION_STORAGE, CreateTaskFragment.REQUEST_CODE_ALBUM);
            return;
        }
        Intent intent = new Intent(mFragment.getContext(), ImageChooserActivity.class);
        // Tells the album how many more pictures it may return; for example, with 3 present, 9
        // minus 3 gives 6.
        intent.putExtra("img_request_num", LIMIT - count);
        mFragment.startActivityForResult(intent, CreateTaskFragment.REQUEST_CODE_ALBUM);
    }

    public void onAlbumResult(Intent data) {
        // A null intent or a missing files extra adds nothing.
        ArrayList<Image> images = data == null ? null : data.getParcelableArrayListExtra("files");
        if (images != null) {
            for (Image image : images) {
                addImage(image.urlPath, image.fileName);
            }
        }
    }

    /** The photo was taken into the path given to the camera. */
    public void onCameraResult() {
        if (mCameraPath != null) {
            addImage(mCameraPath, null);
            // Cleared after use, so a repeated call adds the photo only once.
            mCameraPath = null;
        }
    }

    private void addImage(String path, String name) {
        AttachmentDTO dto = new AttachmentDTO();
        dto.setContentUri(path);
        dto.setFileName(name);
        dto.setContentType(PostContentType.IMAGE.getCode());
        // A new picture gets its local path as content URI and the album's file name; camera
        // photos get a null name.
        mImageMap.put(UUID.randomUUID().hashCode(), dto);
        refreshImageClick();
    }

    public void refreshImageClick() {
        if (mImageContainer != null) {
            mImageContainer.notifyImageChanged();
        }
    }

    @Override
    public void onImageKeeperChanged() {
        // Keeps the local reference in step with the grid after the grid changes its map.
        mImageMap = mImageContainer.getRealImageMap();
    }

    @Override
    public void onImageKeeperAddClicked() {
        openAlbum();
    }

    /**
     * Delivered on the main thread, so the grid can be refreshed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(DeleteImageEvent event) {
        if (mImageContainer == null || event == null) {
            return;
        }
        // The grid's map is emptied and rebuilt from the event's list, keyed by list index; null
        // entries are skipped but still use up an index, so [a, null, c] gives keys 0 and 2.
        LinkedHashMap<Integer, AttachmentDTO> map = mImageContainer.getRealImageMap();
        map.clear();
        if (event.getImages() != null) {
            for (int i = 0; i < event.getImages().size(); i++) {
                Image image = event.getImages().get(i);
                if (image != null) {
                    AttachmentDTO dto = new AttachmentDTO();
                    // Rebuilt entries carry only urlPath as content URI, with no URL or file name.
                    dto.setContentUri(image.urlPath);
                    dto.setContentType(PostContentType.IMAGE.getCode());
                    map.put(i, dto);
                }
            }
        }
        mImageMap = map;
        mImageContainer.notifyImageChanged();
    }

    public void onDestroy() {
        // Pairs with the registration in the constructor.
        EventBus.getDefault().unregister(this);
    }
}
