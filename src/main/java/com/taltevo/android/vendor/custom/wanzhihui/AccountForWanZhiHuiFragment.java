/*
 * Shows an account page: the avatar and nickname (with a gender icon), then either the name of the
 * current address or a link to go and verify one, plus entries for profile editing, applications,
 * addresses and settings. onViewCreated binds the views, fills the user and address parts, and
 * then registers four update sources. These are a cache notifier on the address URI, the community
 * and address helper listeners, and an EventBus subscription for user cache updates. Each source
 * redraws only its own part, and onDestroy unregisters all of them. Every entry except settings
 * first passes AccessController.verify with Access.AUTH.
 */
package com.taltevo.android.vendor.custom.wanzhihui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.address.AddressOpenHelper;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.user.UpdateUserCacheEvent;
import com.taltevo.android.user.profile.Gender;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.fragment.SettingsFragment;
import com.taltevo.android.vendor.main.view.AddressSwitchDialog;
import com.taltevo.android.vendor.modual.task.activity.TaskManageActivity;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.flow.FlowCaseLocationType;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.user.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountForWanZhiHuiFragment extends BaseFragment implements ChangeNotifier.ContentListener, CommunityHelper.OnCommunityChangedListener, AddressHelper.OnAddressChangedListener {

    private NetworkImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvAddress;
    private TextView mTvAddCompany;
    private TextView mTvMyApply;
    private TextView mTvMyAddresses;
    private TextView mTvSetting;

    /**
     * Snapshot from UserInfoCache, replaced on every initUserInfo call; may be null.
     */
    private UserInfo mUserInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_for_wanzhihui, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the next two calls write to the fields initViews assigns, and
        // initListener comes last so any callback it enables finds the views already bound.
        initViews();
        initUserInfo();
        showAddressInfo();
        initListener();
    }

    /**
     * Only hands off to DataSync with code 2; nothing here waits for or reads a result.
     */
    public void updateAddress() {
        Context context = getContext();
        DataSync.startService(context, 2);
    }


    @Override
    public void onDestroy() {
        // mNotifier stays null if the view was never created, since only initListener assigns it;
        // the other removals run unconditionally.
        if(mNotifier != null) {
            mNotifier.unregister();
        }
        CommunityHelper.removeOnCommunityChangedListener(this);
        AddressHelper.removeAddressListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        mIvAvatar = (NetworkImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvAddCompany = (TextView) findViewById(R.id.tv_add_company);
        mTvMyApply = (TextView) findViewById(R.id.tv_my_apply);
        mTvMyAddresses = (TextView) findViewById(R.id.tv_my_addresses);
        mTvSetting = (TextView) findViewById(R.id.tv_setting);

        // The string resource is HTML, so Html.fromHtml turns its anchors into URLSpans, and
        // LinkMovementMethod makes those spans react to taps; the transparent highlight hides the
        // pressed-state colour.
        mTvAddCompany.setText(Html.fromHtml(getString(R.string.account_for_wanzhihui_go_verify)));
        mTvAddCompany.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAddCompany.setHighlightColor(getResources().getColor(android.R.color.transparent));
        CharSequence text = mTvAddCompany.getText();
        // Replace the HTML links with spans that open the address verification screen
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable)mTvAddCompany.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The copy is stripped of all spans, including any non-link styling. Each
            // VerifyUrlSpan then takes the same start and end as one original URLSpan, so the link
            // targets written in the HTML are never used.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                VerifyUrlSpan myURLSpan = new VerifyUrlSpan();
                // EXCLUSIVE_INCLUSIVE means text inserted at the span's end would also become part
                // of the link.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            mTvAddCompany.setText(style);
        }

    }

    private void initUserInfo() {
        mUserInfo = UserInfoCache.getUserInfo();
        // Both checks are needed. If the user is logged out or has no cached info, the page shows
        // the sign-in prompt and clears any gender icon from an earlier call.
        if (LogonHelper.isLoggedIn() && mUserInfo != null) {
            RequestManager.applyPortrait(mIvAvatar, R.drawable.user_avatar_icon, mUserInfo.getAvatarUrl());
            mTvName.setText(mUserInfo.getNickName());
            Drawable drawableTemp = null;
            // A null gender, or a code that is neither MALE nor FEMALE, leaves drawableTemp null,
            // so no icon is shown. The bounds must be set because setCompoundDrawables draws with
            // the drawable's own bounds, which are empty until set.
            Byte userGender = mUserInfo.getGender();
            if(userGender != null) {
                Gender gender = Gender.fromCode(userGender);
                switch (gender) {
                    case MALE:
                        drawableTemp = TaltevoApp.getContext().getResources().getDrawable(R.drawable.account_male_for_wanzhihui);
                        drawableTemp.setBounds(0, 0, drawableTemp.getMinimumWidth(), drawableTemp.getMinimumHeight());
                        break;
                    case FEMALE:
                        drawableTemp = TaltevoApp.getContext().getResources().getDrawable(R.drawable.account_female_for_wanzhihui);
                        drawableTemp.setBounds(0, 0, drawableTemp.getMinimumWidth(), drawableTemp.getMinimumHeight());
                        break;
                }
            }
            mTvName.setCompoundDrawables(null, null, drawableTemp, null);
        } else {
            mIvAvatar.setImageResource(R.drawable.user_avatar_icon);
            mTvName.setText(R.string.login_or_signup);
            mTvName.setCompoundDrawables(null, null, null, null);
        }
    }
    private void showAddressInfo() {
        // The address row shows only when the status equals the ACTIVE code. A null status or any
        // other code shows the verify link instead.
        Byte addressStatus = AddressSwitchDialog.getAddressStatus();
        if (addressStatus != null && addressStatus == GroupMemberStatus.ACTIVE.getCode()) {
            AddressModel current = AddressHelper.getCurrent();
            mTvAddress.setVisibility(View.VISIBLE);
            mTvAddCompany.setVisibility(View.GONE);
            // Falls back to an empty string when there is no current address or its name is blank,
            // so stale text from a previous address is overwritten.
            String displayName = "";
            if (current != null && !Utils.isNullString(current.getDisplayName())) {
                displayName = current.getDisplayName();
            }
            mTvAddress.setText(displayName);
        } else {
            mTvAddress.setVisibility(View.GONE);
            mTvAddCompany.setVisibility(View.VISIBLE);
        }
    }

    private ChangeNotifier mNotifier;
    private void initListener() {
        // Watches only the ADDRESS cache URI; the registered notifier is kept so onDestroy can
        // unregister it.
        mNotifier = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.ADDRESS}, this).register();

        mIvAvatar.setOnClickListener(mildClickListener);
        mTvName.setOnClickListener(mildClickListener);
        findViewById(R.id.layout_application).setOnClickListener(mildClickListener);
        findViewById(R.id.layout_companies).setOnClickListener(mildClickListener);
        findViewById(R.id.layout_setting).setOnClickListener(mildClickListener);

        CommunityHelper.addOnCommunityChangedListener(this);
        AddressHelper.addAddressListener(this);
        // EventBus rejects a second registration of the same subscriber, so this check lets
        // initListener run again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Inner (non-static) class so that onClick can reach the fragment's activity and
     * mTvMyAddresses.
     */
    private class VerifyUrlSpan extends ClickableSpan {

        public VerifyUrlSpan() {
        }

        @Override
        public void onClick(View widget) {
            if (AccessController.verify(getActivity(), Access.AUTH)) {
                // Opens the same screen, with the same title, as a tap on layout_companies.
                AddressOpenHelper.actionActivity(getActivity(), mTvMyAddresses.getText().toString());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Fixed link colour, without the default underline, applied whenever the span is
            // drawn.
            ds.setColor(Color.parseColor("#F58F3E"));
            ds.setUnderlineText(false);
        }

    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // One listener serves all five views, dispatching on the view id; ids not listed here
            // do nothing.
            if (v.getId() == R.id.iv_avatar || v.getId() == R.id.tv_name) {
                if(AccessController.verify(getActivity(), Access.AUTH)) {
                    MyProfileEditorActivity.actionActivity(getActivity());
                }
            } else if (v.getId() == R.id.layout_application) {
                if(AccessController.verify(getActivity(), Access.AUTH)) {
                    // Opens the task list with id 0L, the PERSONAL_CENTER location and the
                    // service-apply title.
                    TaskManageActivity.actionActivity(getContext(),0L,FlowCaseLocationType.PERSONAL_CENTER,getString(R.string.task_manage_service_apply));
                }
            } else if (v.getId() == R.id.layout_companies) {
                if(AccessController.verify(getActivity(), Access.AUTH)) {
                    AddressOpenHelper.actionActivity(getActivity(), mTvMyAddresses.getText().toString());
                }
            } else if (v.getId() == R.id.layout_setting) {
                // Settings is the only entry that skips the AUTH check; the row's label becomes
                // the screen title.
                SettingsFragment.actionActivity(getActivity(), mTvSetting.getText().toString());
            }
        }
    };

    @Override
    public void onCommunityChanged() {
        // Defers the redraw by 50 ms through the view's message queue, so showAddressInfo runs on
        // the main thread after this callback returns.
        mTvAddress.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAddressInfo();
            }
        }, 50);
    }

    @Override
    public void onAddressChanged() {
        // Same deferred redraw as onCommunityChanged.
        mTvAddress.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAddressInfo();
            }
        }, 50);
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Ignores notifications that arrive once the fragment is detached or its activity is
        // finishing, since the redraw would touch views of a closing screen.
        if(getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Only ADDRESS is registered, but other URIs are still filtered out here.
        if(CacheProvider.CacheUri.ADDRESS.equals(uri)) {
            showAddressInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserCacheEvent(UpdateUserCacheEvent event) {
        // A null event is ignored; otherwise the user info is re-read from the cache on the main
        // thread, as ThreadMode.MAIN requests.
        if(event == null) {
            return;
        }
        initUserInfo();
    }
}
