/*
 * Provides a three-column province, city and area picker built from the region tree that the
 * server returns. The constructor inflates the layout, wires the listeners and sends the request;
 * the callback fills the province column and then the first province's cities and that city's
 * areas. The four lists are shared state: moving a picker rebuilds the lower lists from the
 * children of the chosen node. Confirm reads each picker's position against its list, reports the
 * three nodes to the listener, then hides. hide cancels pending requests tagged with this object.
 */
package com.taltevo.android.modual.form.component.editor.switcher.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.rest.region.RegionTreeRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.picker.Picker;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionTreeCommand;
import com.taltevo.rest.region.RegionTreeDTO;
import com.taltevo.rest.region.RegionTreeRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class RegionPickerView {
    private Context mContext;
    private View mView;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private Picker mProvincePicker;
    private Picker mCityPicker;
    private Picker mAreaPicker;
    /**
     * mProvinces copies the top-level list, mCitys holds the chosen province's children and mAreas
     * the chosen city's children; each index matches a picker row.
     */
    private List<RegionTreeDTO> mRegions = new ArrayList<>();
    private List<RegionTreeDTO> mProvinces = new ArrayList<>();
    private List<RegionTreeDTO> mCitys = new ArrayList<>();
    private List<RegionTreeDTO> mAreas = new ArrayList<>();

    /**
     * The position listeners update these, but confirm recomputes all three from the picker
     * positions before reporting.
     */
    private RegionTreeDTO mCurrentProvince;
    private RegionTreeDTO mCurrentCity;
    private RegionTreeDTO mCurrentArea;
    private OnRegionConfirmListener mOnRegionConfirmListener;

    public RegionPickerView(Context context) {
        mContext = context;
        initViews();
        initListeners();
        // Views must exist before listeners are attached, and the request goes last so its
        // callback finds the pickers ready.
        requestData();

    }

    private void initViews() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_form_region_picker, null);
        mTvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        mTvConfirm = mView.findViewById(R.id.tv_confirm);
        mProvincePicker = mView.findViewById(R.id.picker_province);
        mCityPicker = mView.findViewById(R.id.picker_city);
        mAreaPicker = mView.findViewById(R.id.picker_area);

    }

    private void initListeners() {
        mTvCancel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                hide();
            }
        });
        mTvConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mOnRegionConfirmListener != null){
                    // Each level is resolved by bounds-checking the picker position against its
                    // list; for example, position 3 with only two cities, or position -1, gives a
                    // null city.
                    mCurrentProvince = mProvincePicker.getPosition() >= 0 && mProvincePicker.getPosition() < mProvinces.size() ? mProvinces.get(mProvincePicker.getPosition()) : null;
                    mCurrentCity = mCityPicker.getPosition() >= 0 && mCityPicker.getPosition() < mCitys.size() ? mCitys.get(mCityPicker.getPosition()) : null;
                    mCurrentArea = mAreaPicker.getPosition() >= 0 && mAreaPicker.getPosition() < mAreas.size() ? mAreas.get(mAreaPicker.getPosition()) : null;
                    mOnRegionConfirmListener.onRegionConfirm(mCurrentProvince,mCurrentCity,mCurrentArea);
                }
                // Hides whether or not a listener was set.
                hide();
            }
        });
        mProvincePicker.setOnPositionChangeListener((oldPosition, position) -> {
            // A new province replaces the city list with its children and resets the city picker
            // to row 0; the area list is then rebuilt from the first city, so the columns stay
            // consistent.
            mCurrentProvince = position >= 0 && position < mProvinces.size() ? mProvinces.get(position) : null;
            //重新设值
            mCitys.clear();
            mCitys.addAll(mCurrentProvince.getChildren());
            List<String> cityStrS = new ArrayList<>();
            for (RegionTreeDTO regionTreeDTO : mCitys){
                cityStrS.add(regionTreeDTO.getName());
            }
            mCityPicker.setPosition(0);
            mCityPicker.setData(cityStrS);
            //area
            if (CollectionUtils.isNotEmpty(mCitys)){
                mCurrentCity = mCitys.get(0);
                //重新设值
                mAreas.clear();
                mAreas.addAll(mCurrentCity.getChildren());
                List<String> areaStrS = new ArrayList<>();
                for (RegionTreeDTO regionTreeDTO : mAreas){
                    areaStrS.add(regionTreeDTO.getName());
                }
                mAreaPicker.setPosition(0);
                mAreaPicker.setData(areaStrS);

                if (CollectionUtils.isNotEmpty(mAreas)){
                    mCurrentArea = mAreas.get(0);
                }
            } else {
                // A province without cities clears the current city and area and empties the area
                // column.
                mCurrentCity = null;
                mCurrentArea = null;
                mAreas.clear();
                mAreaPicker.setPosition(0);
                mAreaPicker.setData(new ArrayList<>());
            }


        });

        mCityPicker.setOnPositionChangeListener((oldPosition, position) -> {
            // A new city only rebuilds the area list and resets the area picker to row 0;
            // mCurrentArea is left unchanged here, but confirm derives the area from the area
            // picker's position.
            mCurrentCity = position >= 0 && position < mCitys.size() ? mCitys.get(position) : null;
            //重新设值
            mAreas.clear();
            mAreas.addAll(mCurrentCity.getChildren());
            List<String> areaStrS = new ArrayList<>();
            for (RegionTreeDTO regionTreeDTO : mAreas){
                areaStrS.add(regionTreeDTO.getName());
            }
            mAreaPicker.setPosition(0);
            mAreaPicker.setData(areaStrS);

        });

        mAreaPicker.setOnPositionChangeListener((oldPosition, position) -> {
            mCurrentArea = position >= 0 && position < mAreas.size() ? mAreas.get(position) : null;

        });
    }

    private void requestData() {
        RegionTreeCommand command = new RegionTreeCommand();
        command.setNamespaceId(0);
        RegionTreeRequest request = new RegionTreeRequest(mContext, command);
        request.setRestCallback( mRestCallback);
        // The request is tagged with this object, so cancelAll(this) in hide cancels it if it is
        // still pending.
        RestRequestManager.addRequest(request.call(), this);
    }

    private RestCallback mRestCallback = new RestCallback() {
        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state){
                case DONE:

                    break;
            }
        }

        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            RegionTreeRestResponse restResponse = (RegionTreeRestResponse) response;
            // A missing response body becomes an empty list, which leads to the no-data toast and
            // hiding the picker.
            mRegions = restResponse.getResponse() ==  null ? new ArrayList<>() : restResponse.getResponse().getList();
            if (CollectionUtils.isNotEmpty(mRegions)){
                //province
                mProvinces.clear();
                mProvinces.addAll(mRegions);
                List<String> proStringS = new ArrayList<>();
                for (RegionTreeDTO regionTreeDTO : mProvinces){
                    proStringS.add(regionTreeDTO.getName());
                }
                mProvincePicker.setData(proStringS);
                // The starting selection is the first province, its first city and that city's
                // first area; only mCurrentArea is assigned here, since confirm reads positions
                // anyway.
                mProvincePicker.setPosition(0);
                //city
                if (CollectionUtils.isNotEmpty(mProvinces)){
                    mCitys.clear();
                    mCitys.addAll(mProvinces.get(0).getChildren());
                    List<String> cityStrS = new ArrayList<>();
                    for (RegionTreeDTO regionTreeDTO : mCitys){
                        cityStrS.add(regionTreeDTO.getName());
                    }
                    mCityPicker.setData(cityStrS);
                    mCityPicker.setPosition(0);
                    //area
                    if (CollectionUtils.isNotEmpty(mCitys)){
                        mAreas.clear();
                        mAreas.addAll(mCitys.get(0).getChildren());
                        List<String> areaStrS = new ArrayList<>();
                        for (RegionTreeDTO regionTreeDTO : mAreas){
                            areaStrS.add(regionTreeDTO.getName());
                        }
                        mAreaPicker.setData(areaStrS);
                        mAreaPicker.setPosition(0);
                        if (CollectionUtils.isNotEmpty(mAreas)){
                            mCurrentArea = mAreas.get(0);
                        }
                    }
                }
            }else {
                ToastManager.show(mContext, R.string.form_no_data);
                // Has an effect only if the view is visible; otherwise hide does nothing.
                hide();
            }


            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String message) {

            // On error the pickers keep whatever data they already had and nothing is shown to the
            // user.
            return false;
        }
    };

    public View getView(){
        return mView;
    }

    public void show(){
        // show never sends a new request, so after hide has cancelled a pending load the columns
        // keep their earlier contents.
        if (!isShow()){
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void hide(){
        if (isShow()){
            RestRequestManager.cancelAll(RegionPickerView.this);
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示或隐藏取消按钮
     * @param visible 是否显示
     */
    public void setCancelButtonVisibility(boolean visible){
        if (visible){
            mTvCancel.setVisibility(View.VISIBLE);
        }else {
            mTvCancel.setVisibility(View.GONE);

        }
    }

    public boolean isShow(){
        // Visibility of the inflated root view is the only measure of whether the picker is shown.
        return mView.getVisibility() == View.VISIBLE;
    }

    public void setOnRegionConfirmListener(OnRegionConfirmListener onRegionConfirmListener) {
        this.mOnRegionConfirmListener = onRegionConfirmListener;
    }

    public interface OnRegionConfirmListener{
        /**
         * Any argument can be null when the matching picker position does not fall inside its
         * list.
         */
        void onRegionConfirm(RegionTreeDTO province, RegionTreeDTO city, RegionTreeDTO area);
    }
}
