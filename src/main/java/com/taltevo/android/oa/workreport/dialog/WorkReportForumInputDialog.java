/*
 * Works as an overlay view rather than a Dialog: the layout is inflated once, added to the given
 * container on the first show, and after that only its visibility changes. Send passes the trimmed
 * text to the listener, which reads the pictures through getImages. The camera and album buttons
 * check permissions first and start activities for result on the host activity. The host has to
 * forward permission results to onRequestPermissionsResult, and it returns picked pictures through
 * showPreviewImg, reading getCameraPicturePath for camera shots.
 */
package com.taltevo.android.oa.workreport.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.support.camera.ZlCameraActivity;
import com.taltevo.android.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment input of a work report, laid over the bottom of the report screen: a text box with
 * a send button, and buttons to add a picture from the camera (request 1001) or the album
 * (request 1002, one picture). The screen passes picked pictures back through showPreviewImg.
 */
public class WorkReportForumInputDialog {

    public interface OnForumInputListener {
        void sendText(String text);

        void sendRecord(String path, int duration);
    }

    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_ALBUM = 1002;
    /**
     * Permission request codes kept apart from the activity result codes above;
     * onRequestPermissionsResult matches only these two.
     */
    private static final int PERMISSION_CAMERA = 1003;
    private static final int PERMISSION_STORAGE = 1004;

    private final Activity activity;
    private final ViewGroup container;
    /**
     * Inflated with the container for its layout params but not attached; show attaches it.
     */
    private final View view;
    private final EditText etInput;
    private final LinearLayout llPreview;
    private final LinearLayout llAttach;
    private final List<Image> images = new ArrayList<>();
    private OnForumInputListener listener;
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Set just before the camera starts, so after the camera result it holds the path of the
     * picture just taken.
     */
    private String cameraPicturePath;
    /**
     * Guards show and dismiss, so repeated calls do not re-add the view or fire the dismiss
     * listener twice.
     */
    private boolean showing;

    public WorkReportForumInputDialog(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_workreport_forum_input, container, false);
        etInput = view.findViewById(R.id.et_workreport_forum_input);
        llPreview = view.findViewById(R.id.ll_workreport_forum_preview);
        llAttach = view.findViewById(R.id.ll_workreport_forum_attach);
        TextView tvSend = view.findViewById(R.id.tv_workreport_forum_send);
        ImageView ivPicture = view.findViewById(R.id.iv_workreport_forum_picture);
        TextView tvCamera = view.findViewById(R.id.tv_workreport_forum_camera);
        TextView tvAlbum = view.findViewById(R.id.tv_workreport_forum_album);
        View vShade = view.findViewById(R.id.v_workreport_forum_shade);

        tvSend.setOnClickListener(v -> {
            String text = getTextContent();
            // Pictures alone are enough to send, and then the text passed is "". Nothing happens
            // when no listener is set.
            if ((!TextUtils.isEmpty(text) || !images.isEmpty()) && listener != null) {
                listener.sendText(text);
            }
        });
        ivPicture.setOnClickListener(v -> {
            // The keyboard is hidden before the picture panel opens or closes.
            hideKeyBoard();
            llAttach.setVisibility(llAttach.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        tvCamera.setOnClickListener(v -> openCamera());
        tvAlbum.setOnClickListener(v -> openAlbum());
        // A tap on the shade behind the input closes it.
        vShade.setOnClickListener(v -> dismiss());
    }

    public void setOnForumInputListener(OnForumInputListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        // The view is added only on the first show; dismiss leaves it in the container as GONE.
        if (view.getParent() == null) {
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        hideKeyBoard();
        // Closes the picture panel, so the next show starts in typing mode.
        inputHideAll();
        view.setVisibility(View.GONE);
        if (onDismissListener != null) {
            // There is no DialogInterface behind this view, so the listener receives null.
            onDismissListener.onDismiss(null);
        }
    }

    public EditText getEditText() {
        return etInput;
    }

    public String getTextContent() {
        // Trimmed, so an input of only spaces reads as "" and counts as empty when sending.
        return etInput.getText().toString().trim();
    }

    public List<Image> getImages() {
        return images;
    }

    public String getCameraPicturePath() {
        return cameraPicturePath;
    }

    /** Empties the text box and shows the hint (e.g. "reply to ..."). */
    public void clearInput(String hint) {
        etInput.setText("");
        etInput.setHint(hint);
    }

    public void showPreviewImg(List<Image> imgs) {
        // Replaces the current pictures instead of adding to them.
        images.clear();
        if (imgs != null) {
            images.addAll(imgs);
        }
        llPreview.removeAllViews();
        for (final Image image : images) {
            TextView item = new TextView(activity);
            // Each preview is labelled with the file name, or with its URL when the name is null.
            item.setText(image.fileName != null ? image.fileName : image.urlPath);
            item.setOnClickListener(v -> {
                images.remove(image);
                // A copy is passed because showPreviewImg first clears images; passing images
                // itself would empty the preview.
                showPreviewImg(new ArrayList<>(images));
            });
            llPreview.addView(item);
        }
        // The preview row is hidden whenever there are no pictures.
        llPreview.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void clearPreviewImg() {
        showPreviewImg(null);
    }

    /** Closes the picture panel. */
    public void inputHideAll() {
        llAttach.setVisibility(View.GONE);
    }

    /** Back to typing: the picture panel closed and the text box shown. */
    public void inputRevert() {
        inputHideAll();
        etInput.setVisibility(View.VISIBLE);
    }

    public void setFocusEdit() {
        etInput.requestFocus();
        // Places the cursor after any existing text before the keyboard opens.
        etInput.setSelection(etInput.getText().length());
        showKeyBoard();
    }

    public void showKeyBoard() {
        etInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        }
    }

    private void openCamera() {
        if (!PermissionUtils.hasPermissionForCamera(activity)) {
            // Without permission it asks and returns; onRequestPermissionsResult calls openCamera
            // again once the permission is granted.
            PermissionUtils.requestPermissions(activity, PermissionUtils.PERMISSION_CAMERA, PERMISSION_CAMERA);
            return;
        }
        // The target path is created before launch and sent as output_path, so the camera writes
        // to the path kept in cameraPicturePath.
        cameraPicturePath = FileManager.createImagePath(activity);
        Intent intent = new Intent(activity, ZlCameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("output_path", cameraPicturePath);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void openAlbum() {
        if (!PermissionUtils.hasPermissionForStorage(activity)) {
            PermissionUtils.requestPermissions(activity, PermissionUtils.PERMISSION_STORAGE, PERMISSION_STORAGE);
            return;
        }
        Intent intent = new Intent(activity, ImageChooserActivity.class);
        // The chooser is asked for exactly one picture.
        intent.putExtra("img_request_num", 1);
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Continues a camera or album pick once its permission was granted; true when the result was
     * one of this input's requests.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_CAMERA && requestCode != PERMISSION_STORAGE) {
            return false;
        }
        // An empty result counts as denied, and any single denial fails the whole request:
        // [GRANTED, DENIED] gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            if (requestCode == PERMISSION_CAMERA) {
                openCamera();
            } else {
                openAlbum();
            }
        }
        // True even when the permission was denied, because the request code still belonged to
        // this input.
        return true;
    }
}
