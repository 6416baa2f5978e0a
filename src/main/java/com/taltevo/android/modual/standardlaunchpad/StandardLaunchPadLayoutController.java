/*
 * Builds a vertical panel of launch-pad cards from a layout that is read first from a local cache
 * and then, optionally, from a REST request. update() runs on the Handler. It cancels pending
 * work, derives the cache key, starts a background cache read and may send a request. Both results
 * are posted back to the Handler, where three load flags let whichever finishes last choose
 * between redrawing, reporting empty and reporting failure. refreshUI compares the new and current
 * groups as JSON and either reloads the existing cards or rebuilds them, in batches when lazy mode
 * is on. Once every card reports that its data is loaded, badge counts are requested.
 */
package com.taltevo.android.modual.standardlaunchpad;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.StandardLaunchPadLayoutCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.standardlaunchpad.events.UpdateLaunchPadAppearanceStyleEvent;
import com.taltevo.android.modual.standardlaunchpad.view.LaunchPadBaseView;
import com.taltevo.android.modual.standardlaunchpad.view.LaunchPadFooterView;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.GetUserBadgeCounterEvent;
import com.taltevo.android.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRequest;
import com.taltevo.android.rest.launchpadbase.GetLaunchPadLayoutRequest;
import com.taltevo.android.rest.launchpadbase.GetUserBadgeCounterRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.BadgeCounterCommand;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRestResponse;
import com.taltevo.rest.launchpad.GetLaunchPadLayoutCommand;
import com.taltevo.rest.launchpad.GetLaunchPadLayoutRestResponse;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.taltevo.rest.launchpad.Widget;
import com.taltevo.rest.launchpadbase.AppContext;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;
import com.taltevo.rest.launchpadbase.LayoutJsonDTO;
import com.taltevo.rest.launchpadbase.groupinstanceconfig.CardExtension;
import com.taltevo.rest.ui.launchpad.GetLaunchPadLayoutBySceneCommand;
import com.taltevo.rest.user.UserInfo;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the REST callback for its own layout and badge requests, and as the listener each card
 * calls when its data finishes loading.
 */
public class StandardLaunchPadLayoutController implements RestCallback, LaunchPadBaseView.OnDataLoadListener {

    /**
     *  首页
     */
    private final int REST_ID_GET_BY_VERSION = 1;
    /**
     *  金刚位和微定制页面
     */
    private final int REST_ID_GET_BY_LAYOUT_ID = 2;
    /**
     * One shared params object is passed to every child added through addViewToContainer, so each
     * card fills the panel width and wraps its own height.
     */
    private LinearLayout.LayoutParams mChildLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * The most recent cache-read job, kept so that a newer update can flag the older job as
     * stopped.
     */
    private LoadCacheRunnable mLoadCacheRunnable;
    private Handler mHandler;
    private LayoutInflater mLayoutInflater;

    /**
     * Null under the name-based constructor until a cache read or remote response supplies it; it
     * is then passed to each card's bindData and carried in appearance-style events.
     */
    private Long mLayoutId;
    /**
     * Layout type taken from the cached or remote DTO and passed to each card's bindData.
     */
    private Byte mType;
    private String mDisplayName;

    /**
     * Applied to each card created afterwards; setAppearanceStyle also broadcasts it to cards that
     * already exist.
     */
    private int mAppearanceStyle;
    private String mLayoutName;

    private FragmentActivity mActivity;
    private Context mContext;

    /**
     * Cache key for the layout, recomputed at the start of each update; the cache read, the
     * version lookup and the cache write all use it.
     */
    private String mApiKey;

    private RequestHandler mRequestHandler;

    /**
     * 是否是微定制页面
     */
    private boolean isCustomLayout;

    /**
     * The in-flight layout request, held so that cancelUpdateFromRemote can detach its callback
     * and cancel it.
     */
    private RestRequestBase mRequest;

    /**
     * 整个panel的容器
     */
    private CustomLinearLayout mView;
    /**
     * Every attached card, including the footer edit view; destroyLaunchPadView calls onDestroy on
     * each one and empties the list.
     */
    private List<LaunchPadBaseView> views;
    /**
     * Cards still fetching their own data. onDataLoadFinished removes each card as it reports, and
     * an empty list means the tracked batch is fully loaded.
     */
    private List<LaunchPadBaseView> loadingViews;
    /**
     * 底部编辑页面
     */
    private LaunchPadBaseView mEditView;

    /**
     * All three flags are reset at the start of each update. The local flag is set when the cache
     * job posts back. The remote flag is set when the request completes, errors or quits. The
     * failure flag marks a remote failure that arrived before the cache finished, which leaves the
     * cache callback to decide the outcome.
     */
    private boolean mLocalDataLoadFinished;
    private boolean mRemoteDataLoadFinished;
    private boolean mRemoteLayoutLoadFailed;

    /**
     * 懒加载模式，先显示几个组件，其余的按需加载
     */
    private boolean mLazyLoadMode = false;
    /**
     * In lazy mode refreshUI attaches only this many groups at first; for a 12-group layout it
     * attaches indices 0 to 4.
     */
    private int mFirstLoadComponentCount = 5;

    /**
     * 预加载的个数
     */
    private int mPreLoadComponentCount = 3;

    /**
     * Stored by configLoadingIndicatorStyle and handed to each card at creation, so only cards
     * created after the call receive new colours.
     */
    private int mLoadingIndicatorColor;
    private int mIndicatorBackgroundColor;
    private int mLoadingIndicatorTextColor;

    /**
     * Overwritten by the constructor argument. Value 0 adds the organization id to the by-id
     * command and turns on the workflow-card filter; the value is also passed to ContextHelper and
     * to each bindData.
     */
    private int mLaunchPadType = 1;

    /**
     * Full group list of the layout currently shown. mLoadedItemGroups holds the prefix already
     * attached, so its size is the next index for lazy loading.
     */
    private List<ItemGroupDTO> mItemGroupDTOs;
    private List<ItemGroupDTO> mLoadedItemGroups;
    private OnLayoutListener mOnLayoutListener;
    private OnDataListener mOnDataListener;

    /**
     * Builds a controller for a page identified by layout id. It sets isCustomLayout so remote
     * loads use the by-id request, and it registers with EventBus so badge-counter events reach
     * it. Nothing loads until update is called.
     */
    public StandardLaunchPadLayoutController(FragmentActivity activity, int launchPadType, Long layoutId, RequestHandler requestHandler, OnLayoutListener onLayoutListener) {
        EventBus.getDefault().register(this);
        mAppearanceStyle = 0;
        mLaunchPadType = 1;
        isCustomLayout = false;
        mLayoutId = null;
        mItemGroupDTOs = new ArrayList<ItemGroupDTO>();
        mLoadedItemGroups = new ArrayList<ItemGroupDTO>();
        views = new ArrayList<>();
        loadingViews = new ArrayList<>();

        mLocalDataLoadFinished = false;
        mRemoteDataLoadFinished = false;
        mRemoteLayoutLoadFailed = false;

        mActivity = activity;
        mContext = activity;

        mLaunchPadType = launchPadType;
        mLayoutId = layoutId;
        mRequestHandler = requestHandler;
        mOnLayoutListener = onLayoutListener;
        isCustomLayout = true;

        // The Handler binds to the looper of the thread that builds the controller; cache and
        // remote results are posted to it, so panel changes run on that thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
            }
        };
    }

    /**
     * Builds a controller for the page looked up by name, scene token and cached version.
     * isCustomLayout stays false, and mLayoutId stays null until loaded data supplies one.
     */
    public StandardLaunchPadLayoutController(FragmentActivity activity, int launchPadType, String name, RequestHandler requestHandler, OnLayoutListener onLayoutListener) {
        mAppearanceStyle = 0;
        mLaunchPadType = 1;
        isCustomLayout = false;
        mLayoutId = null;
        mItemGroupDTOs = new ArrayList<ItemGroupDTO>();
        mLoadedItemGroups = new ArrayList<ItemGroupDTO>();
        views = new ArrayList<>();
        loadingViews = new ArrayList<>();

        mLocalDataLoadFinished = false;
        mRemoteDataLoadFinished = false;
        mRemoteLayoutLoadFailed = false;

        mActivity = activity;
        mContext = activity;

        mLaunchPadType = launchPadType;
        mLayoutName = name;
        mRequestHandler = requestHandler;
        mOnLayoutListener = onLayoutListener;
        isCustomLayout = false;

        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
            }
        };
    }

    /**
     * Creates the panel on the first call and returns the same instance afterwards. It returns
     * null when there is no context, as after onDestroy. Descendant focus is blocked so cards
     * cannot take focus.
     */
    public CustomLinearLayout getView() {
        if(mContext != null && getLayoutInflater() != null) {
            if(mView == null) {
                mView = new CustomLinearLayout(mContext);
                mView.setOrientation(LinearLayout.VERTICAL);
                mView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mView.setLayoutParams(params);
            }
        }
        return mView;
    }

    /**
     * Stores the style for cards created later. When cards already exist, it posts an event
     * carrying the layout id so those cards can restyle themselves.
     */
    public void setAppearanceStyle(int style) {
        mAppearanceStyle = style;
        if(CollectionUtils.isNotEmpty(views)) {
            EventBus.getDefault().post(new UpdateLaunchPadAppearanceStyleEvent(mLayoutId, mAppearanceStyle));
        }
    }

    /**
     * A null inflater is ignored, which keeps the one already set or lazily created.
     */
    public synchronized void setLayoutInflater(LayoutInflater inflater) {
        if(inflater != null) {
            this.mLayoutInflater = inflater;
        }
    }

    public synchronized LayoutInflater getLayoutInflater() {
        if(mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        return mLayoutInflater;
    }

    public void setLazyLoadMode(boolean lazyLoadMode) {
        mLazyLoadMode = lazyLoadMode;
    }

    /**
     * Runs the whole reload on the Handler so it is ordered with the posted cache and remote
     * results. When needReqeuestRemote is false, the cache result alone decides what is shown,
     * including reporting empty.
     */
    public void update(final boolean needReqeuestRemote) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //加载之前先把之前的请求和子View停掉，变成空闲状态
                cancelUpdateFromRemote();
                // Both the request and the card updates are stopped before the flags are reset, so
                // a stale response or card result cannot land on the new load state.
                cancelLaunchPadViewUpdateData();

                //1. 生成Apikey
                mApiKey = getApiKey();

                //2. 重置加载状态
                mLocalDataLoadFinished = false;
                mRemoteDataLoadFinished = false;
                mRemoteLayoutLoadFailed = false;

                //3. 加载Cache
                updateFromCache(!needReqeuestRemote);

                //4. 加载Remote
                if(needReqeuestRemote) {
                    // The request goes out right after the cache job starts, so either result may
                    // reach the Handler first.
                    updateFromRemote();
                }
            }
        });

    }
    /**
     * Marks any previous cache job as stopped, so its posted result does not redraw in the
     * branches that involve a remote request. It then starts a fresh job on a new thread.
     */
    private void updateFromCache(boolean ignoreRemoteRequest) {
        if(mLoadCacheRunnable != null) {
            mLoadCacheRunnable.setStop(true);
        }
        mLoadCacheRunnable = new LoadCacheRunnable();
        mLoadCacheRunnable.setIgnoreRemoteRequest(ignoreRemoteRequest);
        new Thread(mLoadCacheRunnable).start();
    }

    private void cancelUpdateFromRemote() {
        if(mRequest != null) {
            // Clearing the callback before cancelling keeps a late result from reaching this
            // controller.
            mRequest.setRestCallback(null);
            mRequest.cancel();
            mRequest = null;
        }
    }

    /**
     * Tells the listener that loading has started, builds the request matching the page kind and
     * tags it with the id that onRestComplete switches on. It queues the request with this
     * controller as the owner, so onDestroy's cancelAll can drop it.
     */
    private void updateFromRemote() {
        if (mOnLayoutListener != null) {
            mOnLayoutListener.onLayoutStart();
        }
        if(isCustomLayout) {
            //金刚位和微定制页面的接口不同于主页的接口，主页是根据场景（用户身份的标识）和版本号来请求的
            mRequest = new GetLaunchPadLayoutRequest(mContext, getLaunchPadLayoutCommand());
            mRequest.setId(REST_ID_GET_BY_LAYOUT_ID);
        } else {
            mRequest = new GetLastLaunchPadLayoutByVersionCodeRequest(mContext, getLaunchPadLayoutBySceneCommand());
            mRequest.setId(REST_ID_GET_BY_VERSION);
        }
        mRequest.setRestCallback(this);
        RestRequestManager.addRequest(mRequest.call(), this);
    }

    /**
     * Sends the cached layout version, read from the cache entry keyed by mApiKey, together with
     * the page name and current scene token.
     */
    private GetLaunchPadLayoutBySceneCommand getLaunchPadLayoutBySceneCommand() {
        GetLaunchPadLayoutBySceneCommand cmd = new GetLaunchPadLayoutBySceneCommand();
        Long version = StandardLaunchPadLayoutCache.getLaunchPadLayoutVersion(mContext, mApiKey);
        cmd.setVersionCode(version);
        cmd.setName(mLayoutName);
        cmd.setSceneToken(SceneHelper.getToken());
        return cmd;
    }

    /**
     * 获取金刚位/微定制页面的commend
     */
    private GetLaunchPadLayoutCommand getLaunchPadLayoutCommand() {
        // Every type sends the layout id and the app context; launch-pad type 0 also sends the
        // organization id from that context.
        GetLaunchPadLayoutCommand cmd = new GetLaunchPadLayoutCommand();
        cmd.setId(mLayoutId);
        cmd.setContext(ContextHelper.getAppContext(mLaunchPadType));
        if (mLaunchPadType == 0) {
            AppContext appContext = ContextHelper.getAppContext(mLaunchPadType);
            if (appContext != null) {
                cmd.setOrganizationId(appContext.getOrganizationId());
            }
        }
        return cmd;
    }

    /**
     * Derives the cache key from a request that is built but never sent. For the named page the
     * version code is set to null, so the key does not depend on the cached version it is later
     * used to look up.
     */
    private String getApiKey() {
        String apiKey;
        RestRequestBase serialization = null;
        if(isCustomLayout) {
            //获取微定制页面
            serialization = new GetLaunchPadLayoutRequest(mContext, getLaunchPadLayoutCommand());
        } else {
            //获取主页
            GetLaunchPadLayoutBySceneCommand cmd = new GetLaunchPadLayoutBySceneCommand();
            cmd.setVersionCode(null);
            cmd.setName(mLayoutName);
            cmd.setSceneToken(SceneHelper.getToken());
            serialization = new GetLastLaunchPadLayoutByVersionCodeRequest(mContext, cmd);
        }

        apiKey = serialization.getApiKey();
        return apiKey;
    }

    /**
     * Compares the current and new groups by their JSON form. If they are equal, the existing
     * cards only reload their data. Otherwise the background is set, both group lists are replaced
     * and the cards are rebuilt. Null groups are ignored, and the lock keeps the lists consistent
     * with the synchronized cache callback.
     */
    private void refreshUI(String bgColor, List<ItemGroupDTO> groupDTOs) {
        synchronized (this) {
            if(groupDTOs == null) {
                return;
            }
            if (GsonHelper.toJson(mItemGroupDTOs).equals(GsonHelper.toJson(groupDTOs))) {
                // Clearing first lets updateLaunchPadViews refill loadingViews with exactly the
                // current cards, so completion is counted afresh.
                loadingViews.clear();
                updateLaunchPadViews(views);
                ELog.e(StandardLaunchPadLayoutController.class.getSimpleName(), "layout not change, update launchPadView only!");
            } else {
                //refresh view
                if(mView != null && !TextUtils.isEmpty(bgColor) && !bgColor.equalsIgnoreCase("null")) {
                    // A null colour arrives as the text null and is skipped above; a value such as
                    // ffffff becomes #ffffff before parsing.
                    if (!bgColor.startsWith("#")) {
                        bgColor = "#" + bgColor;
                    }
                    mView.setBackgroundColor(Color.parseColor(bgColor));
                }
                // mLoadedItemGroups is cleared as well, because addViews refills it starting from
                // index 0.
                mItemGroupDTOs.clear();
                mLoadedItemGroups.clear();
                mItemGroupDTOs.addAll(groupDTOs);
                if (mOnLayoutListener != null) {
                    mOnLayoutListener.onLayoutDataLoaded(this);
                }

                if (mLazyLoadMode) {
                    // Only the first batch is attached. With 3 groups and a batch size of 5, min
                    // yields 3, so subList stays in range.
                    addViews(groupDTOs.subList(0, Math.min(groupDTOs.size(), mFirstLoadComponentCount)));
                } else {
                    addViews(groupDTOs);
                }
                ELog.e(StandardLaunchPadLayoutController.class.getSimpleName(), "layout changed, updated the layout!");
            }
        }
    }

    /**
     * Attaches the next mPreLoadComponentCount groups after those already loaded, then re-adds the
     * footer so it stays last. With 12 groups and 5 loaded, it attaches indices 5 to 7. Later
     * calls attach 8 to 10, then 11 alone, and after that return because all 12 are loaded.
     */
    public void lazyLoadMore() {
        if (!mLazyLoadMode) {
            return;
        }
        if (CollectionUtils.isEmpty(mItemGroupDTOs)) {
            return;
        }

        if (mLoadedItemGroups != null && mLoadedItemGroups.size() == mItemGroupDTOs.size()) {
            return;
        }

        int size = mItemGroupDTOs.size();
        int fromIndex = mLoadedItemGroups == null ? 0 : mLoadedItemGroups.size();
        int toIndex = Math.min(fromIndex + mPreLoadComponentCount, size);

        List<ItemGroupDTO> itemGroupDTOs = mItemGroupDTOs.subList(fromIndex, toIndex);

        // Only the new batch is then tracked, so onDataLoadFinished fires its completion once this
        // batch is done.
        loadingViews.clear();
        attachComponentViews(itemGroupDTOs);

        if (mEditView != null) {
            addEditView();
        }
    }

    /**
     * Attaches every group not yet loaded in one step, whether or not lazy mode is on, then
     * re-adds the footer. Unlike lazyLoadMore it keeps loadingViews, so cards from an earlier
     * batch that are still loading are still counted.
     */
    public void loadTheRemain() {
        if (CollectionUtils.isEmpty(mItemGroupDTOs)) {
            return;
        }

        if (mLoadedItemGroups != null && mLoadedItemGroups.size() == mItemGroupDTOs.size()) {
            return;
        }

        int size = mItemGroupDTOs.size();
        int fromIndex = mLoadedItemGroups == null ? 0 : mLoadedItemGroups.size();

        List<ItemGroupDTO> itemGroupDTOs = mItemGroupDTOs.subList(fromIndex, size);

        attachComponentViews(itemGroupDTOs);

        if (mEditView != null) {
            addEditView();
        }
    }

    /**
     * Re-registers this controller as each card's listener, since onDataLoadFinished detaches it,
     * and asks each card to refetch its data.
     */
    private void updateLaunchPadViews(List<LaunchPadBaseView> launchPadViews) {
        loadingViews.addAll(launchPadViews);
        for(LaunchPadBaseView view : launchPadViews) {
            if(view != null) {
                view.setOnDataLoadListener(this);
                view.updateData();
            }
        }
    }

    /**
     * Clears the panel, stops and destroys the old cards, then attaches the given groups. A null
     * or empty list reports onLayoutEmpty instead of onLayoutFinished.
     */
    private void addViews(List<ItemGroupDTO> itemGroupDTOs) {
        if(getView() != null) {
            getView().removeAllViews();
        }
        loadingViews.clear();
        destroyLaunchPadView();

        if(itemGroupDTOs == null || itemGroupDTOs.size() == 0) {
            //组件为空
            if(mOnLayoutListener != null) {
                mOnLayoutListener.onLayoutEmpty();
            }
            return;
        }
        //添加组件
        attachComponentViews(itemGroupDTOs);

        if(mOnLayoutListener != null) {
            mOnLayoutListener.onLayoutFinished(this);
        }
    }

    /**
     * Records the groups as loaded before filtering, so indices into mLoadedItemGroups line up
     * with mItemGroupDTOs even when type-0 filtering drops cards. Each group's widget code maps to
     * a view class, which is built through its (FragmentActivity, LayoutInflater, Handler,
     * RequestHandler) constructor. Unknown codes and failed constructions are skipped.
     */
    private void attachComponentViews(List<ItemGroupDTO> itemGroupDTOs) {
        mLoadedItemGroups.addAll(itemGroupDTOs);

        // The filter runs on a copy, so removeAll inside configByLaunchpadType never shrinks
        // mItemGroupDTOs and the lazy-load indices stay aligned.
        itemGroupDTOs = new ArrayList<ItemGroupDTO>(itemGroupDTOs);
        configByLaunchpadType(itemGroupDTOs);//针对企业支持

        // A LinkedHashMap keeps the groups in list order, so cards are added top to bottom as
        // listed.
        Map<ItemGroupDTO, LaunchPadBaseView> map = new LinkedHashMap<ItemGroupDTO, LaunchPadBaseView>();
        for(ItemGroupDTO dto : itemGroupDTOs) {
            if(dto == null) {
                continue;
            }
            Class<? extends LaunchPadBaseView> clazz = LaunchPadViewType.fromCode(dto.getWidget());
            if(clazz == null) {
                continue;
            }
            try {
                Constructor<? extends LaunchPadBaseView> constructor = clazz.getDeclaredConstructor(new Class[] { FragmentActivity.class, LayoutInflater.class,
                        Handler.class, RequestHandler.class });
                // mContext fills the FragmentActivity parameter; the constructor set it from the
                // activity.
                LaunchPadBaseView view = constructor.newInstance(new Object[] { mContext, mLayoutInflater, mHandler, mRequestHandler });
                map.put(dto, view);

                // Each new card counts as loading before its data is bound, so the panel cannot be
                // reported done early.
                loadingViews.add(view);
            } catch(Exception e) {
                e.printStackTrace();
                continue;
            }
        }
        for(ItemGroupDTO dto : map.keySet()) {
            LaunchPadBaseView view = map.get(dto);
            if(view == null) {
                continue;
            }
            // Style and indicator colours are set before the card's root view is added to the
            // container.
            view.setAppearanceStyle(mAppearanceStyle);
            view.configLoadingIndicatorStyle(mIndicatorBackgroundColor, mLoadingIndicatorColor, mLoadingIndicatorTextColor);
            if(view.getView() != null) {
                //每个组件添加到父容器中
                addViewToContainer(getView(), views, dto, view);
            }
        }
        // addViewInLayout does not request layout on its own, so a single requestLayout after the
        // batch lays out all the new cards together.
        if(getView() != null) {
            getView().requestLayout();
        }
    }

    /**
     * Adds a card's root view only when it has no parent yet, so a card already in the panel is
     * not added twice. It then binds the group data and records the card in dataList once.
     */
    private void addViewToContainer(CustomLinearLayout container, List<LaunchPadBaseView> dataList, ItemGroupDTO groupDTO, LaunchPadBaseView view) {
        if(container == null || groupDTO == null || view == null) {
            return;
        }
        view.setOnDataLoadListener(this);
        View child = view.getView();
        if(child != null && child.getParent() == null) {
            container.addViewInLayout(child, mChildLayoutParams);
        }
        //添加view的时候设置数据
        view.bindData(mLaunchPadType, mLayoutId, groupDTO, mType);
        if(!dataList.contains(view))
            dataList.add(view);
    }

    /**
     * Removes any footer found by its tag, builds a fresh LaunchPadFooterView and appends it at
     * the end. lazyLoadMore and loadTheRemain call this after each batch so the footer stays below
     * the newest cards. The footer is bound to an empty ItemGroupDTO because it has no group of
     * its own.
     */
    public synchronized void addEditView() {
        if(mActivity ==null) {//mContext could reset
            return;
        }
        mEditView = new LaunchPadFooterView(mActivity, mLayoutInflater, mHandler, mRequestHandler);
        mEditView.setAppearanceStyle(mAppearanceStyle);
        if(mEditView.getView() != null) {
            mEditView.getView().setTag("LaunchpadEditButton");
        }
        View editView = getView().findViewWithTag("LaunchpadEditButton");
        if(editView != null) {
            getView().removeView(editView);
        }
        addViewToContainer(getView(), views, new ItemGroupDTO(), mEditView);

        getView().requestLayout();
    }

    /**
     * Cancels all requests queued with this controller as owner, stops event delivery and destroys
     * the cards. Clearing mContext makes getView return null and makes later badge events do
     * nothing.
     */
    public void onDestroy() {
        RestRequestManager.cancelAll(this);

        EventBus.getDefault().unregister(this);
        destroyLaunchPadView();

        mView = null;
        mContext = null;
    }

    /**
     * Calls onDestroy on each card and empties views; it leaves the root views in the panel, which
     * addViews clears first.
     */
    private synchronized void destroyLaunchPadView() {
        if(views != null) {
            for (LaunchPadBaseView view : views) {
                if (view != null) {
                    view.onDestroy();
                }
            }
            views.clear();
        }
    }

    /**
     * Stops in-flight data fetches on each card while keeping the cards attached and listed.
     */
    private void cancelLaunchPadViewUpdateData() {
        if(views != null) {
            for (LaunchPadBaseView view : views) {
                if (view != null) {
                    view.cancelUpdateData();
                }
            }
        }
    }

    /**
     * Parses the response and writes it to the cache on a worker thread, then posts the decision
     * back to the Handler. The cache update's return value says whether the stored layout changed.
     * What happens next depends on that value, on whether the panel is empty and on whether the
     * cache read has finished.
     */
    @Override
    public boolean onRestComplete(final RestRequestBase request, final RestResponseBase response) {
        Runnable runnable = new Runnable() {
            List<ItemGroupDTO> itemGroupDTOS;
            String bgColor = null;
            @Override
            public void run() {
                boolean localUpdate = false;
                // A null response still goes through the cache update with a null layout, and that
                // result drives the branches below.
                if(response == null) {
                    //body is null
                    localUpdate = StandardLaunchPadLayoutCache.update(mContext, getApiKey(), null);
                } else {
                    LaunchPadLayoutDTO dto = null;
                    int restId = request.getId();
                    switch(restId) {
                        case REST_ID_GET_BY_VERSION:
                            GetLastLaunchPadLayoutByVersionCodeRestResponse lastVersionRestResponse = (GetLastLaunchPadLayoutByVersionCodeRestResponse)response;
                            dto = lastVersionRestResponse.getResponse();
                            break;
                        case REST_ID_GET_BY_LAYOUT_ID:
                            GetLaunchPadLayoutRestResponse customPageRestResponse = (GetLaunchPadLayoutRestResponse)response;
                            dto = customPageRestResponse.getResponse();
                            break;
                    }
                    localUpdate = StandardLaunchPadLayoutCache.update(mContext, getApiKey(), dto);
                    if(dto != null) {
                        mLayoutId = dto.getId();
                        mType = dto.getType();
                        // String.valueOf turns a null colour into the text null, which refreshUI
                        // skips.
                        bgColor = String.valueOf(dto.getBgColor());
                        // The remote layoutJson is parsed as an object holding a display name and
                        // its groups, while the cache job parses the stored layoutJson directly as
                        // a list of groups.
                        LayoutJsonDTO layoutJsonObj = GsonHelper.fromJson(dto.getLayoutJson(), LayoutJsonDTO.class);
                        if(layoutJsonObj != null) {
                            mDisplayName = layoutJsonObj.getDisplayName();
                            itemGroupDTOS = layoutJsonObj.getGroups();
                        }
                    }
                }
                final boolean layoutUpdate = localUpdate;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on the Handler, so it is ordered with the cache job's posted
                        // result.
                        mRemoteDataLoadFinished = true;
                        if(layoutUpdate) {
                            // The layout changed. If nothing is shown yet, the new groups are
                            // drawn directly; if content is already shown, the listener is only
                            // told that it changed.
                            if(isEmpty()) {
                                if(itemGroupDTOS == null || itemGroupDTOS.size() == 0) {
                                    mOnLayoutListener.onLayoutEmpty();
                                } else {
                                    refreshUI(bgColor, itemGroupDTOS);
                                }
                            } else {
                                if(mOnLayoutListener != null) {
                                    //布局有变化
                                    mOnLayoutListener.onLayoutChanged();
                                }
                            }
                        } else {
                            //缓存的数据是最新的
                            if(mLocalDataLoadFinished) {
                                //缓存已经取完
                                if(isEmpty()) {
                                    // The layout is unchanged and the cache has already drawn, so
                                    // only an empty panel still needs reporting. When the cache
                                    // has not posted yet, the branch below draws the remote
                                    // groups, and the later cache callback leaves them alone
                                    // because the remote flag is already set.
                                    mOnLayoutListener.onLayoutEmpty();
                                }
                            } else {
                                //缓存还没取完
                                refreshUI(bgColor, itemGroupDTOS);
                            }
                        }
                    }
                });
            }
        };
        new Thread(runnable).start();
        return true;
    }

    /**
     * Marks the remote load as finished and lets onGetLayoutFailed choose the outcome.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        mRemoteDataLoadFinished = true;
        onGetLayoutFailed(errorCode, errorMessage);

        // Error code 10001 additionally restarts the user-info service.
        if(errorCode == 10001) {
            //重新获取用户信息
            GetUserInfoService.startService(mContext);
            ELog.e(StandardLaunchPadLayoutController.class.getSimpleName(), "get LaunchPad Layout error: 10001");
        }
        return true;
    }

    /**
     * A QUIT state is treated as a failure with code 0 and an empty message.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch(state) {
            case QUIT:
                mRemoteDataLoadFinished = true;
                onGetLayoutFailed(0, "");
                break;
        }
    }

    /**
     * Error code 904000 is reported at once. Otherwise, if the cache has finished, an empty panel
     * means failure and a filled one means the cached layout stands. If the cache has not
     * finished, the failure is recorded for the cache callback to resolve.
     */
    private void onGetLayoutFailed(int errorCode, String errorMessage) {
        if(errorCode == 904000) {
            mOnLayoutListener.onLayoutFailed(errorCode, errorMessage);
            return;
        }
        if(mLocalDataLoadFinished) {
            //缓存取完
            if(isEmpty()) {
                //缓存为空
                mOnLayoutListener.onLayoutFailed(errorCode, errorMessage);
            } else {
                //缓存不为空，直接刷新页面
                mOnLayoutListener.onLayoutFinished(StandardLaunchPadLayoutController.this);
            }
        } else {
            //缓存未取完，等缓存取回来了以后再刷新页面
            mRemoteLayoutLoadFailed = true;
        }
    }

    /**
     * True while no groups are held, which stays the case until refreshUI stores a non-empty list.
     */
    public boolean isEmpty() {
        return mItemGroupDTOs == null || mItemGroupDTOs.size() == 0;
    }

    public void configLoadingIndicatorStyle(int indicatorBackgroundColor, int loadingIndicatorColor, int loadingIndicatorTextColor) {
        mIndicatorBackgroundColor = indicatorBackgroundColor;
        mLoadingIndicatorColor = loadingIndicatorColor;
        mLoadingIndicatorTextColor = loadingIndicatorTextColor;
    }

    /**
     * Each card calls this once its data is loaded; the card is removed from loadingViews and its
     * listener is cleared. When none remain, the data listener is notified and badge counts are
     * requested. The badge request goes out only when a data listener is set.
     */
    @Override
    public void onDataLoadFinished(LaunchPadBaseView view) {
        if(loadingViews == null) {
            return;
        }
        synchronized (loadingViews) {
            if(view != null) {
                loadingViews.remove(view);
                view.setOnDataLoadListener(null);
            }
            if(loadingViews != null && loadingViews.size() == 0) {
                if(mOnDataListener != null) {
                    mOnDataListener.onDataLoadFinished();
                    //所有卡片数据加载完成后请求角标数
                    executeUserBadgeCounterReq();
                }
            }
        }
    }

    public void setOnLayoutListener(OnLayoutListener onLayoutListener) {
        this.mOnLayoutListener = onLayoutListener;
    }

    public void setOnDataListener(OnDataListener onDataListener) {
        this.mOnDataListener = onDataListener;
    }

    public Long getLayoutId() {
        return mLayoutId;
    }
    public Byte getType() {
        return mType;
    }
    /**
     * Never returns null; the list returned is the live one that refreshUI clears and refills.
     */
    public List<ItemGroupDTO> getItemGroupDTOs() {
        if(mItemGroupDTOs == null) {
            mItemGroupDTOs = new ArrayList<>();
        }
        return mItemGroupDTOs;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public static interface OnDataListener {
        /**
         * LaunchPad所有卡片布局的数据加载完成
         */
        void onDataLoadFinished();
    }

    public static interface OnLayoutListener {

        /**
         * 开始加载
         */
        void onLayoutStart();

        /**
         * LaunchPad布局改变
         */
        void onLayoutChanged();

        /**
         * LaunchPad布局为空
         */
        void onLayoutEmpty();

        /**
         * LaunchPad布局加载失败
         */
        void onLayoutFailed(int errorCode, String description);

        /**
         * LaunchPad布局数据加载完成
         */
        void onLayoutDataLoaded(StandardLaunchPadLayoutController controller);

        /**
         * LaunchPad布局加载完成
         */
        void onLayoutFinished(StandardLaunchPadLayoutController controller);
    }

    /**
     * Reads the cached layout off the Handler thread, then posts to the Handler to decide what to
     * show, using the shared load flags under the controller lock. A newer update sets isStop,
     * which suppresses drawing only in the branches where a remote request is involved.
     */
    private class LoadCacheRunnable implements Runnable {

        private boolean isStop = false;
        private boolean ignoreRemoteRequest = false;
        public void setStop(boolean isStop) {
            this.isStop = isStop;
        }

        public void setIgnoreRemoteRequest(boolean ignoreRemoteRequest) {
            this.ignoreRemoteRequest = ignoreRemoteRequest;
        }

        @Override
        public void run() {
            List<ItemGroupDTO> itemGroupDTOS = null;
            String bgColor = null;
            LaunchPadLayoutDTO dto = StandardLaunchPadLayoutCache.getLayoutDto(mContext, mApiKey);
            if (dto != null) {
                // An id given to the constructor is kept; the cached id is used only when none is
                // set.
                if(mLayoutId == null) {
                    mLayoutId = dto.getId();
                }
                mType = dto.getType();
                mDisplayName = dto.getName();
                bgColor = dto.getBgColor();
                if (!Utils.isNullString(dto.getLayoutJson())) {
                    try {
                        // A malformed stored layout is logged and treated as having no groups.
                        itemGroupDTOS = GsonHelper.newGson().fromJson(dto.getLayoutJson(), new TypeToken<List<ItemGroupDTO>>() {}.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
            final List<ItemGroupDTO> finalItemGroupDTOS = itemGroupDTOS;
            final String finalBgColor = bgColor;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized(StandardLaunchPadLayoutController.this) {
                        mLocalDataLoadFinished = true;
                        // Cache-only mode: the cache result is final, so an empty cache reports
                        // empty.
                        if(ignoreRemoteRequest) {
                            if(finalItemGroupDTOS == null || finalItemGroupDTOS.size() <= 0) {
                                //缓存布局为空，而且不请求Remote
                                mOnLayoutListener.onLayoutEmpty();
                            } else {
                                //缓存布局不为空，而且不请求Remote
                                refreshUI(finalBgColor, finalItemGroupDTOS);
                            }
                        } else {
                            //正常的重新请求
                            if(mRemoteDataLoadFinished) {
                                //远程数据已经请求完
                                if(mRemoteLayoutLoadFailed && !isStop) {
                                    // The remote load already failed, so the cache is the
                                    // fallback; an empty cache turns the failure into
                                    // onLayoutFailed with code 0.
                                    if(finalItemGroupDTOS != null && finalItemGroupDTOS.size() != 0) {
                                        refreshUI(finalBgColor, finalItemGroupDTOS);
                                    } else {
                                        //说明缓存走了空值逻辑
                                        mOnLayoutListener.onLayoutFailed(0, "");
                                    }
                                }
                                //其余情况已在onRestComplete中处理
                            } else {
                                //远程数据请求未完，开始刷新
                                if(!isStop && finalItemGroupDTOS != null && finalItemGroupDTOS.size() > 0) {
                                    // The remote result is still pending, so the cache is drawn
                                    // now. The remote result later either reloads the same cards
                                    // or reports a change.
                                    refreshUI(finalBgColor, finalItemGroupDTOS);
                                }
                                //如果停了，直接不管
                            }
                        }
                    }
                }
            });
        }
    }

    private void configByLaunchpadType(List<ItemGroupDTO> itemGroupDTOs) {
        if(mLaunchPadType == 0) {
            //企业设定
            //移除跳转工作台的卡片
            List<ItemGroupDTO> removedDTOs = new ArrayList<>();
            for(ItemGroupDTO dto : itemGroupDTOs) {
                if(dto == null) {
                    continue;
                }
                if(dto.getWidget() != null && dto.getWidget().equals(Widget.CARDEXTENSION.getCode())) {
                    // The instance config is round-tripped through JSON so it can be read as a
                    // CardExtension.
                    CardExtension instanceConfigObj = GsonHelper.fromJson(GsonHelper.toJson(dto.getInstanceConfig()), CardExtension.class);
                    if(instanceConfigObj == null || Utils.isNullString(instanceConfigObj.getRouter())) {
                        continue;
                    }
                    Uri uri = Uri.parse(instanceConfigObj.getRouter());
                    if(uri != null && (uri.getHost() + uri.getPath()).equals("workflow/index")) {
                        removedDTOs.add(dto);
                    }
                }
            }
            itemGroupDTOs.removeAll(removedDTOs);
        }
    }

    private void executeUserBadgeCounterReq() {
        GetUserBadgeCounterRequest getUserBadgeCounterRequest = getUserBadgeCounterRequest();
        if (getUserBadgeCounterRequest != null) {
            RestRequestManager.addRequest(getUserBadgeCounterRequest.call(), this);
        }
    }

    /**
     * Returns null when the user is logged out, so callers skip the request. Otherwise it fills in
     * the namespace, the user id, the first phone as identify token when there is one, and the
     * family, community and organization ids from the app context for this launch-pad type.
     */
    private GetUserBadgeCounterRequest getUserBadgeCounterRequest() {
        if (!LogonHelper.isLoggedIn()) {
            return null;
        }
        BadgeCounterCommand badgeCounterCommand = new BadgeCounterCommand();
        badgeCounterCommand.setNamespaceId((long) TaltevoApp.getBaseConfig().getNamespace());
        badgeCounterCommand.setUserId(UserInfoCache.getUid());
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if (CollectionUtils.isNotEmpty(userInfo.getPhones())) {
            badgeCounterCommand.setIdentifyToken(userInfo.getPhones().get(0));
        }
        AppContext appContext = ContextHelper.getAppContext(mLaunchPadType);
        badgeCounterCommand.setFamilyId(appContext.getFamilyId());
        badgeCounterCommand.setCommunityId(appContext.getCommunityId());
        badgeCounterCommand.setOrganizationId(appContext.getOrganizationId());
        return new GetUserBadgeCounterRequest(mContext, badgeCounterCommand);
    }

    /**
     * Builds the same badge request without sending it and returns its key, or null when the user
     * is logged out.
     */
    public String getUserBadgeCounterApiKey() {
        GetUserBadgeCounterRequest getUserBadgeCounterRequest = getUserBadgeCounterRequest();
        if (getUserBadgeCounterRequest != null) {
            return getUserBadgeCounterRequest.getApiKey();
        }

        return null;
    }

    /**
     * Lets other code trigger a badge refresh; it is ignored once onDestroy has cleared the
     * context.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserBadgeCounterEvent(GetUserBadgeCounterEvent event) {
        if (event != null && mContext != null) {
            executeUserBadgeCounterReq();
        }
    }

    /**
     * Exposes LinearLayout's protected addViewInLayout, so cards can be appended at the end
     * without each add requesting a layout pass.
     */
    class CustomLinearLayout extends LinearLayout {

        public CustomLinearLayout(Context context) {
            super(context);
        }

        public CustomLinearLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Index -1 appends the child after the existing children.
         */
        public void addViewInLayout(View child, ViewGroup.LayoutParams params) {
            super.addViewInLayout(child, -1, params);
        }
    }
}
