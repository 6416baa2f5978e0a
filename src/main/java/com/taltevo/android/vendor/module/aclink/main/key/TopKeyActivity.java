/*
 * Edits the user's "top" door keys as two lists. One is a draggable top list capped at 10 items,
 * and the other holds the remaining common keys. onCreate builds both RecyclerViews and sends the
 * listUserAuth request, and onRequestComplete fills both lists from the reply with request id 1.
 * The add and delete buttons post a ChangeEvent through EventBus, and onChangeEvent then moves
 * that item from one list to the other. On confirm, the top list's current order is sent as
 * underscore-joined ids. A successful reply to request id 8 posts UpdateEvent and closes the
 * screen. The isChange and isDrag flags decide whether confirm sends anything or just closes.
 */
package com.taltevo.android.vendor.module.aclink.main.key;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.aclink.rest.aclink.ListUserAuthResponse;
import com.taltevo.aclink.rest.aclink.ListUserAuthRestResponse;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.AclinkHandler;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.key.adapter.CommonKeyAdapter;
import com.taltevo.android.vendor.module.aclink.main.key.adapter.TopKeyAdapter;
import com.taltevo.android.vendor.module.aclink.main.key.event.ChangeEvent;
import com.taltevo.android.vendor.module.aclink.main.key.event.UpdateEvent;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopKeyActivity extends BaseFragmentActivity implements UiProgress.Callback {
    private static final String TAG = TopKeyActivity.class.getSimpleName();

    private UiProgress mUiProgress;
    /**
     * Set to true by every ChangeEvent, even one rejected by the 10-item limit, and never reset.
     */
    private boolean isChange;
    /**
     * Set to true when any drag in the top list ends, even one that drops an item back where it
     * started.
     */
    private boolean isDrag;

    private TextView mTvCancel;
    private TextView mTvConfirm;

    private TextView mTvEmptyHint;

    private View mBarDivider;
    private NestedScrollView mScrollView;
    private View mDivider;

    private RecyclerView mRvTop;
    private RecyclerView mRvCommon;
    private CommonKeyAdapter mCommonAdapter;
    private TopKeyAdapter mTopAdapter;
    /**
     * These lists back the two adapters. The listing reply is appended to them, and then the
     * adapters get range-insert notifications.
     */
    private List<DoorAuthLiteDTO> mTopAuths = new ArrayList<>();
    private List<DoorAuthLiteDTO> mCommonAuths = new ArrayList<>();

    /**
     * Sends each request lifecycle callback on to this activity's own handlers. The result,
     * progress and cancel hooks do nothing here.
     */
    private AclinkHandler mHandler = new AclinkHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase restResponse) {
            onRequestComplete(request, restResponse);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return onRequestError(request, errorCode, errorDescription);
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
            onRequestStateChanged(request, restState);
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int requestCode) {

        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void cancel(Request request) {

        }
    };

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, TopKeyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_top_key);
        // The register is guarded here and paired with the guarded unregister in onDestroy, so the
        // activity is never registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.sdk_color_status_bar).statusBarDarkFont(true).init();
        mUiProgress = new UiProgress(this, this);
        mUiProgress.attach((ViewGroup) findViewById(android.R.id.content), findViewById(R.id.root));
        mUiProgress.loading();
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                finish();
            }
        });
        mTvConfirm = findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The adapter data is in display order, so drags are reflected. For example, top
                // items with ids 12, 7 and 30 give "12_7_30". The screen stays open until the save
                // reply arrives.
                List<DoorAuthLiteDTO> data = mTopAdapter.getData();
                // If nothing was moved or dragged, no request is sent and the screen just closes.
                if (isChange || isDrag) {
                    List<Long> ids = new ArrayList<>();
                    for (DoorAuthLiteDTO item : data) {
                        ids.add(item.getId());
                    }
                    String keyList = StringUtils.join(ids, "_");
                    mHandler.setTopKeyList(keyList);
                } else {
                    finish();
                }
            }
        });

        mBarDivider = findViewById(R.id.bar_divider);
        mScrollView = findViewById(R.id.scroll_view);
        // The divider under the title bar shows only once the content has scrolled away from the
        // top.
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY == 0) {
                mBarDivider.setVisibility(View.GONE);
            } else {
                mBarDivider.setVisibility(View.VISIBLE);
            }
        });
        mDivider = findViewById(R.id.divider);
        mTvEmptyHint = findViewById(R.id.tv_empty_hint);

        mRvTop = findViewById(R.id.rv_top);
        mRvCommon = findViewById(R.id.rv_common);
        mRvTop.setLayoutManager(new LinearLayoutManager(this));
        mRvCommon.setLayoutManager(new LinearLayoutManager(this));

        // One decoration instance is shared by both lists.
        DividerItemDecoration decoration = new DividerItemDecoration(TopKeyActivity.this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(TaltevoApp.getContext(), R.drawable.aclink_divider_with_margin_xl_e0e0e0));
        mRvTop.addItemDecoration(decoration);
        mRvCommon.addItemDecoration(decoration);

        mRvTop.setHasFixedSize(true);
        mRvCommon.setHasFixedSize(true);

        mCommonAdapter = new CommonKeyAdapter(mCommonAuths);
        mRvCommon.setAdapter(mCommonAdapter);
        mCommonAdapter.addChildClickViewIds(R.id.iv_add);
        // Instead of calling onChangeEvent directly, the click posts a ChangeEvent, which is
        // delivered on the main thread. The true flag means "move to top".
        mCommonAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_add) {
                // 这里直接通过eventbus处理
                EventBus.getDefault().post(new ChangeEvent(mCommonAdapter.getItem(position), position, true));
            }
        });

        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                isDrag = true;
            }
        };
        // Items can be reordered by dragging, but only within the top list. Swipe is off, so no
        // item can be dismissed by swiping.
        mTopAdapter = new TopKeyAdapter(mTopAuths);
        mTopAdapter.getDraggableModule().setSwipeEnabled(false);
        mTopAdapter.getDraggableModule().setDragEnabled(true);
        mTopAdapter.getDraggableModule().setOnItemDragListener(onItemDragListener);
        mTopAdapter.addChildClickViewIds(R.id.iv_delete);
        mTopAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                // The false flag moves the item back to the common list.
                EventBus.getDefault().post(new ChangeEvent(mTopAdapter.getItem(position), position, false));
            }
        });

        mRvTop.setAdapter(mTopAdapter);
        mHandler.listUserAuth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeEvent(ChangeEvent event) {
        // The change flag is set before the limit check, so a rejected add still makes confirm
        // send the current order.
        isChange = true;
        DoorAuthLiteDTO tempAuth = event.data;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (event.isTop) {
            // With 10 top items already shown, adding another only shows a toast and leaves both
            // lists unchanged.
            if (mTopAdapter.getItemCount() >= 10) {
                ToastManager.showToastShort(this, R.string.aclink_top_key_limit);
                return;
            }
            // The item is removed by object equality, but the removal notice uses the position
            // captured when the button was clicked.
            mCommonAdapter.getData().remove(tempAuth);
            mCommonAdapter.notifyItemRemoved(event.position);

            mDivider.setVisibility(View.VISIBLE);
            mTvEmptyHint.setVisibility(View.GONE);
            // The moved item always goes to the end of the top list.
            mTopAdapter.getData().add(tempAuth);
            // The notified index is the count after adding minus one, which is the last item's
            // position.
            mTopAdapter.notifyItemInserted(mTopAdapter.getItemCount() - 1);

            // Both lists are given fresh full-width, wrap-height params so they are laid out again
            // after their sizes change.
            mRvTop.setLayoutParams(layoutParams);
            mRvCommon.setLayoutParams(layoutParams);

            mRvTop.setNestedScrollingEnabled(true);
        } else {
            mTopAdapter.getData().remove(tempAuth);
            mTopAdapter.notifyItemRemoved(event.position);
            // Removing the last top item shows the empty hint. The divider becomes INVISIBLE
            // rather than GONE, so it keeps its space.
            if (mTopAdapter.getItemCount() == 0) {
                mDivider.setVisibility(View.INVISIBLE);
                mTvEmptyHint.setVisibility(View.VISIBLE);
            }

            // A removed top item goes to the end of the common list, not back to where it came
            // from.
            mCommonAdapter.getData().add(event.data);
            mCommonAdapter.notifyItemInserted(mCommonAdapter.getItemCount() - 1);

            mRvTop.setLayoutParams(layoutParams);
            mRvCommon.setLayoutParams(layoutParams);

            mRvCommon.setNestedScrollingEnabled(true);
        }

    }

    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // Only the QUIT state is handled. It shows the no-network page when there is no connection
        // and the blocked page otherwise.
        if (restState == RestRequestBase.RestState.QUIT) {
            if (!TaltevoApp.getNetHelper().isConnected()) {
                mUiProgress.networkNo();
            } else {
                mUiProgress.networkblocked();
            }
        }
    }

    private boolean onRequestError(RestRequestBase request, int i, String s) {
        // For the listing request, the full error page appears only when both lists are empty.
        // Otherwise a toast leaves the loaded data visible. Returning true marks the error as
        // handled, and errors from other requests return false.
        if (request.getId() == 1) {
            if (mTopAdapter.getItemCount() == 0 && mCommonAdapter.getItemCount() == 0) {
                mUiProgress.error(getString(R.string.load_data_error_2));
            } else {
                ToastManager.show(TopKeyActivity.this, R.string.load_data_error);
            }
            return true;
        }

        return false;
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase restResponse) {
        switch (request.getId()) {
            case 8:
                // An error code of 200 counts as success. Other screens are told to refresh
                // through UpdateEvent, and then this screen closes.
                if (restResponse.getErrorCode() == 200){
                    if (isChange || isDrag) {
                        EventBus.getDefault().post(new UpdateEvent());
                        finish();
                    }
                }
                break;
            case 1:
                // This cast relies on the reply to request id 1 being a ListUserAuthRestResponse.
                ListUserAuthResponse response = ((ListUserAuthRestResponse) restResponse).getResponse();
                List<DoorAuthLiteDTO> topAuths = response.getTopAuths();
                if (CollectionUtils.isNotEmpty(topAuths)) {
                    // Items are appended to the backing list, and the range-insert notice then
                    // starts at position 0.
                    mTopAuths.addAll(topAuths);
                    mDivider.setVisibility(View.VISIBLE);
                    mTopAdapter.notifyItemRangeInserted(0, topAuths.size());
                }

                List<DoorAuthLiteDTO> auths = response.getAuths();
                if (CollectionUtils.isNotEmpty(auths)) {
                    mCommonAuths.addAll(auths);
                    mCommonAdapter.notifyItemRangeInserted(0, auths.size());
                }

                // The empty page is shown only when neither list got any items.
                if (mTopAdapter.getItemCount() == 0 && mCommonAdapter.getItemCount() == 0) {
                    mUiProgress.loadingSuccessButEmpty();
                } else {
                    mUiProgress.loadingSuccess();
                }

                // With no top keys, the hint takes the place of the top list and the divider is
                // hidden.
                if (mTopAdapter.getItemCount() == 0) {
                    mDivider.setVisibility(View.INVISIBLE);
                    mTvEmptyHint.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.aclink_activity_close_enter, R.anim.aclink_activity_bottom_exit);
    }

    @Override
    public void todoAfterError() {
        mHandler.listUserAuth();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mHandler.listUserAuth();
    }

    @Override
    public void todoAfterEmpty() {

    }
}
