/*
 * Hosts a BluetoothFragment as a child inside a plain FrameLayout that onCreateView creates. The
 * child is added only on first creation; on re-creation the child fragment manager restores it.
 * checkScan reaches the child through that manager by the container id. The source type is only
 * stored, for callers to read back.
 */
package com.taltevo.android.vendor.module.aclink.main.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltevo.android.vendor.module.aclink.main.bluetooth.BluetoothFragment;

/**
 * The Bluetooth tab of the old door-access screen: it shows the current Bluetooth page
 * (BluetoothFragment). The source type tells where the screen was opened from (notification,
 * activity).
 */
@Deprecated
public class BtAccessFragment extends Fragment {
    /**
     * One id per class, generated once when the class loads, so every instance's container and
     * findFragmentById lookup use the same value within the process.
     */
    private static final int CONTAINER_ID = View.generateViewId();
    private int mSourceType;

    public static BtAccessFragment newInstance() {
        return new BtAccessFragment();
    }

    public void setSourceType(int sourceType) {
        mSourceType = sourceType;
    }

    public int getSourceType() {
        return mSourceType;
    }

    /**
     * Reruns the Bluetooth check and scan of the page shown, e.g. after Bluetooth was switched on.
     */
    public void checkScan(boolean showLoading, boolean forceRefresh) {
        // Before the fragment is added, asking for the child manager would throw. Before the child
        // is committed, the lookup returns null. In both cases the call does nothing.
        Fragment page = isAdded() ? getChildFragmentManager().findFragmentById(CONTAINER_ID) : null;
        if (page instanceof BluetoothFragment) {
            ((BluetoothFragment) page).todoAfterEmpty();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(CONTAINER_ID);
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replacing after a restore would throw away the restored page and its state for a new
        // one.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(CONTAINER_ID, new BluetoothFragment())
                    .commitAllowingStateLoss();
        }
    }
}
