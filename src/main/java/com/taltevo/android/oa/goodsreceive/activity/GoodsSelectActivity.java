/*
 * Drives a three-step picker of warehouse, category and material, where each step is a tab title
 * plus a CommonSelectFragment in one shared container. updateTab creates tabs as the user
 * advances, and clicking an earlier title only switches which fragment is shown. Selections arrive
 * as CommonSelectDto events posted by the fragments. A warehouse or category pick is stored in
 * mSelectDto, relabels its tab and opens the next one; a material pick finishes with the combined
 * choice as a JSON result. When an earlier step is chosen again, an UpdateSelectEvent tells the
 * already-built later fragment to reload with the new ids.
 */
package com.taltevo.android.oa.goodsreceive.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.goodsreceive.GoodConstants;
import com.taltevo.android.oa.goodsreceive.fragment.CommonSelectFragment;
import com.taltevo.android.oa.goodsreceive.model.bean.CommonSelectDto;
import com.taltevo.android.oa.goodsreceive.model.event.UpdateSelectEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.device_management.MaterialsForFlowCaseDTO;
import com.taltevo.rest.warehouse.ListCategoriesByWarehouseDTO;
import com.taltevo.rest.warehouse.ListWarehousesByCommunityDTO;
import com.taltevo.rest.warehouse.SearchMaterialsByCategoryDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodsSelectActivity extends BaseFragmentActivity {

    private LinearLayout mllContainer;
    private LayoutInflater mLayoutInflater;
    private LinearLayout mllTabLayout;
    private View mIndicator;

    /**
     * Placeholder titles, one per step, indexed by tab position; a tab shows its hint until a
     * choice replaces it with the chosen name.
     */
    private String[] mHintTitles = {TaltevoApp.getContext().getString(R.string.goods_choose_warehouse),
            TaltevoApp.getContext().getString(R.string.goods_choose_classification), TaltevoApp.getContext().getString(R.string.goods_select_items)};
    /**
     * Current label of each tab; after a new choice it is cut back to the tabs up to and including
     * the active one.
     */
    private List<String> mTitleList = new ArrayList<>();
    /**
     * Title views and fragments are appended together in addTab, so the same index names the same
     * step in both lists.
     */
    private List<TextView> mTitleViewList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Stays -1 until initData opens the first tab.
     */
    private int mCurrentIndex = -1;
    /**
     * Accumulates the warehouse, category and material picked so far; it supplies the ids passed
     * to fragments and the final result.
     */
    private CommonSelectDto mSelectDto = new CommonSelectDto();

    /**
     * The caller receives the choice in onActivityResult as JSON under the "materialsDTO" extra.
     */
    public static void actionActivityForResult(Activity activity,int requestCode) {
        activity.startActivityForResult(new Intent(activity, GoodsSelectActivity.class),requestCode);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_select);
        initialize();
    }

    private void initialize(){
        initView();
        initListener();
        initData();
    }

    private void initView(){
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);
        mllTabLayout = (LinearLayout) findViewById(R.id.layout_tab);
        mIndicator = (View)findViewById(R.id.indicator);
        mLayoutInflater = LayoutInflater.from(this);
    }

    private void initData(){
        updateTab(0,true);
    }

    /**
     * Makes tab index active. isSetText is true when a new choice reaches the tab: its label
     * resets to the hint, later tabs are hidden and an existing fragment is asked to reload. It is
     * false for a title click, which only switches fragments. Example: at start, updateTab(0,true)
     * finds both lists empty, so it appends hint 0 and builds tab 0 with ids 0. If the user
     * returns to tab 0 and picks another warehouse, updateTab(1,true) finds tab 1 built, resets
     * its label, posts UpdateSelectEvent(1, newWarehouseId, categoryId) and hides tab 2.
     */
    private void updateTab(int index,boolean isSetText){
        mCurrentIndex = index;
        if (mTitleList.size() <= mCurrentIndex) {
            mTitleList.add(mHintTitles[mCurrentIndex]);
        }else if(isSetText){
            mTitleList.set(mCurrentIndex,mHintTitles[mCurrentIndex]);
        }

        if (mFragmentList.size() <= mCurrentIndex) {
            addTab();
        }else{
            mTitleViewList.get(mCurrentIndex).setText(mTitleList.get(mCurrentIndex));
            if (isSetText){
                EventBus.getDefault().post(new UpdateSelectEvent(mCurrentIndex,getWarehouseId(),getCategoryId()));
            }

        }
        // The previous tab's label may have just been set to the chosen name, so its view is
        // refreshed here.
        if (mCurrentIndex > 0){
            mTitleViewList.get(mCurrentIndex -1).setText(mTitleList.get(mCurrentIndex -1));
        }
        updateTabsVisibility(mCurrentIndex,isSetText);
        updateIndicator(mCurrentIndex);
    }

    /**
     * Reached only when the tab at mCurrentIndex has no fragment yet, so appending keeps both
     * lists indexed by step.
     */
    private void addTab(){
        TextView titleView = createTitleView(mCurrentIndex);
        Fragment fragment = createFragment(mCurrentIndex);
        mTitleViewList.add(titleView);
        mFragmentList.add(fragment);
    }

    /**
     * The fragment receives the ids chosen so far, 0 when none, and is added to the shared
     * container; updateTabsVisibility later decides which fragment shows.
     */
    private Fragment createFragment(int index) {
        CommonSelectFragment fragment = CommonSelectFragment.getInstance(index,getWarehouseId(),getCategoryId());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Returns 0 while no warehouse is chosen, so the result can always be passed as a primitive
     * long.
     */
    private long getWarehouseId() {
        if (Objects.isNull(mSelectDto) || Objects.isNull(mSelectDto.getWarehousesDTO()) || Objects.isNull(mSelectDto.getWarehousesDTO().getWarehouseId())) {
            return 0L;
        }else {
            return mSelectDto.getWarehousesDTO().getWarehouseId();
        }
    }

    /**
     * Returns 0 while no category is chosen, matching getWarehouseId.
     */
    private long getCategoryId() {
        if (Objects.isNull(mSelectDto) || Objects.isNull(mSelectDto.getCategoryDTO()) || Objects.isNull(mSelectDto.getCategoryDTO().getCategoryId())) {
            return 0L;
        }else {
            return mSelectDto.getCategoryDTO().getCategoryId();
        }
    }

    /**
     * Clicking a title reopens that step without clearing later choices; clicking the active title
     * does nothing.
     */
    private TextView createTitleView(int index) {
        TextView titleView = (TextView) mLayoutInflater.inflate(R.layout.item_goods_topbar_title, mllTabLayout, false);
        mllTabLayout.addView(titleView);
        titleView.setText(mTitleList.get(index));
        titleView.setOnClickListener(v -> {
            if (mCurrentIndex == index) {
                return;
            }
            updateTab(index,false);
        });
        return titleView;
    }

    /**
     * With isSetText, titles are truncated to index+1 entries and later title views are hidden and
     * disabled, so re-choosing a step drops the tabs after it. In every case all fragments are
     * hidden and only the active one is shown, in a single transaction.
     */
    private void updateTabsVisibility(int index,boolean isSetText) {
        if (isSetText) mTitleList = mTitleList.subList(0, index + 1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mTitleViewList.size(); i++) {
            TextView titleView = mTitleViewList.get(i);
            if (isSetText) {
                titleView.setVisibility(i <= index ? View.VISIBLE : View.GONE);
                titleView.setEnabled(i <= index);
            }

            transaction.hide(mFragmentList.get(i));
        }
        transaction.show(mFragmentList.get(index));
        transaction.commitAllowingStateLoss();
    }

    /**
     * Posted so the animation reads the title's position and measured width after layout, which a
     * just-added title view does not have yet.
     */
    private void updateIndicator(int index) {
        mllContainer.post(() -> buildIndicatorAnimatorTowards(mTitleViewList.get(index)).start());
    }

    /**
     * Moves the indicator's X and resizes its width to the title's at the same time, under one
     * interpolator.
     */
    private AnimatorSet buildIndicatorAnimatorTowards(TextView titleView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIndicator, "X", mIndicator.getX(), titleView.getX());
        ViewGroup.LayoutParams layoutParams = mIndicator.getLayoutParams();
        ValueAnimator widthAnimator = ValueAnimator.ofInt(layoutParams.width, titleView.getMeasuredWidth());
        widthAnimator.addUpdateListener(animation -> {
            layoutParams.width = (int) animation.getAnimatedValue();
            mIndicator.setLayoutParams(layoutParams);
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(animator, widthAnimator);
        return animatorSet;
    }

    /**
     * Receives a pick from any step fragment. Only the field for the pick's type is replaced, so
     * earlier choices survive, and cancelling delivery keeps the event from later subscribers.
     */
    @Subscribe
    public void CommonSelectDto(CommonSelectDto selectDto){
        switch (selectDto.getType()){
            case GoodConstants.SELECT_GOODS:
                mSelectDto.setMaterialDTO(selectDto.getMaterialDTO());
                break;
            case GoodConstants.SELECT_CLASSIFY:
                mSelectDto.setCategoryDTO(selectDto.getCategoryDTO());
                break;
            case GoodConstants.SELECT_WAREHOUSE:
                mSelectDto.setWarehousesDTO(selectDto.getWarehousesDTO());
                break;
        }
        EventBus.getDefault().cancelEventDelivery(selectDto);
        // Picking a material ends the selection; otherwise move on to the next tab
        if (selectDto.getType() == GoodConstants.SELECT_GOODS){
            setResult(mSelectDto);
        }else{
            // The pick's type is used directly as a tab index, so the type constants must equal
            // the tab positions; the chosen name becomes this tab's label.
            mTitleList.set(selectDto.getType(),selectDto.getName());
            // Opens the following tab with isSetText true, which resets its hint and either
            // creates its fragment or makes it reload.
            updateTab(++mCurrentIndex,true);
        }

    }

    /**
     * Copies whichever of category, warehouse and material were chosen into one
     * MaterialsForFlowCaseDTO, leaving missing parts unset. The DTO is serialised with Gson into
     * the "materialsDTO" extra and returned as RESULT_OK, and the activity then finishes.
     */
    private void setResult(CommonSelectDto mSelectDto){
        if (Objects.nonNull(mSelectDto)){
            MaterialsForFlowCaseDTO materialsForFlowCaseDTO = new MaterialsForFlowCaseDTO();
            ListCategoriesByWarehouseDTO categoryDTO = mSelectDto.getCategoryDTO();
            ListWarehousesByCommunityDTO warehousesDTO = mSelectDto.getWarehousesDTO();
            SearchMaterialsByCategoryDTO materialDTO = mSelectDto.getMaterialDTO();
            if (Objects.nonNull(categoryDTO)){
                materialsForFlowCaseDTO.setCategoryId(categoryDTO.getCategoryId());
                materialsForFlowCaseDTO.setCategoryName(categoryDTO.getCategoryName());
            }
            if (Objects.nonNull(warehousesDTO)){
                materialsForFlowCaseDTO.setWarehouseName(warehousesDTO.getWarehouseName());
                materialsForFlowCaseDTO.setWarehouseId(warehousesDTO.getWarehouseId());
            }
            if (Objects.nonNull(materialDTO)){
                materialsForFlowCaseDTO.setMaterialName(materialDTO.getMaterialName());
                materialsForFlowCaseDTO.setTypeNo(materialDTO.getTypeNo());
                materialsForFlowCaseDTO.setMaterialId(materialDTO.getMaterialId());
                materialsForFlowCaseDTO.setStock(materialDTO.getStock());
            }
            Intent intent = new Intent();
            intent.putExtra("materialsDTO", GsonHelper.toJson(materialsForFlowCaseDTO));
            setResult(RESULT_OK,intent);
            this.finish();
        }
    }

    private void initListener(){}
}
