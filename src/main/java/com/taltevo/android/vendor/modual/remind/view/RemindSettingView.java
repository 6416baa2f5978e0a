/*
 * Custom FrameLayout for a reminder settings panel with four parts: a choice between list and
 * timeline display, filter sections for tags, categories (source types) and creators, and a grid
 * of trustees. Taps change the shared filter bean, mark the filter as changed, and push the bean's
 * lists back into the matching adapter. When the observers are registered, the adapter's
 * notifyDataSetChanged then refreshes that section's visibility and its select-all button. Call
 * setOrganizationId before setTargetUser, and call setTargetUser before
 * setRemindFilterSettingBean, because the title and the creator adapter read those fields when
 * they run.
 */
package com.taltevo.android.vendor.modual.remind.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.RemindTrusteesCache;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.vendor.modual.remind.RemindFilterSettingBean;
import com.taltevo.android.vendor.modual.remind.RemindPreferences;
import com.taltevo.android.vendor.modual.remind.adapter.RemindSettingCategoryAdapter;
import com.taltevo.android.vendor.modual.remind.adapter.RemindSettingCreatorAdapter;
import com.taltevo.android.vendor.modual.remind.adapter.RemindSettingTagsAdapter;
import com.taltevo.android.vendor.modual.remind.adapter.RemindSettingTrusteeAdapter;
import com.taltevo.android.vendor.modual.remind.request.ListRemindTrusteesListRequest;
import com.taltevo.rest.remind.command.ListRemindTrusteesListCommand;
import com.taltevo.rest.remind.dto.RemindSourceDTO;
import com.taltevo.rest.remind.dto.RemindTagsDTO;
import com.taltevo.rest.remind.dto.RemindTrusteesDTO;

import java.util.List;

/**
 * 提醒设置
 */
public class RemindSettingView extends FrameLayout {

    /**
     * Text is chosen in setTargetUser, from the viewed user and the cached trustee count.
     */
    private TextView tvTitle;

    /**
     * Each style option has a tappable button, a stroke frame, a check icon and a label, and
     * setStyle switches all of them together.
     */
    private View btnListStyle;
    private FrameLayout layoutStrokeList;
    private ImageView checkList;
    private TextView tvListStyle;
    private View btnTimeLineStyle;
    private FrameLayout layoutStrokeTimeLine;
    private ImageView checkTimeLine;
    private TextView tvTimeLineStyle;

    /**
     * Container for the three filter sections, hidden whenever the filter bean is null.
     */
    private View layoutFilter;

    private View layoutTags;
    private TextView btnAllTags;
    private RecyclerView recyclerViewTags;
    private RemindSettingTagsAdapter tagsAdapter;

    private View layoutCategory;
    private TextView btnAllCategory;
    private RecyclerView recyclerViewCategory;
    private RemindSettingCategoryAdapter categoryAdapter;

    private View layoutCreator;
    private TextView btnAllCreator;
    private RecyclerView recyclerViewCreator;
    private RemindSettingCreatorAdapter creatorAdapter;

    private View layoutTrustee;
    private RecyclerView recyclerViewTrustee;
    private RemindSettingTrusteeAdapter trusteeAdapter;

    /**
     * 0 means list and 1 means timeline. setStyle stores other values but changes no views for
     * them.
     */
    private int style;
    /**
     * Set to true by every filter tap, even when no bean is present. It is cleared only through
     * setChangeFilter, so the host can read it and reset it.
     */
    private boolean isChangeFilter;

    private List<RemindTrusteesDTO> trusteesDTOS;
    /**
     * Holds the available tags, source types and creator types together with the selected subset
     * of each. Every update*Adapter method reads it directly.
     */
    private RemindFilterSettingBean remindFilterSettingBean;

    /**
     * Used only to build the request whose API key looks up the cached trustee count.
     */
    private Long organizationId;

    /**
     * A null id, 0, or the current user's uid means the user is viewing their own reminders.
     */
    private Long targetUserId;
    private String targetUserName;

    /**
     * Each call on the callback is null-checked, so without one, taps that would go to the host do
     * nothing.
     */
    private Callback callback;

    public interface Callback {

        /**
         * Called only after the new style has been applied to the views and saved to preferences.
         */
        void onChangeListStyle(int style);

        /**
         * 添加标签
         */
        void onAddTag();

        /**
         * 编辑标签
         */
        void onEditTag(RemindTagsDTO remindTagsDTO);

        /**
         * Forwarded from the trustee adapter's add action. The view never changes the trustee list
         * itself.
         */
        void onAddTrustee();

        void onDeleteTrustee(RemindTrusteesDTO remindTrusteesDTO);
    }

    /**
     * A single listener shared by the two style buttons and the three select-all buttons,
     * dispatched by view id.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_list_style) {
                // Tapping the style that is already active returns here, so nothing is saved again
                // and the host is not notified.
                if (style == 0) {
                    return;
                }
                style = 0;
                // Order is views first, then persistence, then callback, so the host sees a view
                // that already shows the new style.
                setStyle(style);
                RemindPreferences.saveRemindStyle(style);

                if (null != callback) {
                    callback.onChangeListStyle(style);
                }
            } else if (id == R.id.btn_timeline_style) {
                if (style == 1) {
                    return;
                }
                style = 1;
                setStyle(style);
                RemindPreferences.saveRemindStyle(style);

                if (null != callback) {
                    callback.onChangeListStyle(style);
                }
            } else if (id == R.id.btn_all_tags) {
                // The flag is set before the bean is checked, so a tap with no bean still counts
                // as a change.
                isChangeFilter = true;
                // updateTags selects this button only when every tag is selected. While it is
                // selected, its label reads as cancel, so a tap clears all tags; otherwise a tap
                // selects all tags.
                if (btnAllTags.isSelected()) {
                    if (remindFilterSettingBean != null) {
                        remindFilterSettingBean.removeAllTags();
                    }
                } else {
                    if (remindFilterSettingBean != null) {
                        remindFilterSettingBean.addAllTags();
                    }
                }
                // This rebinds the list and calls notifyDataSetChanged. The select-all button's
                // label is refreshed only when tagsObserver is registered.
                updateTagsAdapter();
            } else if (id == R.id.btn_all_category) {
                isChangeFilter = true;
                // Same toggle rule as the tags button, applied to source types.
                if (btnAllCategory.isSelected()) {
                    if (remindFilterSettingBean != null) {
                        remindFilterSettingBean.removeAllSourceType();
                    }
                } else {
                    if (remindFilterSettingBean != null) {
                        remindFilterSettingBean.addAllSourceType();
                    }
                }
                updateCategoryAdapter();
            } else if (id == R.id.btn_all_creator) {
                isChangeFilter = true;
                // Same toggle rule, applied to creator types. The creator adapter also receives
                // the target user id when it is refreshed.
                if (btnAllCreator.isSelected()) {
                    if (remindFilterSettingBean != null) {
                        remindFilterSettingBean.removeAllCreator();
                    }
                } else {
                    if (remindFilterSettingBean != null) {
                        remindFilterSettingBean.addAllCreator();
                    }
                }
                updateCreatorAdapter();
            }
        }
    };

    public RemindSettingView(Context context) {
        this(context, null);
    }

    /**
     * Inflating and wiring listeners happen here. No data is shown until the setters supply it.
     */
    public RemindSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        setListener();
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    private void initViews() {

        // attachToRoot is true, so the layout's views become children of this FrameLayout and
        // findViewById below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_remind_settings, this, true);

        tvTitle = findViewById(R.id.tv_title);
        btnListStyle = findViewById(R.id.btn_list_style);
        layoutStrokeList = findViewById(R.id.layout_stroke_list);
        checkList = findViewById(R.id.check_list);
        // Each check icon gets its own drawable, tinted with the theme color and bounded to its
        // minimum size. The two icons therefore do not share one drawable object.
        Drawable checkListDrawable = ContextCompat.getDrawable(getContext(), R.drawable.calendar_setting_category_check_btn_pressed);
        checkListDrawable = TintUtils.tintDrawable(checkListDrawable, ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
        checkListDrawable.setBounds(0, 0, checkListDrawable.getMinimumWidth(), checkListDrawable.getMinimumHeight());
        checkList.setImageDrawable(checkListDrawable);
        tvListStyle = findViewById(R.id.tv_list_style);
        btnTimeLineStyle = findViewById(R.id.btn_timeline_style);
        layoutStrokeTimeLine = findViewById(R.id.layout_stroke_timeline);
        checkTimeLine = findViewById(R.id.check_timeline);
        Drawable checkTimeLineDrawable = ContextCompat.getDrawable(getContext(), R.drawable.calendar_setting_category_check_btn_pressed);
        checkTimeLineDrawable = TintUtils.tintDrawable(checkTimeLineDrawable, ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
        checkTimeLineDrawable.setBounds(0, 0, checkTimeLineDrawable.getMinimumWidth(), checkTimeLineDrawable.getMinimumHeight());
        checkTimeLine.setImageDrawable(checkTimeLineDrawable);
        tvTimeLineStyle = findViewById(R.id.tv_timeline_style);

        layoutFilter = findViewById(R.id.layout_filter);

        layoutTags = findViewById(R.id.layout_tags);
        btnAllTags = findViewById(R.id.btn_all_tags);
        recyclerViewTags = findViewById(R.id.recycler_view_tags);
        // Nested scrolling is turned off on each list, which suits lists placed inside a scrolling
        // parent. The three filter lists share the same vertical setup and divider.
        recyclerViewTags.setNestedScrollingEnabled(false);
        recyclerViewTags.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewTags.addItemDecoration(new DividerItemDecoration(getContext(), 1, ContextCompat.getDrawable(getContext(), R.drawable.layer_list_divider_nobg_with_margin_xl_c107), false));
        tagsAdapter = new RemindSettingTagsAdapter();
        recyclerViewTags.setAdapter(tagsAdapter);

        layoutCategory = findViewById(R.id.layout_category);
        btnAllCategory = findViewById(R.id.btn_all_category);
        recyclerViewCategory = findViewById(R.id.recycler_view_category);
        recyclerViewCategory.setNestedScrollingEnabled(false);
        recyclerViewCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewCategory.addItemDecoration(new DividerItemDecoration(getContext(), 1, ContextCompat.getDrawable(getContext(), R.drawable.layer_list_divider_nobg_with_margin_xl_c107), false));
        categoryAdapter = new RemindSettingCategoryAdapter();
        recyclerViewCategory.setAdapter(categoryAdapter);

        layoutCreator = findViewById(R.id.layout_creator);
        btnAllCreator = findViewById(R.id.btn_all_creator);
        recyclerViewCreator = findViewById(R.id.recycler_view_creator);
        recyclerViewCreator.setNestedScrollingEnabled(false);
        recyclerViewCreator.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewCreator.addItemDecoration(new DividerItemDecoration(getContext(), 1, ContextCompat.getDrawable(getContext(), R.drawable.layer_list_divider_nobg_with_margin_xl_c107), false));
        creatorAdapter = new RemindSettingCreatorAdapter();
        recyclerViewCreator.setAdapter(creatorAdapter);

        // The trustee section is shown only when the user views their own reminders (see
        // setTargetUser).
        layoutTrustee = findViewById(R.id.layout_trustee);
        recyclerViewTrustee = findViewById(R.id.recycler_view_trustee);
        recyclerViewTrustee.setNestedScrollingEnabled(false);
        // Transparent item decorations give spacing between grid cells.
        DividerItemDecoration hItemDecoration = new DividerItemDecoration(getContext(), 0, ContextCompat.getDrawable(getContext(), R.drawable.shape_transparent));
        hItemDecoration.setWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_small));
        DividerItemDecoration vItemDecoration = new DividerItemDecoration(getContext(), 1, ContextCompat.getDrawable(getContext(), R.drawable.shape_transparent));
        hItemDecoration.setHeight(getContext().getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_small));
        recyclerViewTrustee.addItemDecoration(hItemDecoration);
        recyclerViewTrustee.addItemDecoration(vItemDecoration);
        // The trustee grid has four columns.
        recyclerViewTrustee.setLayoutManager(new GridLayoutManager(getContext(), 4));
        trusteeAdapter = new RemindSettingTrusteeAdapter();
        recyclerViewTrustee.setAdapter(trusteeAdapter);
    }

    /**
     * Every tap ends in the shared click listener, a change to the filter bean, or a call
     * forwarded to the host callback.
     */
    private void setListener() {
        btnListStyle.setOnClickListener(mildClickListener);
        btnTimeLineStyle.setOnClickListener(mildClickListener);

        btnAllTags.setOnClickListener(mildClickListener);
        btnAllCategory.setOnClickListener(mildClickListener);
        btnAllCreator.setOnClickListener(mildClickListener);

        // A tag tap toggles that tag's id in the bean's selection and then rebinds the tag list. A
        // null item is ignored without marking a change.
        tagsAdapter.setOnItemClickListener(new RemindSettingTagsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RemindTagsDTO tagsDTO) {
                if (null == tagsDTO) {
                    return;
                }
                isChangeFilter = true;
                if (remindFilterSettingBean != null) {
                    if (remindFilterSettingBean.isContainsTag(tagsDTO.getId())) {
                        remindFilterSettingBean.removeTag(tagsDTO.getId());
                    } else {
                        remindFilterSettingBean.addTag(tagsDTO.getId());
                    }
                    updateTagsAdapter();
                }
            }

            @Override
            public void onAddClick() {
                if (null != callback) {
                    callback.onAddTag();
                }
            }

            @Override
            public void onEditClick(RemindTagsDTO tagsDTO) {
                if (null != callback) {
                    callback.onEditTag(tagsDTO);
                }
            }
        });

        // A category tap toggles its source type in the same way as tag ids. For example, a type
        // that is already selected is removed and the list is rebound.
        categoryAdapter.setOnItemClickListener(new RemindSettingCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RemindSourceDTO sourceDTO) {
                if (null == sourceDTO) {
                    return;
                }
                isChangeFilter = true;
                if (remindFilterSettingBean != null) {
                    if (remindFilterSettingBean.isContainsSourceType(sourceDTO.getSourceType())) {
                        remindFilterSettingBean.removeSourceType(sourceDTO.getSourceType());
                    } else {
                        remindFilterSettingBean.addSourceType(sourceDTO.getSourceType());
                    }
                    updateCategoryAdapter();
                }
            }
        });

        // Creator entries are identified by a Byte type. A null type returns before the change
        // flag is set.
        creatorAdapter.setOnItemClickListener(new RemindSettingCreatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Byte creatorType) {
                if (null == creatorType) {
                    return;
                }
                isChangeFilter = true;
                if (remindFilterSettingBean != null) {
                    if (remindFilterSettingBean.isContainsCreator(creatorType)) {
                        remindFilterSettingBean.removeCreator(creatorType);
                    } else {
                        remindFilterSettingBean.addCreator(creatorType);
                    }
                    updateCreatorAdapter();
                }
            }
        });

        // Trustee actions are only forwarded. The displayed list changes only when setTrusteesDTOS
        // is called.
        trusteeAdapter.setCallback(new RemindSettingTrusteeAdapter.Callback() {
            @Override
            public void onAddClick() {
                if (null != callback) {
                    callback.onAddTrustee();
                }
            }

            @Override
            public void onDeleteClick(RemindTrusteesDTO remindTrusteesDTO) {
                if (null != callback) {
                    callback.onDeleteTrustee(remindTrusteesDTO);
                }
            }
        });
    }

    /**
     * Tells the host whether any filter tap happened since the flag was last cleared.
     */
    public boolean isChangeFilter() {
        return isChangeFilter;
    }

    /**
     * Lets the host reset the flag, for example after it has applied the filter.
     */
    public void setChangeFilter(boolean changeFilter) {
        isChangeFilter = changeFilter;
    }

    /**
     * Once this runs, each notifyDataSetChanged on a filter adapter re-evaluates that section's
     * visibility and select-all state. RecyclerView throws on a duplicate register and on an
     * unknown unregister, so calls should stay balanced. An exception here also ends the block, so
     * the remaining adapters are skipped.
     */
    public void registerAdapterDataObserver() {
        try {
            this.tagsAdapter.registerAdapterDataObserver(tagsObserver);
            this.categoryAdapter.registerAdapterDataObserver(categoryObserver);
            this.creatorAdapter.registerAdapterDataObserver(creatorObserver);
        } catch (Exception e) {
        }
    }

    /**
     * Removes the observers added above, in the same order.
     */
    public void unregisterAdapterDataObserver() {
        try {
            this.tagsAdapter.unregisterAdapterDataObserver(tagsObserver);
            this.categoryAdapter.unregisterAdapterDataObserver(categoryObserver);
            this.creatorAdapter.unregisterAdapterDataObserver(creatorObserver);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the target user so later refreshes reuse it, then sets the title and the trustee
     * section's visibility.
     */
    public void setTargetUser(Long userId, String userName) {
        targetUserId = userId;
        targetUserName = userName;
        if (userId == null || userId == 0 || userId == UserInfoCache.getUid()) { // 看自己
            // The count comes from a cache keyed by the trustee-list request's API key, which
            // depends on organizationId. For example, with two cached trustees the title is
            // formatted with the string for "mine"; with none, the plain own-settings title is
            // used.
            if (RemindTrusteesCache.getRemindTrusteesDTOCount(getContext(), this.getListRemindTrusteeRequestApiKey()) > 0) {
                tvTitle.setText(getContext().getString(R.string.remind_setting_title, getContext().getString(R.string.remind_mine)));
            } else {
                tvTitle.setText(getContext().getString(R.string.remind_setting_my_title));
            }
            // Trustees can be managed only on the user's own settings, so the section shows here
            // and hides for anyone else.
            layoutTrustee.setVisibility(View.VISIBLE);
            return;
        }
        // For another user, the title is formatted with their name, and the trustee grid is
        // hidden.
        tvTitle.setText(getContext().getString(R.string.remind_setting_title, userName));
        layoutTrustee.setVisibility(View.GONE);
    }

    /**
     * Builds a request that is never sent, only to obtain the same API key under which the trustee
     * list is cached for this organization.
     */
    private String getListRemindTrusteeRequestApiKey() {
        ListRemindTrusteesListCommand command = new ListRemindTrusteesListCommand();
        command.setOwnerId(organizationId);
        ListRemindTrusteesListRequest request = new ListRemindTrusteesListRequest(getContext(), command);
        return request.getApiKey();
    }

    /**
     * Updates only the stored value and the option views. Saving the style and notifying the host
     * happen in the click handler, so a host can call this to restore a saved style silently.
     */
    public void setStyle(int style) {
        this.style = style;
        if (style == 0) {
            layoutStrokeList.setSelected(true);
            checkList.setVisibility(VISIBLE);
            tvListStyle.setSelected(true);
            layoutStrokeTimeLine.setSelected(false);
            checkTimeLine.setVisibility(GONE);
            tvTimeLineStyle.setSelected(false);
        } else if (style == 1) {
            layoutStrokeList.setSelected(false);
            checkList.setVisibility(GONE);
            tvListStyle.setSelected(false);
            layoutStrokeTimeLine.setSelected(true);
            checkTimeLine.setVisibility(VISIBLE);
            tvTimeLineStyle.setSelected(true);
        }
    }

    /**
     * Hands the list to the grid, then reruns setTargetUser with the stored user. This recomputes
     * the title from the trustee cache and keeps the section's visibility consistent.
     */
    public void setTrusteesDTOS(List<RemindTrusteesDTO> trusteesDTOS) {
        this.trusteesDTOS = trusteesDTOS;
        trusteeAdapter.setRemindTrusteesDTOS(this.trusteesDTOS);

        setTargetUser(targetUserId, targetUserName);
    }

    /**
     * A null bean hides the whole filter area and returns before any adapter is touched.
     * Otherwise, each section binds its adapter first, because the following update reads hasItem,
     * isNeedShowAll and isAllSelected from the data just bound.
     */
    public void setRemindFilterSettingBean(RemindFilterSettingBean remindFilterSettingBean) {
        this.remindFilterSettingBean = remindFilterSettingBean;
        if (null == this.remindFilterSettingBean) {
            layoutFilter.setVisibility(GONE);
            return;
        }
        layoutFilter.setVisibility(VISIBLE);
        updateTagsAdapter();
        // These explicit update calls also cover the case where the observers are not registered.
        // When they are, each section's update runs twice.
        updateTags();
        updateCategoryAdapter();
        updateCategory();
        updateCreatorAdapter();
        updateCreator();
    }

    /**
     * Needs a non-null bean. Passes the full tag list and the selected subset, then redraws every
     * row.
     */
    private void updateTagsAdapter() {
        tagsAdapter.setData(remindFilterSettingBean.getTagsList());
        tagsAdapter.setSelectedList(remindFilterSettingBean.getSelectedTagsList());
        tagsAdapter.notifyDataSetChanged();
    }

    /**
     * A section with no items is hidden entirely. Otherwise the select-all button appears only
     * when the adapter asks for it, and its selected state and label follow isAllSelected.
     */
    private void updateTags() {
        if (tagsAdapter.hasItem()) {
            layoutTags.setVisibility(VISIBLE);

            btnAllTags.setVisibility(tagsAdapter.isNeedShowAll() ? VISIBLE : GONE);
            // The selected state set here is what the click listener reads to decide between
            // clearing and selecting all.
            if (tagsAdapter.isAllSelected()) {
                btnAllTags.setSelected(true);
                btnAllTags.setText(R.string.btn_cancel_all_select);
            } else {
                btnAllTags.setSelected(false);
                btnAllTags.setText(R.string.btn_all_select);
            }
        } else {
            layoutTags.setVisibility(GONE);
        }
    }

    /**
     * Same binding as for tags, using source types.
     */
    private void updateCategoryAdapter() {
        categoryAdapter.setData(remindFilterSettingBean.getSourceTypeList());
        categoryAdapter.setSelectedList(remindFilterSettingBean.getSelectedSourceTypeList());
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Same visibility and select-all rules as updateTags, applied to categories.
     */
    private void updateCategory() {
        if (categoryAdapter.hasItem()) {
            layoutCategory.setVisibility(VISIBLE);

            btnAllCategory.setVisibility(categoryAdapter.isNeedShowAll() ? VISIBLE : GONE);
            if (categoryAdapter.isAllSelected()) {
                btnAllCategory.setSelected(true);
                btnAllCategory.setText(R.string.btn_cancel_all_select);
            } else {
                btnAllCategory.setSelected(false);
                btnAllCategory.setText(R.string.btn_all_select);
            }
        } else {
            layoutCategory.setVisibility(GONE);
        }
    }

    /**
     * Besides the data and selection, passes the current target user id. A later change of target
     * reaches this adapter only when the list is rebound.
     */
    private void updateCreatorAdapter() {
        creatorAdapter.setData(remindFilterSettingBean.getCreatorTypeList());
        creatorAdapter.setSelectedList(remindFilterSettingBean.getSelectedCreatorTypeList());
        creatorAdapter.setTargetId(targetUserId);
        creatorAdapter.notifyDataSetChanged();
    }

    /**
     * Same visibility and select-all rules as updateTags, applied to creators.
     */
    private void updateCreator() {
        if (creatorAdapter.hasItem()) {
            layoutCreator.setVisibility(VISIBLE);

            btnAllCreator.setVisibility(creatorAdapter.isNeedShowAll() ? VISIBLE : GONE);
            if (creatorAdapter.isAllSelected()) {
                btnAllCreator.setSelected(true);
                btnAllCreator.setText(R.string.btn_cancel_all_select);
            } else {
                btnAllCreator.setSelected(false);
                btnAllCreator.setText(R.string.btn_all_select);
            }
        } else {
            layoutCreator.setVisibility(GONE);
        }
    }

    /**
     * Replaces any earlier callback. Passing null silences every forwarded action.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Only onChanged is overridden, so only notifyDataSetChanged refreshes the section. Item-range
     * notifications fall through to the base class's empty methods.
     */
    private RecyclerView.AdapterDataObserver tagsObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateTags();
        }
    };

    /**
     * Observer that keeps the category section and its select-all button in step after a full data
     * change.
     */
    private RecyclerView.AdapterDataObserver categoryObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateCategory();
        }
    };

    /**
     * Observer that keeps the creator section and its select-all button in step after a full data
     * change.
     */
    private RecyclerView.AdapterDataObserver creatorObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateCreator();
        }
    };

}
