/*
 * Holds, as LiveData, the item groups of one launchpad layout, read once from the layout cache
 * when init runs. After init the list is never null, so observers can bind it directly.
 */
package com.taltevo.android.modual.standardlaunchpad.layoutmanagement.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.StandardLaunchPadLayoutCache;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The components (item groups) of one launchpad layout, read from the layout cache, in the order
 * they are shown.
 */
public class ComponentSettingViewModel extends ViewModel {
    private final MutableLiveData<List<ItemGroupDTO>> mItemGroups = new MutableLiveData<>();
    private Long mLayoutId;
    private int mLaunchPadType;

    public MutableLiveData<List<ItemGroupDTO>> getItemGroups() {
        return mItemGroups;
    }

    public void init(Long layoutId, int launchPadType) {
        mLayoutId = layoutId;
        mLaunchPadType = launchPadType;
        // A null layout id skips the cache, and a missing cache entry also gives null; both become
        // a new empty list.
        List<ItemGroupDTO> groups = layoutId == null ? null
                : StandardLaunchPadLayoutCache.getLayoutGroupById(TaltevoApp.getContext(), layoutId);
        mItemGroups.setValue(groups == null ? new ArrayList<ItemGroupDTO>() : groups);
    }
}
