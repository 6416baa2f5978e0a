/*
 * Lets the user pick a default elevator floor for one access group and keeps that choice in a
 * per-user cached settings model. The group arrives as a JSON extra. parseArguments decodes it,
 * loads the cached DefaultModel and builds one FloorDtoCheck row per floor, with the current
 * default marked. initView wires the floor list and the on/off switch: tapping an unchecked row
 * saves that floor and finishes with RESULT_OK, switching on with no default picks the first
 * floor, and switching off drops the group's entry. Every cache change goes through updateCache,
 * which edits mDefaultModel and then writes the whole model back.
 */
package com.taltevo.android.vendor.module.aclink.main.tikong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.taltevo.aclink.rest.aclink.DoorAccessGroupDTO;
import com.taltevo.aclink.rest.aclink.FloorDTO;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.main.tikong.adapter.TikongSettingDefaultAdapter;
import com.taltevo.android.vendor.module.aclink.main.tikong.model.DefaultFloor;
import com.taltevo.android.vendor.module.aclink.main.tikong.model.DefaultModel;
import com.taltevo.android.vendor.module.aclink.main.tikong.model.FloorDtoCheck;
import com.taltevo.android.vendor.module.aclink.main.tikong.model.TikongModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TikongSettingDefaultActivity extends BaseFragmentActivity {

    /**
     * Key under which actionActivityForResult stores the serialized TikongModel and parseArguments
     * reads it back.
     */
    private static final String EXTRA_TIKONG = "tikong";
    private RelativeLayout mLayoutSwitch;
    private SwitchCompat mSwitchTikong;
    private TextView mTitle;
    private ListView mListView;
    private TikongSettingDefaultAdapter mAdapter;
    private List<FloorDtoCheck> mData;
    private TikongModel mTikongModel;
    /**
     * The group's current default floor, or null when it has none; its null-ness sets the switch's
     * starting state and decides whether switching on must pick a floor.
     */
    private FloorDTO mChoosenFloor;
    /**
     * Id of the group from the parsed DTO; it stays 0 when no DTO was parsed, and updateCache uses
     * it as the key for adding or removing entries.
     */
    private long mChoosenGroupId;
    /**
     * Cached settings for all groups; it may be null, in which case updateCache builds a new model
     * before saving.
     */
    private DefaultModel mDefaultModel;

    /**
     * The context is cast to TikongActivity, so any other caller gets a ClassCastException; tilong
     * must be the JSON form of a TikongModel.
     */
    public static void actionActivityForResult(Context context, String tilong, int requestCode){
        Intent intent = new Intent(context, TikongSettingDefaultActivity.class);
        intent.putExtra(EXTRA_TIKONG, tilong);
       ((TikongActivity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_tikong_setting_default);
        // Must run before initView, because the adapter is built on mData and the switch state
        // depends on mChoosenFloor.
        parseArguments();
        initView();
    }

    private void parseArguments() {
        String title = null;
        String tikong = getIntent().getStringExtra(EXTRA_TIKONG);

        mDefaultModel = CacheAccessControl.loadTikongSetting(this);

       // Created before the extra is checked, so the adapter always gets a non-null list, empty
       // when the extra is missing or cannot be parsed.
       mData = new ArrayList<>();

        if(tikong != null){
            mTikongModel = GsonHelper.fromJson(tikong, TikongModel.class);
            if(mTikongModel != null && mTikongModel.getDto() != null){
                DoorAccessGroupDTO dto = mTikongModel.getDto();
                if(dto != null) {
                    title = dto.getGroupName();
                }

                mChoosenFloor = mTikongModel.getDefaultFloor();

                if(mTikongModel.getDto() != null) {
                    mChoosenGroupId = mTikongModel.getDto().getId();

                    if (mTikongModel.getDto().getFloors() != null) {
                        for (int i = 0; i < mTikongModel.getDto().getFloors().size(); i++) {
                            FloorDtoCheck floorDTO = new FloorDtoCheck();
                            // Rows are matched to the default by floor string equality; for
                            // example, floors "1","2","3" with default "2" give checks false,
                            // true, false.
                            if(mChoosenFloor != null && dto.getFloors().get(i).getFloor().equals(mChoosenFloor.getFloor())){
                                floorDTO.setCheck(true);
                            }else{
                                floorDTO.setCheck(false);
                            }
                            floorDTO.setFloorDTO(dto.getFloors().get(i));
                            mData.add(floorDTO);
                        }
                    }
                }
            }
        }

        // The title is only replaced when the group has a name; otherwise the window keeps its
        // existing title.
        if(title != null){
            setTitle(title);
        }

    }

    private void initView(){
        mLayoutSwitch = (RelativeLayout)findViewById(R.id.layout_switch);
        mSwitchTikong = (SwitchCompat)findViewById(R.id.switch_tikong_auto);
        mTitle = (TextView)findViewById(R.id.tv_title);
        mListView = (ListView)findViewById(R.id.listview);
        mAdapter = new TikongSettingDefaultAdapter(this, mData);
        mListView.setAdapter(mAdapter);
        if(mChoosenFloor != null){
            mListView.setVisibility(View.VISIBLE);
        }
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only an unchecked row that is tapped sets isUpdate; tapping the row that is
                // already checked goes to the else branch, which unchecks it without touching the
                // cache, and the screen stays open.
                boolean isUpdate = false;
                for (int i = 0; i < mData.size(); i++) {
                    if (i == position && !mData.get(position).isCheck()) {
                        mData.get(i).setCheck(true);
                        mChoosenFloor = mData.get(i).getFloorDTO();
                        updateCache(mChoosenGroupId, mChoosenFloor, true);
                        isUpdate = true;
                    } else {
                        mData.get(i).setCheck(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }

                // The screen finishes with RESULT_OK only after a new floor was saved, so the
                // caller knows when to reload the defaults.
                if(isUpdate) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

        mLayoutSwitch.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Tapping anywhere on the row flips the switch, which in turn runs the
                // checked-change listener below.
                if(mSwitchTikong.isChecked()){
                    mSwitchTikong.setChecked(false);
                }else{
                    mSwitchTikong.setChecked(true);
                }
            }
        });

        mSwitchTikong.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                // When a default already exists, switching on changes nothing. Otherwise the first
                // floor becomes the default and is saved; for example, floors "3","5" give "3".
                // With no floors, the views are only shown.
                if(mChoosenFloor == null){
                    if(mData != null && mData.size() > 0){
                        mData.get(0).setCheck(true);
                        mAdapter.notifyDataSetChanged();
                        mChoosenFloor = mData.get(0).getFloorDTO();
                        updateCache(mChoosenGroupId, mChoosenFloor, true);
                    }
                    mAdapter.notifyDataSetChanged();
                    mTitle.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.VISIBLE);

                }
            }else{
                mTitle.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);

                // Switching off removes this group's entry from the cache and clears mChoosenFloor,
                // so switching on again reselects and re-saves a floor.
                updateCache(mChoosenGroupId, null, false);
                // Every row is unchecked so that the list matches the cleared default.
                mChoosenFloor = null;
                for (FloorDtoCheck item : mData) {
                    item.setCheck(false);
                }
                mAdapter.notifyDataSetChanged();

            }
        });

        // If this call changes the switch state, the listener above runs; turning it off that way
        // hides the list and removes any cached entry for the group.
        if(mChoosenFloor != null){
            mSwitchTikong.setChecked(true);
        }else{
            mSwitchTikong.setChecked(false);
        }

    }

    // Stores or removes the default floor of the given group in the cached settings
    private void updateCache(long mChoosenGroupId, FloorDTO floor, boolean isAdd){

        // With a cached model, an add replaces the floor of the group's entry or appends a new
        // entry, while a remove deletes every entry for the group. For example, with [{7, "2"}],
        // adding group 7 with floor "5" gives [{7, "5"}], and adding group 9 appends {9, floor}.
        if(mDefaultModel != null){
            List<DefaultFloor> list = mDefaultModel.getList();
            if(isAdd) {
                if (list != null && list.size() > 0) {
                    boolean isUpdate = false;
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getGroupId() == mChoosenGroupId) {
                            list.get(j).setFloorDTO(floor);
                            isUpdate = true;
                            break;
                        }
                    }
                    if (!isUpdate) {
                        DefaultFloor df = new DefaultFloor();
                        df.setGroupId(mChoosenGroupId);
                        df.setFloorDTO(floor);
                        list.add(df);
                    }
                } else {
                    // An empty or null list is replaced by a fresh list holding only this group's
                    // entry.
                    DefaultFloor df = new DefaultFloor();
                    df.setGroupId(mChoosenGroupId);
                    df.setFloorDTO(floor);
                    List<DefaultFloor> txList = new ArrayList<>();
                    txList.add(df);
                    mDefaultModel.setList(txList);
                }
            }else{
                if(list != null && list.size() > 0){
                    // Removal goes through the iterator, so entries can be deleted mid-loop
                    // without a ConcurrentModificationException.
                    Iterator<DefaultFloor> it=list.iterator();
                    while(it.hasNext()){
                        if(it.next().getGroupId() == mChoosenGroupId){
                            it.remove();
                        }
                    }
                }
            }
        }else{
            // This branch does not check isAdd: the new model for the current user always gets one
            // entry for the group, holding the floor passed in, which is null on a remove.
            mDefaultModel = new DefaultModel();
            mDefaultModel.setUserId(UserInfoCache.getUid());
            DefaultFloor df = new DefaultFloor();
            df.setFloorDTO(floor);
            List<DefaultFloor> list = new ArrayList<>();
            df.setGroupId(mChoosenGroupId);
            list.add(df);
            mDefaultModel.setList(list);
        }

        // Each path saves the whole model, so the cache ends up holding exactly what mDefaultModel
        // holds.
        CacheAccessControl.cacheTikongSetting(mDefaultModel);

    }
}
