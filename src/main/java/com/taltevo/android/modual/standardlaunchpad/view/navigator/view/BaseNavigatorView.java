/*
 * Base for launchpad navigator widgets: it holds the item group, its parsed navigator config and
 * column count, and merges app lists with module badge counts before asking a subclass to render
 * them. Callers hand data in through bindData(list, categories), which ignores a list whose JSON
 * matches the last one. updateData then looks up the cached badge response for the signed-in user,
 * applies or resets badges and calls the subclass's bindData(). A ChangeNotifier registered in the
 * constructor calls onContentDirty when the message snapshot or badge counter cache changes, which
 * reruns updateData. onDestory unregisters it and clears the activity reference, so it has to be
 * the last call.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.view;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.UserBadgeCounterCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnDataListener;
import com.taltevo.android.rest.launchpadbase.GetUserBadgeCounterRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.BadgeCounterCommand;
import com.taltevo.message.rest.messaging.BadgeCounterResponse;
import com.taltevo.message.rest.messaging.ModuleBadge;
import com.taltevo.rest.launchpad.LaunchPadCategoryDTO;
import com.taltevo.rest.launchpadbase.AppContext;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;
import com.taltevo.rest.launchpadbase.groupinstanceconfig.Navigator;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public abstract class BaseNavigatorView implements ChangeNotifier.ContentListener {

    protected Activity mContext;
    protected LayoutInflater mInflater;
    protected Long mLayoutId;
    protected ItemGroupDTO mItemGroup;
    protected Navigator mConfig;
    protected OnDataListener mOnDataListener;
    protected String mInstanceConfig;
    protected Byte mPageType;
    protected Integer mContentBackgroundColor; // 内容背景色
    /**
     * Badge list last applied, compared by JSON so that cache notifications with unchanged badges
     * skip rebinding.
     */
    protected List<ModuleBadge> mModuleBadges;
    protected int mLaunchpadType;
    protected List<LaunchPadCategoryDTO> mLaunchPadCategories;
    protected List<LaunchPadApp> mLaunchPadApps;
    protected int DEFAULT_COLOMN_COUNT = 4;//导航栏每行显示的个数
    protected int mColumnCount = DEFAULT_COLOMN_COUNT;
    protected List<LaunchPadApp> mOriginLaunchPadApps = new ArrayList<>(); // 初始从网络获取或从缓存中获取的数据源
    private LaunchPadApp mAllItem; // 展开/收起按钮

    private ChangeNotifier changeNotifier;

    public BaseNavigatorView(Activity context, LayoutInflater inflater, int launchpadType, Long layoutId, ItemGroupDTO itemGroup, OnDataListener onDataListener) {
        this.mContext = context;
        this.mInflater = inflater;
        this.mLayoutId = layoutId;
        this.mLaunchpadType = launchpadType;
        this.mItemGroup = itemGroup;
        this.mOnDataListener = onDataListener;

        Uri[] uris = {
                CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                CacheProvider.CacheUri.USER_BADGE_COUNTER
        };
        // Registered at construction, so cache changes can reach onContentDirty from here until
        // onDestory.
        changeNotifier = new ChangeNotifier(context, uris, this);
        changeNotifier.register();

        try {
            if (mItemGroup != null && mItemGroup.getInstanceConfig() != null) {
                // The instance config is round-tripped through JSON to turn it into a Navigator;
                // any failure in this block is printed and leaves mConfig null and the column
                // count at its default.
                mInstanceConfig = GsonHelper.toJson(mItemGroup.getInstanceConfig());
                mConfig = GsonHelper.fromJson(mInstanceConfig, Navigator.class);
            }
            if (mItemGroup != null && mItemGroup.getColumnCount() != null) {
                mColumnCount = mItemGroup.getColumnCount();
                // A zero or negative column count falls back to the default, so 0 becomes 4.
                if (mColumnCount <= 0) {
                    mColumnCount = DEFAULT_COLOMN_COUNT;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void bindData();

    public abstract boolean isDataEmpty();

    public abstract View getView(LinearLayout parentLayout, ViewGroup separatorLayout);

    public abstract void updateAppearanceStyle(int appearanceStyle);

    public void bindData(List<LaunchPadApp> launchPadApps, List<LaunchPadCategoryDTO> launchPadCategories) {
        // 比较数据源是否改变
        if (null == mOriginLaunchPadApps) mOriginLaunchPadApps = new ArrayList<LaunchPadApp>();
        String oriJson = GsonHelper.toJson(mOriginLaunchPadApps);
        String newJson = launchPadApps != null ? GsonHelper.toJson(launchPadApps) : "";
        // Equal JSON means the same apps in the same order with the same fields, so nothing is
        // rebound; otherwise the caller's list itself, not a copy, becomes mLaunchPadApps below.
        if (oriJson.equals(newJson)) return;
        // mOriginLaunchPadApps is a separate list holding the incoming items, so later calls
        // compare against this snapshot rather than against the list that subclasses mutate.
        mOriginLaunchPadApps.clear();
        if (launchPadApps != null) {
            mOriginLaunchPadApps.addAll(launchPadApps);
        }

        this.mLaunchPadApps = launchPadApps;
        this.mLaunchPadCategories = launchPadCategories;

        // false makes the badge step run even when the badge list is unchanged.
        updateData(false);
    }

    private String getUserBadgeCounterApiKey() {
        // When not logged in, the key is null and is passed as-is to the cache lookup.
        if (!LogonHelper.isLoggedIn()) {
            return null;
        }
        BadgeCounterCommand badgeCounterCommand = new BadgeCounterCommand();

        badgeCounterCommand.setNamespaceId((long) TaltevoApp.getBaseConfig().getNamespace());
        badgeCounterCommand.setUserId(UserInfoCache.getUid());

        UserInfo userInfo = UserInfoCache.getUserInfo();
        // Only the first phone number, when there is one, becomes the identify token.
        if (CollectionUtils.isNotEmpty(userInfo.getPhones())) {
            badgeCounterCommand.setIdentifyToken(userInfo.getPhones().get(0));
        }
        AppContext appContext = ContextHelper.getAppContext(mLaunchpadType);
        badgeCounterCommand.setFamilyId(appContext.getFamilyId());
        badgeCounterCommand.setCommunityId(appContext.getCommunityId());
        badgeCounterCommand.setOrganizationId(appContext.getOrganizationId());

        GetUserBadgeCounterRequest request = new GetUserBadgeCounterRequest(mContext, badgeCounterCommand);

        // The request is built only to derive the API key under which its response is cached; it
        // is not sent here.
        return request.getApiKey();
    }

    private void updateData(boolean contentDirty) {
        // 添加展开收起按钮
        if (mLaunchPadApps != null) {
            for (LaunchPadApp item : mLaunchPadApps) {
                if (item != null && item.getModuleId() != null && item.getModuleId().longValue() == -10000) {
                    mAllItem = item;
                    break;
                }
            }
        }

        BadgeCounterResponse badgeCounterResponse = UserBadgeCounterCache.getByApiKey(mContext, getUserBadgeCounterApiKey());
        // With no cached response or no DTO, badges are reset instead of merged, and the toggle is
        // not re-added.
        if (badgeCounterResponse == null || badgeCounterResponse.getDto() == null) {
            LaunchPadApp.resetBadges(mLaunchPadApps);
        } else {
            List<ModuleBadge> moduleBadgeList = badgeCounterResponse.getDto().getBadgeList();
            // Cache notifications (contentDirty true) stop here when the badge list JSON is
            // unchanged and the hot line server check reports no change.
            if (contentDirty && GsonHelper.toJson(moduleBadgeList).equals(GsonHelper.toJson(mModuleBadges)) && !LaunchPadApp.isHotLineServerChange(mContext, mLaunchpadType, mLaunchPadApps)) {
                return;
            }
            mModuleBadges = moduleBadgeList;

            if (mLaunchPadApps != null) {
                if (mAllItem != null && !mLaunchPadApps.contains(mAllItem)) {
                    mLaunchPadApps.add(mAllItem);
                }
                LaunchPadApp.wrap(mLaunchPadApps, mModuleBadges);
            }
        }

        // The hot line server app is wrapped in only for launchpad type 0.
        if (mLaunchpadType == 0) {
            LaunchPadApp.wrapHotLineServerApp(mContext, mLaunchPadApps);
        }
        bindData();
    }

    public Integer getContentBackgroundColor() {
        return mContentBackgroundColor;
    }

    public void setPageType(Byte type) {
        this.mPageType = type;
    }

    public void onDestory() {
        // After this, mContext is null, so no method that uses it should run afterwards.
        changeNotifier.unregister();
        mContext = null;
    }

    @Override
    public void onContentDirty(Uri uri) {
        // A message snapshot change is acted on only when it changes the hot line server state;
        // otherwise it is ignored.
        if (CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri)) {
            if (LaunchPadApp.isHotLineServerChange(mContext, mLaunchpadType, mLaunchPadApps)) {
                updateData(true);
            }
            return;
        }

        // Badge counter changes always rerun updateData, which itself skips rebinding when the
        // badges match.
        if (CacheProvider.CacheUri.USER_BADGE_COUNTER.equals(uri)) {
            updateData(true);
        }
    }
}
