/*
 * Lists the launchpad's component groups in a drag-sortable RecyclerView and lets the parent panel
 * find out whether the user changed their order. The view model is set up from the layout id and
 * launchpad type in the arguments and publishes the groups. Each update refills mData in place and
 * saves the groups' origin ids in mPreGroupOriginIds as the starting order.
 * getSelectedGroupOriginIds reads mData's current order, and isComponentSortChange compares that
 * order with the saved starting order.
 */
package com.taltevo.android.modual.standardlaunchpad.layoutmanagement;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.standardlaunchpad.layoutmanagement.adapter.LaunchPadLayoutItemAdapter;
import com.taltevo.android.modual.standardlaunchpad.layoutmanagement.viewmodel.ComponentSettingViewModel;
import com.taltevo.android.utils.ColorUtils;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class LaunchPadComponentSettingFragment extends BaseFragment {

    private ComponentSettingViewModel mViewModel;

    private RecyclerView mRecyclerView;

    private LaunchPadLayoutItemAdapter mAdapter;

    //  自定义首页布局 layoutId
    private Long mLayoutId;
    //  自定义首页布局 launchpadType
    private int mLaunchPadType = 0;
    /**
     * The adapter is built with this same list instance, so it is cleared and refilled in place
     * and never replaced.
     */
    private List<ItemGroupDTO> mData = new ArrayList<>();

    /**
     * Origin ids in the order last delivered by the view model, skipping null groups and null ids.
     * This is the starting order that isComponentSortChange compares against.
     */
    private List<Long> mPreGroupOriginIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_launchpad_component_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArguments();

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter must exist before initListeners, because that method sets up the adapter's
        // draggable module and footer.
        mAdapter = new LaunchPadLayoutItemAdapter(getContext(), mData);
        initListeners();
        mRecyclerView.setAdapter(mAdapter);

        mViewModel = new ViewModelProvider(this).get(ComponentSettingViewModel.class);
        mViewModel.init(mLayoutId, mLaunchPadType);
        mViewModel.getItemGroups().observe(getViewLifecycleOwner(), new Observer<List<ItemGroupDTO>>() {
            @Override
            public void onChanged(List<ItemGroupDTO> groupDTOS) {
                // Refilling the shared list keeps the adapter's reference valid;
                // notifyDataSetChanged is needed because the whole content is replaced.
                mData.clear();
                mData.addAll(groupDTOS);
                mAdapter.notifyDataSetChanged();

                // The starting order is saved again on every delivery, so a reload from the view
                // model also resets what counts as unchanged.
                mPreGroupOriginIds.clear();
                for (ItemGroupDTO groupDTO : mData) {
                    if (groupDTO != null && groupDTO.getOriginId() != null) {
                        mPreGroupOriginIds.add(groupDTO.getOriginId());
                    }
                }
            }
        });
    }

    /**
     * When a key is absent, mLayoutId stays null and mLaunchPadType stays 0; both are passed to
     * the view model as they are.
     */
    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(LaunchPadLayoutManageFragment.KEY_LAYOUT_ID)) {
                mLayoutId = bundle.getLong(LaunchPadLayoutManageFragment.KEY_LAYOUT_ID);
            }
            if (bundle.containsKey(LaunchPadLayoutManageFragment.KEY_LAUNCHPAD_TYPE)) {
                mLaunchPadType = bundle.getInt(LaunchPadLayoutManageFragment.KEY_LAUNCHPAD_TYPE);
            }
        }
    }

    /**
     * 根据 组件 order 判断 顺序是否改变
     */
    public boolean isComponentSortChange(List<Long> groupOriginIdList) {
        // Both lists empty means no change. If exactly one is empty, neither branch applies and
        // the method falls through to return true.
        if (CollectionUtils.isEmpty(mPreGroupOriginIds) && CollectionUtils.isEmpty(groupOriginIdList)) {
            return false;
        }
        if (CollectionUtils.isNotEmpty(mPreGroupOriginIds) && CollectionUtils.isNotEmpty(groupOriginIdList)) {
            if (mPreGroupOriginIds.size() != groupOriginIdList.size()) {
                return true;
            } else {
                // Returns false only when the loop reaches the last index without a mismatch. For
                // example, [5,7,9] against [5,9,7] breaks at index 1 and returns true, while
                // [5,7,9] against [5,7,9] returns false at index 2.
                final int listSize = mPreGroupOriginIds.size();
                for (int i = 0; i < listSize; i++) {
                    // longValue makes this a numeric comparison rather than a Long reference
                    // comparison.
                    if (mPreGroupOriginIds.get(i).longValue() != groupOriginIdList.get(i)) {
                        break;
                    }
                    if (i == listSize - 1) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Builds the current order from mData using the same null filtering as the starting order, so
     * the two lists can be compared index by index.
     */
    public List<Long> getSelectedGroupOriginIds() {
        List<Long> groupOriginIdList = new ArrayList<>();
        for (ItemGroupDTO groupDTO : mData) {
            if (groupDTO != null && groupDTO.getOriginId() != null) {
                groupOriginIdList.add(groupDTO.getOriginId());
            }
        }
        return groupOriginIdList;
    }

    /*-------- 拖动 start ------- */

    private void initListeners() {
        // On drag start the item background fades from white to white at 0.7 alpha over 300 ms,
        // and drag end runs the reverse. ValueAnimator.ofArgb needs API 21, so older devices get
        // no fade.
        OnItemDragListener listener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
                // 开始拖动时，item背景色渐变
                int startColor = Color.WHITE;
                int endColor = ColorUtils.getColorWithAlpha(startColor, 0.7f);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ValueAnimator v = ValueAnimator.ofArgb(startColor, endColor);
                    v.addUpdateListener(animation -> holder.itemView.setBackgroundColor((int) animation.getAnimatedValue()));
                    v.setDuration(300);
                    v.start();
                }
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {}

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {
                // 结束拖动时，item背景色渐变恢复
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
                int startColor = Color.WHITE;
                int endColor = ColorUtils.getColorWithAlpha(startColor, 0.7f);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ValueAnimator v = ValueAnimator.ofArgb(endColor, startColor);
                    v.addUpdateListener(animation -> holder.itemView.setBackgroundColor((int) animation.getAnimatedValue()));
                    v.setDuration(300);
                    v.start();
                }
                // Rebinds all rows after a drop so every item shows its new position.
                mAdapter.notifyDataSetChanged();
            }
        };
        // Swiping is off. A drag is started from the iv_sort_control view with a long press.
        mAdapter.getDraggableModule().setSwipeEnabled(false);
        mAdapter.getDraggableModule().setToggleViewId(R.id.iv_sort_control);
        mAdapter.getDraggableModule().setDragEnabled(true);
        mAdapter.getDraggableModule().setDragOnLongPressEnabled(true);
        mAdapter.getDraggableModule().setOnItemDragListener(listener);

        // Adds the footer row below the sortable items.
        mAdapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.recycler_item_footer_workbench_layout_order_edit,null));
    }

}
