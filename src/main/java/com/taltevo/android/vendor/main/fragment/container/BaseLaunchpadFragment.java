/*
 * Base fragment for launchpad screens that offers to switch the current community to a nearby one
 * found by FindNearbyCommunityService. Three paths call showTipDialog: onResume,
 * setUserVisibleHint and a Tip event on EventBus. Each path first requires the fragment to be
 * resumed and visible, and the shared CommunityHelper.nearbyCommunity to differ from the current
 * community. showTipDialog then checks the auto-search flag, the namespace, the user's opt-out and
 * a two-hour throttle. Before showing the dialog it clears nearbyCommunity, so later triggers do
 * not offer the same community again.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.NamespaceHelper;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.standardlaunchpad.LaunchPadMMKV;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.services.FindNearbyCommunityService;
import com.taltevo.rest.community.CommunityInfoDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseLaunchpadFragment extends BaseFragment {

    protected String mLaunchPadDisplayName;
    /**
     * True between onResume and onPause; the dialog is shown only while this is set.
     */
    private boolean isActive;
    /**
     * Holds the last value given to setUserVisibleHint. It starts false, so the dialog needs an
     * explicit visible hint before it can appear.
     */
    private boolean isVisibleToUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate and unregistered in onDestroy, so a recreated view keeps
        // receiving Tip events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;

        // Covers the case where the fragment resumes while already visible. setUserVisibleHint
        // covers the case where it becomes visible while already resumed.
        if(isVisibleToUser){
            if(CommunityHelper.nearbyCommunity != null && CommunityHelper.nearbyCommunity.getId() != null){
                if(!CommunityHelper.nearbyCommunity.getId().equals(CommunityHelper.getCommunityId())){
                    showTipDialog();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;
        if(isActive && isVisibleToUser){
            if(CommunityHelper.nearbyCommunity != null && CommunityHelper.nearbyCommunity.getId() != null){
                if(!CommunityHelper.nearbyCommunity.getId().equals(CommunityHelper.getCommunityId())){
                    showTipDialog();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        isActive = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showTipDialog(){
        if(!CommunityHelper.autoSearchNearestCommunityFlag){
            return;
        }

        if (NamespaceHelper.isZhiHuiRongJiang()) {
            return;
        }

        if(!LaunchPadMMKV.isNearbyCommunityDailogEnable()){
            return;
        }

        CommunityInfoDTO communityInfoDTO = CommunityHelper.nearbyCommunity;
        if(communityInfoDTO == null || communityInfoDTO.getId() == null){
            return;
        }

        long currentTime = System.currentTimeMillis();
        // show at most once every two hours
        if(currentTime - LaunchPadMMKV.getNearbyCommunityDialogShowTime() < 7200000L){
            return;
        }

        // The time is saved and the shared nearbyCommunity cleared before the dialog is built, so
        // other triggers see null and do not stack dialogs. The local communityInfoDTO keeps the
        // data for the button handlers.
        LaunchPadMMKV.saveNearbyCommunityDailogShowTime(currentTime);
        CommunityHelper.nearbyCommunity = null;

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_switch_nearby_community, null);

        // Shows the community's alias name, or its plain name when the alias is empty.
        String message = communityInfoDTO.getAliasName();
        if (TextUtils.isEmpty(message)) {
            message = communityInfoDTO.getName();
        }
        ((TextView)dialogView.findViewById(R.id.tv_message)).setText(getString(R.string.launchpad_switch_to_nearest_address, message));

        // A TextView acts as the checkbox through its selected state. It starts unselected on each
        // dialog.
        final TextView checkBox =  dialogView.findViewById(R.id.check_box);
        checkBox.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                checkBox.setSelected(!checkBox.isSelected());
            }
        });
        checkBox.setSelected(false);

        // Because the dialog cannot be cancelled, the user must press a button, so the checkbox
        // choice is always saved.
        builder.setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(R.string.switch_to, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CommunityHelper.setCurrentAndUpdateAddress(getContext(), communityInfoDTO.getId());
                        // A selected checkbox means the dialog is disabled from now on. Both
                        // buttons save the inverted selection, and only the positive button
                        // switches the community.
                        LaunchPadMMKV.setNearbyCommunityDialogEnable(!checkBox.isSelected());
                    }
                }).setNegativeButton(R.string.no_switch_to, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LaunchPadMMKV.setNearbyCommunityDialogEnable(!checkBox.isSelected());
                    }
                }).create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNearbyCommunityTip(FindNearbyCommunityService.Tip tip){
        // The event arrives on the main thread. These checks ensure the fragment is attached, its
        // host is not finishing, it is resumed and visible, and the nearby community is still set
        // and differs from the current one.
        if( getActivity() != null
                && !getActivity().isFinishing()
                && isAdded()
                && isActive
                && isVisibleToUser
                && CommunityHelper.nearbyCommunity != null
                && CommunityHelper.nearbyCommunity.getId() != null
                && !CommunityHelper.nearbyCommunity.getId().equals(CommunityHelper.getCommunityId())){
            showTipDialog();
        }
    }
}
