/*
 * Drives an app-management screen as a RecyclerView list: a header at position 0 showing the
 * chosen apps, one row per LaunchPadCategoryDTO in between, and a footer with a reset action. The
 * chosen apps live in mSelectedApps and their ids in mSelectedItemIds, and both list instances are
 * handed to the header and to every row's AppItemAdapter, so all grids read one shared selection.
 * Clicks in any grid come back to onAppClick, which either opens the app or adds it to or removes
 * it from the selection. mManageEnable is flipped by the header button or by a long press on a
 * category grid, and it switches every grid and the footer between viewing and editing. These mode
 * changes and reset clicks are reported outward through OnManageListener.
 */
package com.taltevo.android.modual.standardlaunchpad.appmanagement.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.standardlaunchpad.appmanagement.widget.CollectionWithMoreIconView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.launchpad.LaunchPadCategoryDTO;
import com.taltevo.rest.launchpadbase.AppDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 按 Category 聚合的列表适配器
 */
public class AppCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes: the header is only at adapter position 0, the footer only at the last
     * position, and category rows fill every position between.
     */
    private int VIEWTYPE_HEADER = 0;
    private int VIEWTYPE_ITEM = 1;
    private int VIEWTYPE_FOOTER = 2;
    private LayoutInflater mLayoutInflater;
    private Activity mContext;
    private List<LaunchPadCategoryDTO> mDatas;
    /**
     * The caller's own list of chosen apps, mutated in place: dragging reorders it, clicks add and
     * remove entries, and getSelectedApps returns this same instance.
     */
    private List<AppDTO> mSelectedApps;
    /**
     * Item ids of mSelectedApps. This one instance is shared with every AppItemAdapter for drawing
     * badges, so it is cleared and refilled but never replaced.
     */
    private List<Long> mSelectedItemIds = new ArrayList<>();
    private boolean mManageEnable = false;
    private OnManageListener mOnManageListener;
    private Vibrator mVibrator;
    /**
     * Upper bound on how many apps may be selected; 0 or less disables the check in onAppClick.
     */
    private int mMaxAddCount = 0;

    public AppCategoryAdapter(Activity context, List<LaunchPadCategoryDTO> launchPadCategoryDTOS, List<AppDTO> selectedApps, int maxAddCount) {
        this.mContext = context;
        this.mDatas = launchPadCategoryDTOS;
        this.mSelectedApps = selectedApps;
        this.mMaxAddCount = maxAddCount;
        // Null inputs are replaced with empty lists, so the header adapters get a real list that
        // later clicks can add to.
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        if (this.mSelectedApps == null) {
            this.mSelectedApps = new ArrayList<>();
        }
        // In the constructor refresh only matters for filling mSelectedItemIds; the adapter is not
        // attached yet, so the notify has nothing to redraw.
        refresh();
        mLayoutInflater = LayoutInflater.from(context);
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Call after changing mSelectedApps from outside, so the shared id list matches it again
     * before everything rebinds.
     */
    public void refresh() {
        getSelectedItemIds();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds mSelectedItemIds from mSelectedApps, skipping null apps and apps without an id, and
     * returns a copy so callers can't alter the shared list; apps with ids 5, null and 9 give [5,
     * 9].
     */
    public List<Long> getSelectedItemIds() {
        mSelectedItemIds.clear();
        if (mSelectedApps != null) {
            for (AppDTO dto : mSelectedApps) {
                if (dto != null && dto.getItemId() != null) {
                    mSelectedItemIds.add(dto.getItemId());
                }
            }
        }
        return new ArrayList<>(mSelectedItemIds);
    }

    public List<AppDTO> getSelectedApps() {
        return mSelectedApps;
    }

    /**
     * 需要添加header和footer, 所以itemcount增加2
     */
    @Override
    public int getItemCount() {
        // With no categories this is 2, so the header is at 0 and the footer at 1; with 3
        // categories it is 5 and the categories sit at 1 to 3.
        return (mDatas == null ? 0 : mDatas.size()) + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEWTYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return VIEWTYPE_FOOTER;
        } else {
            return VIEWTYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEWTYPE_HEADER) {
            View header_view = mLayoutInflater.inflate(R.layout.recycler_header_appmanagement, parent, false);
            return new HeaderViewHolder(header_view);
        } else if (viewType == VIEWTYPE_FOOTER) {
            View footer_view = mLayoutInflater.inflate(R.layout.recycler_footer_appmanagement, parent, false);
            return new FooterViewHolder(footer_view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.recycler_item_apps_by_category, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.updateUI();
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.bindData();
        } else if (holder instanceof ViewHolder) {
            ViewHolder realHolder = (ViewHolder) holder;
            // Subtract one to skip the header, so adapter position 1 maps to the first category.
            realHolder.bindData(mDatas.get(position - 1), position);
        }
    }

    /**
     * header
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemLongClickListener, DragAndDropGridView.DragAndDropListener, AppItemAdapter.OnItemClickListener {
        private CollectionWithMoreIconView mCollectionWithMoreButtonView;
        private Button mBtnEdit;
        private DragAndDropGridView gridView;
        private AppItemAdapter adapter;
        private View mLayoutViewMode;
        private View mLayoutEditMode;
        private CollectionAdapter collectionAdapter;
        /**
         * Field initializers run before the constructor body; this reads the outer mContext, which
         * the outer constructor sets before any holder can be created.
         */
        private int divider = mContext.getResources().getDimensionPixelOffset(R.dimen.divider_tiny);

        public HeaderViewHolder(View view) {
            super(view);
            // Two alternative layouts; updateUI shows exactly one of them, chosen by
            // mManageEnable.
            mLayoutViewMode = view.findViewById(R.id.layout_view_mode);
            mLayoutEditMode = view.findViewById(R.id.layout_edit_mode);
            mCollectionWithMoreButtonView = (CollectionWithMoreIconView) view.findViewById(R.id.imagelistview);
            mBtnEdit = (Button) view.findViewById(R.id.btn_edit);
            mBtnEdit.setOnClickListener(mildClickListener);
            mBtnEdit.setVisibility(View.VISIBLE);
            gridView = (DragAndDropGridView) view.findViewById(R.id.grid_view);
            // Both the icon strip and the drag grid are built on mSelectedApps itself, so
            // reordering and selection changes appear in the header on its next bind.
            collectionAdapter = new CollectionAdapter(mSelectedApps);
            mCollectionWithMoreButtonView.setAdapter(collectionAdapter);
            adapter = new AppItemAdapter(mContext, mSelectedApps, mSelectedItemIds, ContextCompat.getColor(mContext, R.color.sdk_color_white));
            // Marks this grid as the list of chosen apps, so AppItemAdapter gives selected apps
            // the delete badge rather than the picked badge.
            adapter.setIsAppAddToLaunchpad(true);
            gridView.setAdapter(adapter);
            gridView.setLineSpacing(divider);
            gridView.setColumnSpacing(divider);
            gridView.setPadding(divider, divider, divider, divider);
            initListener();
        }

        private void initListener() {
            adapter.setOnItemClickListener(this);
            gridView.setOnItemLongClickListener(this);
            gridView.setDragAndDropListener(this);
        }

        private MildClickListener mildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The manage toggle does nothing unless AccessController.verify passes for
                // Access.AUTH.
                if (!AccessController.verify(mContext, Access.AUTH)) {
                    return;
                }
                // setManageEnable rebinds the whole list before the listener hears the new state.
                setManageEnable(!mManageEnable);
                if (mOnManageListener != null) {
                    mOnManageListener.onManage(mManageEnable);
                }
            }
        };

        public void updateUI() {
            // The strip gets a new adapter on every bind, while the grid keeps its adapter and
            // only receives the current manage flag and a refresh.
            collectionAdapter = new CollectionAdapter(mSelectedApps);
            mCollectionWithMoreButtonView.setAdapter(collectionAdapter);
            mLayoutViewMode.setVisibility(mManageEnable ? View.GONE : View.VISIBLE);
            mLayoutEditMode.setVisibility(mManageEnable ? View.VISIBLE : View.GONE);
            adapter.setManageEnable(mManageEnable);
            adapter.notifyDataSetChanged();
            mCollectionWithMoreButtonView.invalidate();
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Any long press in the header grid gives a 5 ms vibration and starts dragging;
            // returning true reports the press as handled.
            if (mVibrator != null) {
                mVibrator.vibrate(5L);
            }
            gridView.startDragAndDrop();
            return true;
        }

        /**
         * 移动(仅位置改变)
         *
         * @param originPosition
         * @param newPosition
         */
        @Override
        public void onDropItem(int originPosition, int newPosition) {
            if (originPosition != newPosition) {
                // Moves the app in place by removing and then inserting: [A, B, C] dropped from 0
                // to 2 becomes [B, C] and then [B, C, A]. The id list needs no update because the
                // set of ids stays the same.
                mSelectedApps.add(newPosition, mSelectedApps.remove(originPosition));
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemClick(View view, int position, AppDTO dto) {
            onAppClick(dto);
        }

        @Override
        public boolean isDragAndDropEnabled(int position) {
            return true;
        }

        @Override
        public void onDraggingItem(int beginPosition, int newPosition) {

        }

        @Override
        public void onDragItem(int position) {

        }

        @Override
        public void onDragNotTriggered() {

        }

        private class CollectionAdapter extends CollectionWithMoreIconView.BaseAdapter {
            private List<AppDTO> appDTOS;

            public CollectionAdapter(List<AppDTO> appDTOS) {
                this.appDTOS = appDTOS;
            }

            @Override
            public int getCount() {
                return appDTOS == null ? 0 : appDTOS.size();
            }

            @Override
            public AppDTO getItem(int position) {
                return appDTOS.get(position);
            }

            @Override
            public View getView(int position) {
                AppDTO dto = getItem(position);
                // Each call builds a new 20 dp square image view and loads the app's icon URL into
                // it, passing R.drawable.uikit_default_icon as well.
                NetworkImageView imageView = new NetworkImageView(mContext);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext, 20), DensityUtils.dp2px(mContext, 20)));
                RequestManager.applyPortrait(imageView, R.drawable.uikit_default_icon, dto.getIconUrl());
                return imageView;
            }
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvReset;

        public FooterViewHolder(View view) {
            super(view);
            mTvReset = (TextView) view.findViewById(R.id.tv_reset);
            // The whole footer view is clickable, not only the reset text, and it calls
            // onResetClicked even when that text is hidden outside manage mode.
            view.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (mOnManageListener != null) {
                        mOnManageListener.onResetClicked();
                    }
                }
            });
        }

        public void bindData() {
            mTvReset.setVisibility(mManageEnable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * normal item viewholder
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemLongClickListener, AppItemAdapter.OnItemClickListener {
        private TextView tvCategoryName;
        private DragAndDropGridView gridView;
        private AppItemAdapter adapter;
        /**
         * Reused for the life of the holder: bindData clears and refills this list, which the
         * row's AppItemAdapter was built on, so the grid shows whichever category is bound.
         */
        private List<AppDTO> appDTOS = new ArrayList<>();
        private View mTopSpace;
        private View mDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCategoryName = (TextView) itemView.findViewById(R.id.tv_category_name);
            gridView = (DragAndDropGridView) itemView.findViewById(R.id.grid_view);
            // No background colour is passed, so the cells keep their inflated background; the
            // shared mSelectedItemIds decides their badges.
            adapter = new AppItemAdapter(mContext, appDTOS, mSelectedItemIds);
            gridView.setAdapter(adapter);
            mTopSpace = itemView.findViewById(R.id.space);
            mDivider = itemView.findViewById(R.id.divider);
            initListeners();
        }

        private void initListeners() {
            adapter.setOnItemClickListener(this);
            // Login is checked once, when the holder is built, so long-press editing exists only
            // on holders created while logged in.
            if (LogonHelper.isLoggedIn()) {
                gridView.setOnItemLongClickListener(this);
            }
        }

        public void bindData(LaunchPadCategoryDTO categoryDTO, int position) {
            // A null category, or a name that Utils.isNullString rejects, becomes an empty title,
            // and an empty title hides the title view below.
            String categoryName = (categoryDTO == null || Utils.isNullString(categoryDTO.getName()) ? "" : categoryDTO.getName());
            tvCategoryName.setText(categoryName);
            appDTOS.clear();
            if (categoryDTO != null) {
                appDTOS.addAll(categoryDTO.getAppDtos());
            }
            adapter.setManageEnable(mManageEnable);
            adapter.notifyDataSetChanged();
            if (Utils.isNullString(tvCategoryName.getText())) {
                // An untitled row swaps its title for the top space; the views are only touched
                // when the title's visibility has to change.
                if (tvCategoryName.getVisibility() != View.GONE) {
                    mTopSpace.setVisibility(View.VISIBLE);
                    tvCategoryName.setVisibility(View.GONE);
                }
                // Untitled rows show a divider except the last category row: with 3 categories
                // getItemCount is 5, the last row is at position 3, and 3 >= 5 - 2 hides the
                // divider.
                mDivider.setVisibility(position >= (getItemCount() - 1) - 1 ? View.GONE : View.VISIBLE);
            } else {
                if (tvCategoryName.getVisibility() != View.VISIBLE) {
                    mTopSpace.setVisibility(View.GONE);
                    tvCategoryName.setVisibility(View.VISIBLE);
                }
                // Titled rows never show the divider.
                mDivider.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (mVibrator != null) {
                mVibrator.vibrate(5L);
            }
            // A long press on a category grid first enters manage mode if it is off, telling the
            // listener, and then starts dragging.
            if (!mManageEnable) {
                AppCategoryAdapter.this.setManageEnable(true);
                if (mOnManageListener != null) {
                    mOnManageListener.onManage(true);
                }
            }
            gridView.startDragAndDrop();
            return true;
        }

        @Override
        public void onItemClick(View view, int position, AppDTO appDTO) {
            onAppClick(appDTO);
        }
    }

    /**
     * Outside manage mode opens the app; in manage mode toggles whether the app is selected.
     *
     * @param appDTO
     */
    private void onAppClick(AppDTO appDTO) {
        // Outside manage mode a click opens the app through ModuleDispatchingController using its
        // access control type and router, and a null app is ignored.
        if (!mManageEnable) {
            if (appDTO != null) {
                ModuleDispatchingController.forward(mContext, appDTO.getAccessControlType(), appDTO.getRouter());
            }
            return;
        }
        boolean selected = isAppSelected(appDTO);
        if (selected) {
            // Deselect: the id is removed first. Because getItemId is a boxed Long, remove(Object)
            // is chosen, not remove(int index).
            if (appDTO.getItemId() != null) {
                mSelectedItemIds.remove(appDTO.getItemId());
            }
            // Matching entries are collected first and removed afterwards, because removing inside
            // the for-each loop would throw ConcurrentModificationException; every entry with the
            // same id is removed, duplicates included.
            List<AppDTO> selectedAppDTOs = new ArrayList<>();
            for (AppDTO appDTO2 : mSelectedApps) {
                if (appDTO2 != null && appDTO2.getItemId() != null && appDTO.getItemId() != null) {
                    if (appDTO2.getItemId().longValue() == appDTO.getItemId().longValue()) {
                        selectedAppDTOs.add(appDTO2);
                    }
                }
            }
            mSelectedApps.removeAll(selectedAppDTOs);
            notifyDataSetChanged();
        } else {
            // Apps without an id can't be selected, since selection is tracked by id.
            if (appDTO == null || appDTO.getItemId() == null) {
                return;
            }
            // check limit
            if (mMaxAddCount > 0 && mSelectedApps != null && mSelectedApps.size() >= mMaxAddCount) {
                ToastManager.show(AppCategoryAdapter.this.mContext, AppCategoryAdapter.this.mContext.getString(R.string.appmanagement_add_count_limit, mMaxAddCount));
                return;
            }
            if (mSelectedItemIds != null) {
                // The id and the app are added together so the two lists stay in step.
                mSelectedItemIds.add(appDTO.getItemId());
            }
            if (mSelectedApps != null) {
                mSelectedApps.add(appDTO);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Selection is by id, not by object: the unboxed long is boxed again for contains, which
     * compares Long values with equals.
     */
    private boolean isAppSelected(AppDTO appDTO) {
        if (mSelectedItemIds != null && appDTO != null && appDTO.getItemId() != null) {
            long itemId = appDTO.getItemId();
            return mSelectedItemIds.contains(itemId);
        }
        return false;
    }

    public void setManageEnable(boolean manageEnable) {
        this.mManageEnable = manageEnable;
        // The header, every row and the footer rebind, since each reads mManageEnable while
        // binding.
        notifyDataSetChanged();
    }

    public void setOnManageListener(OnManageListener onManageListener) {
        this.mOnManageListener = onManageListener;
    }

    /**
     * Implemented by the host screen. onManage receives each mode change started from the header
     * button or from a long press, and onResetClicked receives each footer click.
     */
    public interface OnManageListener {
        void onManage(boolean isManage);

        void onResetClicked();
    }
}
