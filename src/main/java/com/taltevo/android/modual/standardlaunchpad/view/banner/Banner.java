/*
 * Shows a launch-pad banner block inside a FrameLayout. Its banner list comes from two sources: a
 * local cache read on a background thread, and a REST request. bindView builds the style-specific
 * banner view by reflection and then starts both loads, while updateData repeats only the remote
 * load. The flags mFinishLoadFromRemote, mFinishLoadFromLocal and mRemoteLoadFailure are shared by
 * the cache callback posted to mHandler and the REST callbacks. They decide whether cached data
 * may still be shown and when a failure status may be set. Lists from either source pass through
 * refreshBanner, which skips rebinding a non-empty list identical to the current one.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.cache.LaunchPadMoreActionCache;
import com.taltevo.android.cache.StandardBannerCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadMoreAction;
import com.taltevo.android.modual.standardlaunchpad.view.LaunchPadBaseView;
import com.taltevo.android.modual.standardlaunchpad.view.banner.view.BaseBannerView;
import com.taltevo.android.modual.standardlaunchpad.view.title.LaunchPadTitleViewController;
import com.taltevo.android.rest.launchpadbase.ListBannersRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.banner.BannerDTO;
import com.taltevo.rest.launchpadbase.ListBannersCommand;
import com.taltevo.rest.launchpadbase.ListBannersResponse;
import com.taltevo.rest.launchpadbase.ListBannersRestResponse;
import com.taltevo.rest.launchpadbase.groupinstanceconfig.Banners;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class Banner extends LaunchPadBaseView implements RestCallback, LaunchPadTitleViewController.OnClickListener {

    private FrameLayout view;
    /**
     * Holds the string form of the latest command sent; onRestComplete drops responses whose
     * command string differs, so a reply to an earlier request cannot overwrite newer data.
     */
    private String restTag = "";
    private GsonRequest mRequest;
    private BaseBannerView mBannerView;
    private List<BannerDTO> mBannerDTOS;

    /**
     * Router used by the view-more action; set from the cache, or from the remote response (empty
     * string when the response body is null).
     */
    private String mMoreRouter;

    // 分别记录从远程和本地加载的信息，保证从缓存加载的信息不会覆盖从远程加载的信息
    private boolean mFinishLoadFromRemote = false;
    private boolean mFinishLoadFromLocal = false;
    /**
     * Set only when the remote load fails before the cache read has finished, so the cache
     * callback still shows cached data and, if that is empty, sets status 3 itself.
     */
    private boolean mRemoteLoadFailure = false;

    public Banner(FragmentActivity context, LayoutInflater layoutInflater,
                  Handler handler, RequestHandler requestHandler) {
        super(context, layoutInflater, handler, requestHandler);
    }

    @Override
    public View newView() {
        mHiddenInEmpty = true;

        view = new FrameLayout(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void bindView() {
        updateStatus(1);

        // Must run before either load, because refreshBanner returns early while mBannerView is
        // null.
        initViews();
        // The cache read runs on its own thread, so the remote result may arrive first; the flags
        // decide which data wins.
        loadFromCache();
        loadFromRemote();
    }

    @Override
    public void updateData() {
        super.updateData();

        loadFromRemote();
    }

    @Override
    public void onDestroy() {
        // Cancels the in-flight request before the container is released.
        mRequestHandler.cancel(mRequest);
        view = null;
        super.onDestroy();
    }

    private void initViews() {
        // A title is shown for any non-null style other than "Default"; a null group or null style
        // gets none.
        if (mItemGroup != null && mItemGroup.getStyle() != null && !mItemGroup.getStyle().equals("Default")) {
            configAndShowTitleView(this);
        }

        Class<? extends BaseBannerView> clazz = ViewStyleMapping.getInstance().getViewClassByStyle(mItemGroup == null ? null : mItemGroup.getStyle());
        try {
            Banners banners = null;
            try {
                // A config that fails to parse leaves banners null; the view is still built with
                // null and the background step is skipped.
                banners = GsonHelper.fromJson(mInstanceConfig, Banners.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every mapped banner class needs a constructor taking exactly (Activity,
            // LayoutInflater, Banners, LaunchPadTitleViewController); without it,
            // NoSuchMethodException leads to status 3.
            Constructor constructor = clazz.getDeclaredConstructor(new Class[]{Activity.class, LayoutInflater.class, Banners.class, LaunchPadTitleViewController.class});
            mBannerView = (BaseBannerView) constructor.newInstance(mContext, mLayoutInflater, banners, mLaunchPadTitleViewController);
            if (view != null) {
                view.addView(mBannerView.getView());
            }

            if (mLaunchPadTitleViewController != null) {
                mLaunchPadTitleViewController.setTitleBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                mLaunchPadTitleViewController.setTitleTextColor(mContext.getResources().getColor(R.color.text_white));
                mLaunchPadTitleViewController.setFooterTextColor(mContext.getResources().getColor(R.color.text_white));
            }

            if (banners != null) {
                // A missing background type becomes 0, which falls to the default case and leaves
                // the background unchanged.
                Byte bgType = banners.getBackgroundType() == null ? 0 : banners.getBackgroundType();
                switch (bgType) {
                    case 1: {
                        // 纯色
                        String bgColor = banners.getColor();
                        // Accepts only "#" strings of length 7 or 9; e.g. "#FF0000" passes, while
                        // "red" is rejected before parsing. parseColor remains guarded for bad hex
                        // digits.
                        if (bgColor != null && bgColor.startsWith("#") && (bgColor.length() == 7 || bgColor.length() == 9)) {
                            try {
                                mContentLayout.setBackgroundColor(Color.parseColor(bgColor));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    case 2: {
                        // 渐变色
                        String topColor = banners.getTopColor();
                        String bottomColor = banners.getBottomColor();
                        // Both colors must pass the same length and prefix check; if either fails,
                        // no gradient is applied.
                        if (topColor != null && topColor.startsWith("#") && (topColor.length() == 7 || topColor.length() == 9)
                                &&
                                bottomColor != null && bottomColor.startsWith("#") && (bottomColor.length() == 7 || bottomColor.length() == 9)) {
                            try {
                                int startColor = Color.parseColor(topColor);
                                int endColor = Color.parseColor(bottomColor);
                                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
                                mContentLayout.setBackgroundDrawable(drawable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            onException();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            onException();
        } catch (InstantiationException e) {
            e.printStackTrace();
            onException();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            onException();
        } catch (Exception e) {
            e.printStackTrace();
            onException();
        }
    }

    private void onException() {
        updateStatus(3);
    }

    private void loadFromCache() {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                // Runs off the main thread; the key is built exactly as for the remote request, so
                // cached entries match it.
                LaunchPadMoreAction launchPadMoreAction = LaunchPadMoreActionCache.get(mContext, generateApiKey());
                if (launchPadMoreAction != null) {
                    mMoreRouter = launchPadMoreAction.getRouter();
                }
                final List<BannerDTO> bannerDTOS = StandardBannerCache.get(mContext, generateApiKey());
                // Flag updates and the refresh are posted to mHandler rather than done on the
                // worker thread.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mFinishLoadFromLocal = true;
                        // Cached data is applied only if the remote load has not finished, or has
                        // finished with a failure; e.g. when remote data already arrived, the
                        // cached list is discarded.
                        if (!mFinishLoadFromRemote || mRemoteLoadFailure) {
                            refreshBanner(bannerDTOS);
                        }
                    }
                });
            }
        };

        Thread thread = new Thread(task);
        thread.start();
    }

    /**
     * Builds a command with the same instance config and app context as loadFromRemote, but only
     * to read its API key; no request is sent.
     */
    private String generateApiKey() {
        ListBannersCommand cmd = new ListBannersCommand();
        cmd.setInstanceConfig(mInstanceConfig);
        cmd.setContext(ContextHelper.getAppContext(mLaunchPadType));

        ListBannersRequest request = new ListBannersRequest(mContext, cmd);
        return request.getApiKey();
    }

    private synchronized void loadFromRemote() {
        ListBannersCommand cmd = new ListBannersCommand();
        cmd.setInstanceConfig(mInstanceConfig);
        cmd.setContext(ContextHelper.getAppContext(mLaunchPadType));
        // Updated before sending so onRestComplete accepts only responses to this command.
        restTag = cmd.toString();

        cancelUpdateData();
        ListBannersRequest request = new ListBannersRequest(mContext, cmd);
        request.setRestCallback(this);
        mRequest = request.call();
        mRequestHandler.call(mRequest);
    }

    private void refreshBanner(List<BannerDTO> bannerDTOS) {
        if (mBannerView == null) {
            return;
        }

        // Lists are compared by their JSON form; an identical non-empty list only sets status 2
        // without rebinding. Empty lists always fall through.
        if (CollectionUtils.isNotEmpty(bannerDTOS) && GsonHelper.toJson(bannerDTOS).equals(GsonHelper.toJson(mBannerDTOS))) {
            updateStatus(2);
            return;
        }

        // Null becomes an empty list, so bindData never receives null and mBannerDTOS is non-null
        // afterwards.
        mBannerDTOS = bannerDTOS == null ? new ArrayList<BannerDTO>() : bannerDTOS;

        mBannerView.bindData(mBannerDTOS);
        // For an empty list, status 3 is set only after an earlier remote failure; otherwise the
        // caller decides (onRestComplete may set status 4).
        if (bannerDTOS == null || bannerDTOS.size() == 0) {
            if (mRemoteLoadFailure) {
                updateStatus(3);
            }
        } else {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            updateStatus(2);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A response is skipped only when both command and tag are non-null and differ; it still
        // returns true.
        if(request.getCommand() != null && restTag != null && !request.getCommand().toString().equals(restTag)){
            return true;
        }
        mFinishLoadFromRemote = true;
        ListBannersResponse listBannersResponse = ((ListBannersRestResponse) response)
                .getResponse();

        mMoreRouter = listBannersResponse == null ? "" : listBannersResponse.getMoreRouter();

        List<BannerDTO> bannerDTOS = listBannersResponse == null ? null : listBannersResponse.getDtos();
        refreshBanner(bannerDTOS);

        // Status 4 is set when the list is null, or when it is empty and status 3 is not already
        // set. For example, a successful empty reply binds an empty list, sets no status in
        // refreshBanner and then reaches status 4.
        if (bannerDTOS == null || (bannerDTOS.size() == 0 && mCurrentStatus != 3)) {
            updateStatus(4);
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errMsg) {
        onGetBannerFailed();
        ELog.logToFile(Banner.class.getSimpleName(), request.getApi() + " error:" + errorCode + "\nerrDesc:" + errMsg, null);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                // A new request reopens the window in which cached data may be shown.
                mFinishLoadFromRemote = false;
                mRemoteLoadFailure = false;
                break;
            case DONE:
                mFinishLoadFromRemote = true;
                break;
            // A quit request is handled the same way as an error.
            case QUIT:
                onGetBannerFailed();
                ELog.logToFile(Banner.class.getSimpleName(), request.getApi() + " request quit!!!", null);
                break;
        }
    }

    private void onGetBannerFailed() {
        mFinishLoadFromRemote = true;
        // Once the cache read is done, status 3 is set if nothing is displayed, and status 2 if
        // cached banners remain; before that, the decision is deferred to the cache callback.
        if (mFinishLoadFromLocal) {
            if (CollectionUtils.isEmpty(mBannerDTOS)) {
                updateStatus(3);
            } else {
                updateStatus(2);
            }
        } else {
            // 缓存数据没有读取完前，都不更新为错误状态
            mRemoteLoadFailure = true;
        }
    }

    @Override
    public void onViewMoreClicked() {
        // mMoreRouter is null here if neither source has provided a router yet.
        ModuleDispatchingController.forward(mContext, null, mMoreRouter);
    }
}
