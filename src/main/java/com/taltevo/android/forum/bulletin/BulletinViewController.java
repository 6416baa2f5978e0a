/*
 * Builds the views for one bulletin. The text-and-picture content part is made at construction.
 * The link part exists only while the bound bulletin's embed kind is LINK. bindData binds the
 * content part every time, creates the link part on the first link bulletin and reuses it for
 * later ones, and drops it for any other kind. Both parts inflate against the given root and use
 * list or detail mode from isDetail.
 */
package com.taltevo.android.forum.bulletin;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.bulletin.view.TxtImgInDetail;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.link.LinkDTO;

/**
 * Builds a bulletin's content view (its text and pictures) and, for a link bulletin, the link
 * it shares.
 */
public class BulletinViewController {
    private final Activity activity;
    private final ViewGroup root;
    private final byte dataType;
    private final BulletinBaseView contentView;
    private BulletinBaseView embedView;

    public BulletinViewController(Activity activity, ViewGroup root, boolean isDetail) {
        this.activity = activity;
        this.root = root;
        this.dataType = isDetail ? BulletinBaseView.DATA_TYPE_DETAIL : BulletinBaseView.DATA_TYPE_LIST;
        this.contentView = new TxtImgInDetail(activity, root, dataType);
    }

    public void bindData(Bulletin bulletin) {
        contentView.bindData(bulletin);
        // The kind is decoded from the code stored in the bulletin, so an unknown code counts as
        // no embed.
        if (BulletinEmbedViewType.fromCode(bulletin.getEmbedViewType()) == BulletinEmbedViewType.LINK) {
            if (embedView == null) {
                embedView = new LinkView(activity, root, dataType);
            }
            embedView.bindData(bulletin);
        } else {
            // getEmbedView now returns null for this bulletin; a later link bulletin builds a new
            // link part.
            embedView = null;
        }
    }

    public View getContentView() {
        return contentView.getView();
    }

    public View getEmbedView() {
        return embedView == null ? null : embedView.getView();
    }

    /** The link a bulletin shares; a tap opens it. */
    private static class LinkView extends BulletinBaseView {
        private TextView tvTitle;

        LinkView(Activity activity, ViewGroup root, byte dataType) {
            super(activity, root, dataType);
        }

        @Override
        protected View newView() {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_bulletin_link, root, false);
            tvTitle = view.findViewById(R.id.tv_link_title);
            view.setOnClickListener(v -> {
                // The JSON is parsed on each tap from the bulletin bound at that moment, so a
                // reused view opens the current link. Nothing happens when parsing fails or the
                // content is null.
                LinkDTO link = GsonHelper.fromJson(data.getAnnouncementDTO().getEmbeddedJson(), LinkDTO.class);
                if (link != null && link.getContent() != null) {
                    com.taltevo.android.browser.oauth.UrlHandler.redirect(activity, link.getContent());
                }
            });
            return view;
        }

        @Override
        protected void bindView() {
            LinkDTO link = GsonHelper.fromJson(data.getAnnouncementDTO().getEmbeddedJson(), LinkDTO.class);
            // A link that fails to parse leaves the title empty.
            tvTitle.setText(link == null ? null : link.getTitle());
        }
    }
}
