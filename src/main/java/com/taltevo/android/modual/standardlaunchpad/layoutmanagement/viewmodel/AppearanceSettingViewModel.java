/*
 * Holds the appearance style picked on the layout management panel as LiveData, which the UI
 * observes and changes.
 */
package com.taltevo.android.modual.standardlaunchpad.layoutmanagement.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taltevo.android.modual.workbench.WorkbenchHelper;

/**
 * The appearance style chosen on the layout management panel (1 light, 2 dark).
 */
public class AppearanceSettingViewModel extends ViewModel {
    private final MutableLiveData<Integer> mAppearanceStyleLiveData = new MutableLiveData<>();

    public MutableLiveData<Integer> getAppearanceStyleLiveData() {
        return mAppearanceStyleLiveData;
    }

    /** Starts from the saved workbench style. */
    public void init() {
        // Until init is called the LiveData has no value, so observers get nothing.
        mAppearanceStyleLiveData.setValue(WorkbenchHelper.getAppearanceStyle());
    }
}
