/*
 * Shows a dark and a light option for the launchpad appearance and keeps the choice in the view
 * model's LiveData, where 1 means light and 2 means dark. The observer set up in onViewCreated
 * checks the matching radio button whenever that value changes. Clicks on either row, or a change
 * in the radio group, write the value back through updateAppearanceStyle.
 * LaunchPadLayoutManageFragment reads the final value through getAppearanceStyle when Done is
 * pressed.
 */
package com.taltevo.android.modual.standardlaunchpad.layoutmanagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.standardlaunchpad.layoutmanagement.viewmodel.AppearanceSettingViewModel;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.XRadioGroup;

public class LaunchPadAppearanceSettingFragment extends BaseFragment {

    private XRadioGroup mRgStyle;
    private RadioButton mRbStyleDark;
    private RadioButton mRbStyleLight;

    private AppearanceSettingViewModel mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_launchpad_appearance_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRgStyle = (XRadioGroup) findViewById(R.id.rg_style);
        mRbStyleDark = (RadioButton) findViewById(R.id.rb_style_dark);
        mRbStyleLight = (RadioButton) findViewById(R.id.rb_style_light);
        findViewById(R.id.layout_style_dark).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_style_light).setOnClickListener(mMildClickListener);

        // 1: light style, anything else: dark style
        Observer<Integer> observer = style -> {
            // Only exactly 1 selects light; any other value, such as 2 or an unexpected 0, shows
            // the dark button as checked.
            if(style != 1) {
                mRbStyleDark.setChecked(true);
            } else {
                mRbStyleLight.setChecked(true);
            }
        };

        mViewModel = new ViewModelProvider(this).get(AppearanceSettingViewModel.class);
        mViewModel.getAppearanceStyleLiveData().observe(getViewLifecycleOwner(), observer);
        mViewModel.init();

        // Any checked id other than the light button is stored as 2, so dark is the fallback here
        // as well.
        mRgStyle.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if(checkedId == R.id.rb_style_light) {
                updateAppearanceStyle(1);
            }
            else {
                updateAppearanceStyle(2);
            }
        });
    }

    /**
     * Writing to the LiveData also runs the observer above, so the radio buttons follow every
     * change made here.
     */
    private void updateAppearanceStyle(int style){
        mViewModel.getAppearanceStyleLiveData().setValue(style);
    }

    /**
     * Returns 2 (dark) while the LiveData holds no value yet, so callers always get a usable
     * style; otherwise it returns the stored value.
     */
    public int getAppearanceStyle(){
        if(mViewModel.getAppearanceStyleLiveData().getValue() == null)
            return 2;
        return mViewModel.getAppearanceStyleLiveData().getValue();
    }

    /**
     * Clicks on the whole row layouts do the same as the radio buttons: the dark row stores 2 and
     * the light row stores 1. Clicks on other views are ignored.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int i = v.getId();
            if (i == R.id.layout_style_dark) {
                updateAppearanceStyle(2);
            } else if (i == R.id.layout_style_light) {
                updateAppearanceStyle(1);
            }
        }
    };
}
