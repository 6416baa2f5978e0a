/*
 * Shows one switch for the show-company flag of the signed-in user. onViewCreated sets the switch
 * from the UserInfo cached in UserInfoCache and only then attaches the listener. From then on,
 * every toggle becomes an UpdateShowCompanyFlagRequest carrying the flag's TRUE or FALSE code. The
 * fragment is its own RestCallback: it shows progress while a request runs and hides it when the
 * request ends.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.user.account.rest.UpdateShowCompanyFlagRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.personal_center.UpdateShowCompanyCommand;
import com.taltevo.rest.user.UserInfo;

/**
 * Privacy settings of the signed-in user, opened from the "more" menu of the own profile: whether
 * the company is shown on the profile. The switch starts from the cached user and each change is
 * sent to the server, whose reply (the updated user) refreshes the cache.
 */
public class UserSecretSettingsFragment extends BaseFragment implements RestCallback {

    private SwitchCompat mSwitchShowCompany;

    public static void actionActivity(Context context) {
        // Opens the fragment through FragmentLaunch by class name alone, so it takes no arguments.
        FragmentLaunch.launch(context, UserSecretSettingsFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_secret_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.privacy_setting);
        mSwitchShowCompany = view.findViewById(R.id.switch_show_company);
        UserInfo userInfo = UserInfoCache.getUserInfo();
        // Checked only when the cached flag decodes to TRUE; a missing user or any other code
        // leaves it off.
        mSwitchShowCompany.setChecked(userInfo != null
                && TrueOrFalseFlag.TRUE == TrueOrFalseFlag.fromCode(userInfo.getShowCompanyFlag()));
        // Attached after setChecked, so setting the initial state sends no request.
        mSwitchShowCompany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateShowCompanyFlag(isChecked);
            }
        });
    }

    private void updateShowCompanyFlag(boolean show) {
        UpdateShowCompanyCommand cmd = new UpdateShowCompanyCommand();
        cmd.setShowCompanyFlag(show ? TrueOrFalseFlag.TRUE.getCode() : TrueOrFalseFlag.FALSE.getCode());
        // Built against the hosting activity; each toggle issues its own request.
        UpdateShowCompanyFlagRequest request = new UpdateShowCompanyFlagRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Nothing is read from the reply; the switch already shows the new value.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Returns false, unlike onRestComplete; the switch keeps the position the user chose.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Any state other than RUNNING, DONE and QUIT leaves the progress indicator as it is.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
            default:
                break;
        }
    }
}
