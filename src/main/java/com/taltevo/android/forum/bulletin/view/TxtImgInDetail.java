/*
 * Builds and fills the detail view of a bulletin, showing its text and up to nine attachment
 * images. newView inflates the layout and caches the text view and the image container, and
 * bindView fills those cached views from the inherited data, so newView must run first. The image
 * slots are fixed children of the container: the first len slots are shown and loaded, and the
 * rest are hidden. Tapping an image opens an album preview of all attachments, starting at the one
 * tapped.
 */
package com.taltevo.android.forum.bulletin.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.bulletin.BulletinBaseView;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.announcement.AttachmentDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class TxtImgInDetail extends BulletinBaseView {

    private TextView tvContentText; //内容文本
    private LinearLayout imgLayout; //图片

    public TxtImgInDetail(Activity activity, ViewGroup root, byte dataType) {
        super(activity, root, dataType);
    }

    @Override
    protected View newView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_detail_bulletin_text_img, root, false);
        tvContentText = (TextView) view.findViewById(R.id.tv_content_text);
        imgLayout = (LinearLayout) view.findViewById(R.id.layout_img);
        return view;
    }

    @Override
    protected void bindView() {
        // Null attachments are treated as an empty list, so the rest of bindView needs no null
        // checks.
        List<AttachmentDTO> imgs = this.data.getAnnouncementDTO().getAttachments();

        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        // At most nine slots are used. For example, 4 attachments show slots 0 to 3 and hide 4 to
        // 8, while 12 attachments fill all nine slots and show none of the last three here.
        int len = Math.min(imgs.size(), 9);
        // One config instance is shared by every slot filled in this bind.
        NetworkImageView.Config circleConfig = new NetworkImageView.Config(2);
        
        if (CollectionUtils.isNotEmpty(imgs)) {
            for (int i = 0; i < len; i++) {
                // Slots come from the inflated layout, and a missing child is skipped.
                NetworkImageView imageView = (NetworkImageView) imgLayout.getChildAt(i);
                AttachmentDTO imgInfo = imgs.get(i);
                if (imageView != null) {
                    imageView.setConfig(circleConfig);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The slot index stored here is read back by the click listener as the
                    // preview's starting position.
                    imageView.setTag(i);
                    imageView.setOnClickListener(mMildClickListener);
                    imageView.setVisibility(View.VISIBLE);
                    RequestManager.applyPortrait(imageView, imgInfo.getContentUrl());
                }
            }
        } else {
            for (int i = 0; i < len; i++) {
                NetworkImageView imageView = (NetworkImageView) imgLayout.getChildAt(i);
                if (imageView != null) {
                    imageView.setConfig(circleConfig);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setImageResource(R.drawable.bg_transparent_grey);
                    imageView.setOnClickListener(null);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }

        // Hides every slot from len up to nine, so slots beyond this bulletin's image count stay
        // hidden.
        for (int i = len; i < 9; i++) {
            NetworkImageView view = (NetworkImageView) imgLayout.getChildAt(i);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        // The whole image strip is hidden when there are no attachments.
        imgLayout.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
        tvContentText.setText(this.data.getAnnouncementDTO().getContent());
    }


    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            // The preview list is built from every attachment, not only the nine shown. Because
            // both follow the same order, the tag still points at the right image; for example,
            // tapping the third slot opens the preview at index 2.
            int currentIndex = (int) v.getTag();
            ArrayList<Image> images = new ArrayList<>();
            for (int i = 0, size = TxtImgInDetail.this.data.getAnnouncementDTO().getAttachments().size(); i < size; i++) {
                images.add(new Image(TxtImgInDetail.this.data.getAnnouncementDTO().getAttachments().get(i).
                        getContentUrl()));
            }
            AlbumPreviewActivity.activeActivity(activity, images, currentIndex);
        }
    };

}
