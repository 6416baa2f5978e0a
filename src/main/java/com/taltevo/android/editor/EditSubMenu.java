/*
 * Provides a tappable form row with a title and a content line whose value is picked on another
 * screen. getView inflates the row once and picks the divider style. Unless told not to, it also
 * fills a default value for the visible-scope or category rows. Taps go to the onClickListener the
 * caller supplies. onActivityResult handles results for the request codes declared here: it reads
 * the matching extras into fields such as scope, tags, address or content category and shows a
 * display text. setCurrentScope sets the scope directly, the getters expose the stored picks, and
 * getString and toString return the shown text.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.modual.category.ActivityTagChoosenFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.visibility.VisibleRegionType;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class EditSubMenu extends EditView {
    /**
     * Request codes matched in onActivityResult. An OK result with any other code only updates the
     * stored bundle.
     */
    public static final int REQUEST_VISIBLE_SCOPE = 3;
    public static final int REQUEST_TAGS = 4;
    public static final int REQUEST_LOCATION_BY_MAP = 5;
    public static final int REQUEST_ACTIVITY_TAG = 6;
    public static final int REQUEST_CONTENT_CATEGORY = 7;
    public static final int REQUEST_BULLETIN_VISIBLE_SCOPE = 8;

    private LinearLayout mLayout;
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageButton mIbButton;
    private Context mContext;
    private String mTitle;
    private String mHint;
    /**
     * Chooses between the margin and no-margin divider in getView.
     */
    private boolean hasMargin = false;
    /**
     * When false, getView starts with no scope and no default text.
     */
    private boolean setDefaultScope = true;
    private Bundle mBundle;
    /**
     * 0 means no scope has been chosen; setCurrentScope overwrites an unselected scope only while
     * it is 0.
     */
    private long scopeId = 0;
    private String scopeDisplay;
    private long visibleRegionId;
    private byte visibleRegionType;
    private String tags = "";
    private long tagId = 0;
    private Address address;
    private long selectedId;
    /**
     * Value returned by getContentCategoryId until a content category result arrives.
     */
    private long contentCategoryId = 1001L;
    private Long embedAppId = 0L;
    /**
     * Replaced as a whole on each visible-scope result. The getter returns this same list, so a
     * caller's changes affect it.
     */
    private List<Long> selectVisibleRegionIdList = new ArrayList<>();

    private View view;
    private View topDivider;
    private View dividerMargin;
    private View dividerNoMarin;
    private onClickListener mClickListener;

    /**
     * Uses the no-margin divider and fills the default value.
     */
    public EditSubMenu(int id, String title, Context context, String name, String hint) {
        super(title);
        this.mContext = context;
        this.mTitle = name;
        this.mHint = hint;
        hasMargin = false;
    }

    public EditSubMenu(int id, String title, Context context, String name, String hint, boolean hasMargin) {
        super(title);
        this.mContext = context;
        this.mTitle = name;
        this.mHint = hint;
        this.hasMargin = hasMargin;
    }

    /**
     * Only this constructor can turn off the default scope.
     */
    public EditSubMenu(int id, String title, Context context, String name, String hint, boolean hasMargin, boolean setDefaultScope) {
        super(title);
        this.mContext = context;
        this.mTitle = name;
        this.mHint = hint;
        this.hasMargin = hasMargin;
        this.setDefaultScope = setDefaultScope;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        if (view == null) {
            view = inflater.inflate(R.layout.topic_editer_sub_menu, container, false);
            topDivider = view.findViewById(R.id.top_divider);
            mLayout = (LinearLayout) view.findViewById(R.id.editer_sub_menu_layout);
            mTvTitle = (TextView) view.findViewById(R.id.editer_sub_menu_title);
            mTvContent = (TextView) view.findViewById(R.id.editer_sub_menu_content);
            mIbButton = (ImageButton) view.findViewById(R.id.editer_sub_menu_button);
            dividerMargin = view.findViewById(R.id.divider_margin);
            dividerNoMarin = view.findViewById(R.id.divider_no_margin);

            // Exactly one divider is shown: the margin one when hasMargin is set, otherwise the
            // flush one.
            if (hasMargin) {
                dividerMargin.setVisibility(View.VISIBLE);
                dividerNoMarin.setVisibility(View.GONE);
            } else {
                dividerMargin.setVisibility(View.GONE);
                dividerNoMarin.setVisibility(View.VISIBLE);
            }

            // Default scope text is reloaded on inflation. The else branch below resets it to
            // empty and scopeId to 0 when defaults are off.
            scopeDisplay = TaltevoApp.getContext().getString(R.string.view_addr_input_text_0);
            mTvTitle.setText(mTitle);
            mTvContent.setHint(mHint);
            if(setDefaultScope) {
                // Only tagName "visible_scope" and "category_constant" get a default text; other
                // names show just the hint.
                switch (tagName) {
                    case "visible_scope":
                        mTvContent.setText(scopeDisplay);
                        break;
                    case "category_constant":
                        mTvContent.setText(PostCategory.TOPIC.getCategory());
                        break;
                    default:break;
                }
            }else{
                scopeId = 0;
                scopeDisplay = "";
            }
            mLayout.setOnClickListener(mMildClickListener);
        }
        return view;
    }

    public View getView(){
        return view;
    }

    public void showTopDivider(boolean show){
        topDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean checkValid() {
        if (mTvContent != null) {
            // An empty content line is invalid. Before getView there is no view to check, so it
            // passes.
            return !TextUtils.isEmpty(mTvContent.getText());
        }
        return true;
    }

    @Override
    public String getString() {
        // Needs getView first, since mTvContent is set there.
        return mTvContent.getText().toString();
    }

    @Override
    public void useDraft(String key, SparseArray<String> draft) {
        if (mTvContent != null && tagName != null) {
            // Content and selectedId are stored under separate hashed keys made by suffixing key
            // plus tagName. A missing selectedId falls back to "0" and reads as 0.
            mTvContent.setText(draft.get((key + tagName + "content").hashCode()));
            selectedId = Long.valueOf(draft.get((key + tagName + "selectedId").hashCode(), "0"));
        }
    }

    @Override
    public void saveDraft(String key, SparseArray<String> draft) {
        if (mTvContent != null && tagName != null) {
            draft.put((key + tagName + "selectedId").hashCode(), String.valueOf(selectedId));
            draft.put((key + tagName + "content").hashCode(), mTvContent.getText().toString());
        }
    }

    public void setTitle(String text) {
        mTvTitle.setText(text);
    }

    public void setContent(String text) {
        mTvContent.setText(text);
    }

    public void setOnClickListener(onClickListener onClickListener) {
        mClickListener = onClickListener;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Only clicks on the row layout reach the caller's listener, and only if one is set.
            switch (v.getId()) {
                case R.id.editer_sub_menu_layout:
                    if (mClickListener != null) {
                        mClickListener.onClick();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public interface onClickListener {
        void onClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results, or results without data, leave every field unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            mBundle = data.getExtras();
            switch (requestCode) {
                case REQUEST_VISIBLE_SCOPE:
                    String visibleRegionListStr = data.getStringExtra("key_select_region_id_list");
                    // A null parse result keeps the previous region list; a non-null one replaces
                    // its contents in place.
                    List<Long> tempList = GsonHelper.fromJson(visibleRegionListStr, new TypeToken<List<Long>>() {}.getType());
                    if(tempList != null) {
                        selectVisibleRegionIdList.clear();
                        selectVisibleRegionIdList.addAll(tempList);
                    }
                    // Missing extras give 0 for the id and type, and a null display text.
                    scopeId = data.getLongExtra("key_forum_id", 0);
                    scopeDisplay = data.getStringExtra("key_display");
                    visibleRegionType = data.getByteExtra("key_visible_region_type", (byte)0x0);
                    mTvContent.setText(scopeDisplay);
                    break;
                case REQUEST_BULLETIN_VISIBLE_SCOPE:
                    scopeId = data.getLongExtra("key_id", 0);
                    scopeDisplay = data.getStringExtra("key_display");
                    visibleRegionId = data.getLongExtra("key_visible_region_id", 0);
                    visibleRegionType = data.getByteExtra("key_visible_region_type", (byte)0x0);
                    mTvContent.setText(scopeDisplay);
                    break;
                case REQUEST_TAGS:
                    // Both tag cases read the name from the stored bundle with "" as default. Only
                    // the activity tag case also stores an id, which defaults to ALL_CATEGORY_ID.
                    tags = mBundle.getString("key_activity_category_name", "");
                    mTvContent.setText(tags);
                    break;
                case REQUEST_LOCATION_BY_MAP:
                    address = (Address) data.getSerializableExtra("key_poi_info");
                    mTvContent.setText(address.getAddress());
                    break;
                case REQUEST_ACTIVITY_TAG:
                    tags = mBundle.getString("key_activity_category_name", "");
                    tagId = mBundle.getLong("key_activity_category_id", ActivityTagChoosenFragment.ALL_CATEGORY_ID);
                    mTvContent.setText(tags);
                    break;
                case REQUEST_CONTENT_CATEGORY:
                    // The category code maps to a PostCategory that supplies both stored ids and
                    // the shown name.
                    PostCategory postCategory = PostCategory.fromCode(mBundle.getByte("key_post_category_code"));
                    contentCategoryId = postCategory.getContentCategoryId();
                    embedAppId = postCategory.getEmbedAppId();
                    mTvContent.setText(postCategory.getCategory());
                    break;
                default:
                    break;
            }
        }
    }

    public void setCurrentScope(Long scopeId, String scopeDisplay, Long visibleRegionId, Byte visibleRegionType, boolean isSelected){
        // Applies only when the caller marks the scope selected or no scope is set yet. From
        // scopeId 0, an unselected call with null ids sets scopeId 1, region id 0 and the
        // COMMUNITY type. A later unselected call is then ignored because scopeId is 1.
        if(isSelected || this.scopeId == 0) {
            this.scopeId = scopeId == null ? 1 : scopeId;
            this.scopeDisplay = scopeDisplay;
            this.visibleRegionId = visibleRegionId == null ? 0 : visibleRegionId;
            this.visibleRegionType = visibleRegionType == null ? VisibleRegionType.COMMUNITY.getCode() : visibleRegionType;
            mTvContent.setText(scopeDisplay);
        }
    }

    /**
     * Extras of the last OK result for any request code, or null before one arrives.
     */
    public Bundle getBundle() {
        return mBundle;
    }

    public long getSelectedId() {
        return selectedId;
    }

    public long getScopeId() {
        return scopeId;
    }

    public String getTags() {
        return tags;
    }

    public long getTagId() {
        return tagId;
    }

    public Address getAddress() {
        return address;
    }

    public long getContentCategoryId() {
        return contentCategoryId;
    }

    public long getEmbedAppId() {
        return embedAppId;
    }

    public long getVisibleRegionId() {
        return visibleRegionId;
    }

    public byte getVisibleRegionType() {
        return visibleRegionType;
    }

    public List<Long> getSelectVisibleRegionIdList() {
        return selectVisibleRegionIdList;
    }

    @Override
    public String toString() {
        return mTvContent.getText().toString();
    }
}
