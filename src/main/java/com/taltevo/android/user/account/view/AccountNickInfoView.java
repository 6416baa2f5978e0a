/*
 * Shows the user's avatar, nickname, a tips line and a row holding member level and points, built
 * from three inputs: the cached UserInfo, the personal-center settings held in data, and the
 * latest treasure response. newView registers this object on the default EventBus, inflates and
 * binds the widgets and wires their clicks, and it unregisters when the view leaves its window.
 * update redraws everything from those inputs and runs again whenever a treasure event or a
 * user-cache event arrives on the main thread. When drawerLayoutId is non-zero, click actions are
 * handed to the drawer through an event; otherwise they run at once.
 */
package com.taltevo.android.user.account.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.events.main.DrawerLayoutChildViewClickEvent;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.user.UpdateUserCacheEvent;
import com.taltevo.android.user.account.GetUserTreasureEvent;
import com.taltevo.android.user.account.config.AccountConfigHelp;
import com.taltevo.android.user.account.config.AccountConfigType;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.personal_center.PersonalCenterSettingDTO;
import com.taltevo.rest.user.GetUserTreasureNewResponse;
import com.taltevo.rest.user.UserInfo;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountNickInfoView extends AccountBaseView<List<PersonalCenterSettingDTO>> {

    private TextView tvName;
    private TextView tvTips;
    private LinearLayout layoutPoints;
    private CircleImageView ivAvatar;
    private FrameLayout layoutAvatar;
    private TextView tvPoints;
    private TextView tvLevel;
    /**
     * Last treasure data received from a GetUserTreasureEvent. It stays null until the first
     * event, and while it is null both level and points stay hidden.
     */
    private GetUserTreasureNewResponse treasureResponse;

    public AccountNickInfoView(Activity activity, ViewGroup root, boolean isIndexTab, int drawerLayoutId, int indexTabPosition) {
        super(activity, root, isIndexTab, drawerLayoutId, indexTabPosition);
    }

    @Override
    protected void newView() {
        // Registration happens here and is undone only by the detach listener added at the end of
        // this method.
        EventBus.getDefault().register(this);
        view = LayoutInflater.from(activity).inflate(R.layout.layout_account_nick_info_view, root, false);
        ivAvatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvTips = (TextView) view.findViewById(R.id.tv_tips);
        layoutPoints = (LinearLayout) view.findViewById(R.id.layout_point);
        tvLevel = (TextView) view.findViewById(R.id.tv_level);
        tvPoints = (TextView) view.findViewById(R.id.tv_points);
        layoutAvatar = (FrameLayout) view.findViewById(R.id.layout_avatar);
        layoutAvatar.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The action is wrapped in a runnable so it can either be handed to the drawer or
                // run directly. It opens the profile editor only if AccessController.verify passes
                // for Access.AUTH.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (AccessController.verify(activity, Access.AUTH)) {
                            MyProfileEditorActivity.actionActivity(activity);
                        }
                    }
                };

                // With a drawer id, the runnable travels in a DrawerLayoutChildViewClickEvent, and
                // the handler of that event decides when to run it. Zero means there is no drawer,
                // so the action runs immediately.
                if (drawerLayoutId != 0) {
                    EventBus.getDefault().post(new DrawerLayoutChildViewClickEvent(drawerLayoutId, runnable));
                } else {
                    runnable.run();
                }

            }
        });
        // The tips text and the name open the profile editor through the same verify-then-open
        // path as the avatar.
        tvTips.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (AccessController.verify(activity, Access.AUTH)) {
                            MyProfileEditorActivity.actionActivity(activity);
                        }
                    }
                };

                if (drawerLayoutId != 0) {
                    EventBus.getDefault().post(new DrawerLayoutChildViewClickEvent(drawerLayoutId, runnable));
                } else {
                    runnable.run();
                }
            }
        });
        tvName.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (AccessController.verify(activity, Access.AUTH)) {
                            MyProfileEditorActivity.actionActivity(activity);
                        }
                    }
                };

                if (drawerLayoutId != 0) {
                    EventBus.getDefault().post(new DrawerLayoutChildViewClickEvent(drawerLayoutId, runnable));
                } else {
                    runnable.run();
                }
            }
        });

        // Unregistering on detach stops the bus from calling update on this object after its view
        // has left the window.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(AccountNickInfoView.this);
            }
        });
    }

    @Override
    protected void update() {

        UserInfo userInfo = UserInfoCache.getUserInfo();
        // Profile details show only when the user is logged in and a cached UserInfo exists. If
        // either is missing, the view falls back to the default avatar, the login-or-signup text
        // and hidden tips.
        if (LogonHelper.isLoggedIn() && null != userInfo) {
            RequestManager.applyPortrait(ivAvatar, R.drawable.user_avatar_icon, userInfo.getAvatarUrl());
            tvName.setText(userInfo.getNickName());
            tvTips.setVisibility(View.VISIBLE);
        } else {
            ivAvatar.setImageResource(R.drawable.user_avatar_icon);
            tvName.setText(R.string.login_or_signup);
            tvTips.setVisibility(View.GONE);
        }

        // When the settings list is null or empty, the points row is hidden and the loop is
        // skipped. The level and points text views keep whatever visibility they had before.
        if (CollectionUtils.isEmpty(data)) {
            layoutPoints.setVisibility(View.GONE);
            if (!LogonHelper.isLoggedIn()) {
                tvTips.setVisibility(View.GONE);
                layoutPoints.setVisibility(View.GONE);
            }
            return;
        }
        boolean shown = false;
        boolean showable;
        // Each setting's type picks the widget it controls. Only MEMBER_LEVEL and POINT have
        // cases, so other types change nothing. shown becomes true once at least one of the two is
        // made visible.
        for (PersonalCenterSettingDTO dto : data) {
            showable = TrueOrFalseFlag.fromCode(dto.getShowable()) == TrueOrFalseFlag.TRUE;
            String name = dto.getName();

            AccountConfigType type = AccountConfigType.fromCode(dto.getType());
            switch (type) {
                case MEMBER_LEVEL:
                    // The level is hidden when there is no treasure data, no level text, or the
                    // setting is not showable. In those cases continue moves on without setting
                    // shown.
                    if (treasureResponse == null || TextUtils.isEmpty(treasureResponse.getVipLevelText()) || !showable) {
                        tvLevel.setVisibility(View.GONE);
                        continue;
                    } else {
                        tvLevel.setText(treasureResponse.getVipLevelText());
                        tvLevel.setVisibility(View.VISIBLE);
                        shown = true;
                    }
                    break;
                case POINT:
                    if (treasureResponse == null || treasureResponse.getPoint() == null || !showable) {
                        tvPoints.setVisibility(View.GONE);
                        continue;
                    } else {
                        // The setting is given the treasure's point URL as its link before it is
                        // passed to AccountConfigHelp.action in the click handler below.
                        dto.setLinkUrl(treasureResponse.getPointUrl());
                        // The point value and the setting name are joined with no separator: a
                        // point of 120 and a name N give the text 120N.
                        tvPoints.setText(treasureResponse.getPoint() + name);
                        tvPoints.setVisibility(View.VISIBLE);
                        // The listener is recreated on every update and captures this iteration's
                        // dto.
                        tvPoints.setOnClickListener(new MildClickListener() {
                            @Override
                            public void onMildClick(View v) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        AccountConfigHelp.action(activity, dto, isIndexTab, indexTabPosition);
                                    }
                                };
                                if (drawerLayoutId != 0) {
                                    EventBus.getDefault().post(new DrawerLayoutChildViewClickEvent(drawerLayoutId, runnable));
                                } else {
                                    runnable.run();
                                }
                            }
                        });
                        shown = true;
                    }
                    break;
            }

        }

        // A visible level or points entry takes the place of the tips line. If neither is visible,
        // the row is hidden and the tips keep the state set above.
        if (shown) {
            layoutPoints.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.GONE);
        } else {
            layoutPoints.setVisibility(View.GONE);
        }

        // Logged-out users never see the tips or the points row, whatever the settings and
        // treasure data hold.
        if (!LogonHelper.isLoggedIn()) {
            tvTips.setVisibility(View.GONE);
            layoutPoints.setVisibility(View.GONE);
        }

    }

    /**
     * A new treasure response replaces the stored one and triggers a full redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserTreasureEvent(GetUserTreasureEvent event) {
        if (event == null) {
            return;
        }
        treasureResponse = event.getTreasureResponse();
        update();
    }

    /**
     * The event only serves as a signal, and update rereads the user info from UserInfoCache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserCacheEvent(UpdateUserCacheEvent event) {
        if (event == null) {
            return;
        }
        update();
    }
}
