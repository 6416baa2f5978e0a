/*
 * Hosts a RemoteFragment child in a FrameLayout it builds itself, and can also send a remote-open
 * request on its own. remoteOpenDoor builds the command and request, sets this fragment as the
 * callback and hands the call to RestRequestManager together with the fragment. The result comes
 * back to onRestComplete or onRestError.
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

import com.taltevo.aclink.rest.aclink.AclinkRemoteOpenCommand;
import com.taltevo.aclink.rest.aclink.AclinkRemoteOpenRequest;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.remote.RemoteFragment;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;

/**
 * The remote-open tab of the old door-access screen: it shows the current remote page
 * (RemoteFragment), and opens a door remotely when the screen is asked to (by a notification).
 */
@Deprecated
public class LongRangeAccessFragment extends Fragment implements RestCallback {
    /**
     * Generated once per class, so the container of every instance has the same id within the
     * process.
     */
    private static final int CONTAINER_ID = View.generateViewId();

    public static LongRangeAccessFragment newInstance() {
        return new LongRangeAccessFragment();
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
        // Only the first creation adds the page; after a restore the child manager brings back the
        // page it saved.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(CONTAINER_ID, new RemoteFragment())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Opens the door of the key (customId, its authorization id) remotely; serviceId becomes the
     * request id.
     */
    public void remoteOpenDoor(int serviceId, long customId) {
        AclinkRemoteOpenCommand command = new AclinkRemoteOpenCommand();
        command.setAuthId(customId);
        // requireContext throws if the fragment is not attached, so remoteOpenDoor must be called
        // while it is.
        AclinkRemoteOpenRequest request = new AclinkRemoteOpenRequest(requireContext(), command);
        request.setId(serviceId);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The response may arrive after the fragment was removed, when requireContext would throw;
        // no toast is shown then. Any completed response counts as opened, and the body is not
        // read.
        if (isAdded()) {
            ToastManager.showToastShort(requireContext(), R.string.aclink_remote_open_success);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // An error changes no state and shows nothing from this fragment.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
