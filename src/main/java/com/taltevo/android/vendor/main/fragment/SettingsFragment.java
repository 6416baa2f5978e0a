/*
 * A settings screen that FragmentLaunch hosts. One MildClickListener routes each row to another
 * screen or to one of three flows. The version check starts VersionCheckerService and gets its
 * answer back through EventBus as an AppVersionCheckerEvent; updateApp matches it against this
 * fragment's identifier. The share flow makes a GetAppInfoRequest with this fragment as the
 * RestCallback, stores the result in appUrlDTO and then opens a grid dialog that reads it. Logout
 * asks for confirmation, sends a logoff request and tears down local session state. The EventBus
 * registration follows the view's lifetime, from onCreateView to onDestroyView.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.version.VersionUpdateHelper;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.events.AppVersionCheckerEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.activity.FeedbackActivity;
import com.taltevo.android.push.PushNotification;
import com.taltevo.android.rest.user.GetAppInfoRequest;
import com.taltevo.android.rest.user.LogonOffRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.services.VersionCheckerService;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.android.tools.ShareHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.shortcutbadger.ShortcutBadger;
import com.taltevo.android.vendor.main.AboutUsActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.appurl.AppUrlDTO;
import com.taltevo.rest.appurl.GetAppInfoCommand;
import com.taltevo.rest.appurl.GetAppInfoRestResponse;
import com.taltevo.rest.user.OSType;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends BaseFragment implements RestCallback {

    private TextView mVersion;
    /**
     * Each fragment instance has its own identifier. updateApp compares its id with
     * event.checkerId, so only checks started from this screen open the update dialog.
     */
    private VersionCheckerService.VersionCheckerIdentifier mVersionCheckerIdentifier = new VersionCheckerService.VersionCheckerIdentifier();
    /**
     * Built on the first exit tap and reused on later taps, so the confirmation dialog is created
     * only once per fragment.
     */
    private BottomDialog mBottomDialog;
    /**
     * Stays null until onRestComplete stores a response. Share-dialog clicks read it and do
     * nothing while it is null.
     */
    private AppUrlDTO appUrlDTO;
    /**
     * Item id for the extra copy-link entry added after the share items. It must not collide with
     * the other ids handled in the share dialog's switch (256 and 512).
     */
    private static final int ID_COPY_LINK = 153;

    /**
     * Passes this class's name under the "fragmentName" extra for FragmentLaunch to host.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", SettingsFragment.class.getName());
        context.startActivity(intent);
    }

    /**
     * Same launch as above, with a "displayName" extra also put on the intent.
     */
    public static void actionActivity(Context context, String displayName){
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", SettingsFragment.class.getName());
        intent.putExtra("displayName", displayName);
        context.startActivity(intent);
    }

    /**
     * Delivered on the main thread because updateApp may show a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppVersionCheckerEvent(AppVersionCheckerEvent event){
        updateApp(event);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the default account-settings title when Utils.isNullString reports no
        // mActionBarTitle; otherwise it shows the given title.
        if (Utils.isNullString(mActionBarTitle)){
            setTitle(R.string.account_setting);
        }else{
            setTitle(mActionBarTitle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        initViews(view);

        // Guards against registering twice if onCreateView runs again for this instance, since
        // greenrobot EventBus throws when an already-registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so version events stop arriving while there
        // is no view to show a dialog from.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initViews(View view) {
        view.findViewById(R.id.layout_account_settings).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_notice_settings).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_storage).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_general).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_check_update).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_feedback).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_about_us).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_app_share).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.tv_exit).setOnClickListener(mMildClickListener);
        // The exit row is hidden when logged out. The click handler checks isLoggedIn again, so
        // the row does nothing if the session ended after this view was built.
        view.findViewById(R.id.tv_exit).setVisibility(LogonHelper.isLoggedIn()?View.VISIBLE:View.GONE);

        mVersion = (TextView) view.findViewById(R.id.text_version);
        mVersion.setText(getString(R.string.app_version, StaticUtils.getVersionName()));
    }

    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View view) {
            // Each branch returns once it handles its view; a click on an id not listed here does
            // nothing.
            if (view.getId() == R.id.layout_account_settings) {
                SettingsAccountFragment.actionActivity(getActivity());
                return;

            }

            if (view.getId() == R.id.layout_notice_settings) {
                SettingsNoticeFragment.actionActivity(getActivity());
                return;
            }

            if (view.getId() == R.id.layout_storage) {
                FragmentLaunch.launch(getActivity(), AppStorageFragment.class.getName());
                return;
            }

            if (view.getId() == R.id.layout_general) {
                SettingsGeneralFragment.actionActivity(getActivity());
                return;
            }

            if (view.getId() == R.id.layout_check_update) {
                requestVersionCode();
                return;
            }

            if (view.getId() == R.id.layout_feedback) {
                FeedbackActivity.actionActivity(getActivity(), ForumHelper.getFeedbackForumId());
                return;
            }

            if (view.getId() == R.id.layout_about_us) {
                AboutUsActivity.action(getActivity());
                return;
            }

            if (view.getId() == R.id.layout_app_share) {
                getAppUrlInfoReq();
                return;
            }

            if (view.getId() == R.id.tv_exit && LogonHelper.isLoggedIn()) {
                handleExit();
                return;
            }
        }

    };

    private void handleExit() {
        // The dialog holds a single item with id 0, and only that id triggers logout.
        if(null == mBottomDialog){
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            items.add(new BottomDialogItem(0, R.string.others_activity_exit, 1));
            mBottomDialog = new BottomDialog(getActivity(), items, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem item) {
                    if(0 ==item.id){
                        logonOffRequest();
                    }
                }
            });
            mBottomDialog.setMessage(R.string.others_activity_exit_msg);
        }
        mBottomDialog.show();
    }

    private void logonOffRequest(){
        LogonOffRequest logonOffRequest = new LogonOffRequest(getActivity());
        // The logoff request is only started; doExit runs right away without waiting for a
        // response, so local sign-out happens whatever the server returns.
        executeRequest(logonOffRequest.call());

        doExit();
    }

    private void requestVersionCode(){
        // The result does not come back here. It arrives later as an AppVersionCheckerEvent, which
        // updateApp filters by mVersionCheckerIdentifier.
        VersionCheckerService.start(getActivity(), mVersionCheckerIdentifier, false);
    }

    /**
     * Local sign-out runs in this order: clear notification 1 and push notifications, remove the
     * launcher badge, mark the user offline, stop the host from disconnecting on pause, disconnect
     * the client, open the logon screen and finish this activity.
     */
    private void doExit() {
        NotificationUtils.cancelNotification(getActivity(), 1);
        PushNotification.getInstance(getContext()).cancelNotification();
        ShortcutBadger.removeCount(getContext());
        LogonHelper.offLine(getActivity());
        if (getActivity() != null && getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).setDisconnectMessageClientOnPause(false);
        }
        TaltevoApp.getClientController().disconnect(true);
        LogonActivity.actionActivity(getActivity());
        getActivity().finish();
    }

    private void updateApp(AppVersionCheckerEvent event) {
        // Skips the dialog when the host is finishing. Events carrying another checker's id are
        // ignored.
        if (event != null && !isFinishing()){
            if (event.checkerId == mVersionCheckerIdentifier.getId()) {
                VersionUpdateHelper.showUpdateDialog(getActivity(), event);
            }
        }
    }

    private void getAppUrlInfoReq() {
        // Without Access.AUTH, no request is made and no share dialog appears.
        if (!AccessController.verify(getActivity(), Access.AUTH)) {
            return;
        }
        GetAppInfoCommand cmd = new GetAppInfoCommand();
        // The command carries the namespace and the Android OS code. The reply comes to
        // onRestComplete, and progress is shown through onRestStateChanged.
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setOsType(OSType.Android.getCode());
        GetAppInfoRequest request = new GetAppInfoRequest(getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Builds a one-column grid: the items from shareHelper.shareItems(false, false), followed by
     * copy-link. A new dialog is created on every successful app-info response.
     */
    private void initAppSharedDialog() {
        ShareHelper shareHelper = new ShareHelper();
        ArrayList<Column> columns = new ArrayList<>();
        Column column = new Column();
        ArrayList<Item> items = new ArrayList<>();
        items.addAll(shareHelper.shareItems(false, false));
        items.add(new Item(ID_COPY_LINK, R.drawable.selector_action_copy, R.string.dialog_copy_link));
        column.setItems(items);
        columns.add(column);
        new BottomGridDialog(getContext(), columns, new BottomGridDialog.BottomGridItemClickListener() {
            @Override
            public void onClick(int id) {
                // Access is checked again at click time, because it could have changed since the
                // dialog opened.
                if (!AccessController.verify(getActivity(), Access.AUTH)) {
                    return;
                }
                if (appUrlDTO != null) {
                    // Falls back to the flavor app name when the server sends an empty name.
                    String appName = TextUtils.isEmpty(appUrlDTO.getName()) ? getString(R.string.flavor_app_name) : appUrlDTO.getName();
                    switch (id) {
                        case ID_COPY_LINK:
                            // Puts the app's link URL on the clipboard as plain text and confirms
                            // with a short toast.
                            ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            manager.setPrimaryClip(ClipData.newPlainText("Label", appUrlDTO.getLinkUrl()));
                            ToastManager.showToastShort(getContext(), R.string.copy_success);
                            break;
                        case 256:
                            // the description is shared as the title here
                            String description;
                            // When the description is empty, it becomes the download_immediately
                            // text followed by appName. For example, with an empty name and
                            // description, both fall back to the flavor app name, and the
                            // description reads download_immediately plus that name.
                            if (TextUtils.isEmpty(appUrlDTO.getDescription())) {
                                description = getString(R.string.download_immediately) + appName;
                            } else {
                                description = appUrlDTO.getDescription();
                            }
                            shareHelper.share(getContext(), id, 0, null, description, null, appUrlDTO.getLinkUrl(), appUrlDTO.getLogoUrl(), true);
                            break;
                        // Unlike case 256, this case passes appName as the title and the
                        // description as the body. Ids not listed in the switch do nothing.
                        case 512:
                            if (TextUtils.isEmpty(appUrlDTO.getDescription())) {
                                description = getString(R.string.download_immediately) + appName;
                            } else {
                                description = appUrlDTO.getDescription();
                            }
                            shareHelper.share(getContext(), id, 0, null, appName, description, appUrlDTO.getLinkUrl(), appUrlDTO.getLogoUrl(), true);
                            break;
                    }
                }
            }
        }).show();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast assumes a GetAppInfoRestResponse. In the code shown, only the GetAppInfoRequest
        // registers this fragment as its callback.
        GetAppInfoRestResponse getAppUrlRestResponse = (GetAppInfoRestResponse) response;
        this.appUrlDTO = getAppUrlRestResponse.getResponse();
        initAppSharedDialog();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the progress indicator, DONE and QUIT hide it, and all other states leave
        // it as it is.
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

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }
}
