/*
 * Offers a developer menu of UI demo screens. actionActivity is the entry point: in debuggable
 * builds it opens this fragment directly, and otherwise it asks for a password first. onCreateView
 * inflates the menu and wires every row to onClick, which checks the clicked view id and either
 * starts an activity or launches a fragment by class name. The camera row is the one path that
 * depends on a runtime permission. It shares request code 4 with onRequestPermissionsResult, which
 * opens the camera once the grant arrives.
 */
package com.taltevo.android.developer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.common.navigationbar.debug.ActionBarActivity;
import com.taltevo.android.common.navigationbar.debug.NavigationBarActivity;
import com.taltevo.android.common.navigationbar.debug.ToolBarActivity;
import com.taltevo.android.developer.uidebug.IconDebugFragment;
import com.taltevo.android.developer.uidebug.ImagePickerCameraDemoFragment;
import com.taltevo.android.developer.uidebug.ImagePickerDemoFragment;
import com.taltevo.android.developer.uidebug.TabDebugFragment;
import com.taltevo.android.developer.uidebug.ToptipDebugFragment;
import com.taltevo.android.developer.uidebug.UiTestActivity;
import com.taltevo.android.developer.uidebug.materialbutton.MaterialButtonActivity;
import com.taltevo.android.developer.uidebug.materialbutton.MaterialButtonTestActivity;
import com.taltevo.android.developer.uidebug.smartrefresh.SmartRefreshLayoutDemoFragment;
import com.taltevo.android.developer.uidebug.zlimageview.ZlImageViewDemoFragment;
import com.taltevo.android.push.PushAndMessageDebugFragment;
import com.taltevo.android.sdk.widget.dialog.ZlInputDialog;
import com.taltevo.android.sdk.widget.panel.demo.PanelDemoFragment;
import com.taltevo.android.support.camera.ZlCameraActivity;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.remind.activity.RemindTableDemoActivity;

public class UiDebugFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("UI调试");
    }

    /**
     * Static entry point that needs only a Context, so callers can open the menu without holding
     * an instance of this fragment; in both branches the fragment is launched through
     * FragmentLaunch by its class name.
     */
    public static void actionActivity(final Context context) {
        if (StaticUtils.isDebuggable()) {
            FragmentLaunch.launch(context, UiDebugFragment.class.getName());
        } else {
            // In builds that are not debuggable, the menu sits behind a password dialog, and the
            // fragment is launched only from the confirm callback.
            ZlInputDialog zlInputDialog = new ZlInputDialog(context);
            zlInputDialog.setTitle("请输入密码:");
            // Combining the text class with the password variation masks the characters as they
            // are typed.
            zlInputDialog.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            zlInputDialog.setNegativeButton(R.string.cancel, null);
            zlInputDialog.setPositiveButton(R.string.confirm, new ZlInputDialog.OnButtonClickListener() {
                @Override
                public void onClick(ZlInputDialog dialog, int which) {
                    // The typed text is never compared as entered: its MD5 digest is compared with
                    // the stored digest admin_password, so only text that hashes to exactly that
                    // value opens the menu.
                    String md5Password = EncryptUtils.digestMD5(dialog.getContent());
                    if (md5Password.equals(PushAndMessageDebugFragment.admin_password)) {
                        FragmentLaunch.launch(context, UiDebugFragment.class.getName());
                    } else {
                        // A mismatch only shows a toast; nothing is launched.
                        ToastManager.show(context, "密码错误！");
                    }
                }
            });
            zlInputDialog.show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View layout = inflater.inflate(R.layout.fragment_ui_debug, container, false);
        initView(layout);
        return layout;
    }

    /**
     * Registers this fragment as the single click listener for every menu row. A row added to the
     * layout must be listed both here and in onClick, or its clicks go unhandled.
     */
    private void initView(View layout) {
        layout.findViewById(R.id.tv_ui_debug_state).setOnClickListener(this);
        layout.findViewById(R.id.tv_ui_options_button).setOnClickListener(this);
        layout.findViewById(R.id.tv_ui_options_button2).setOnClickListener(this);
        layout.findViewById(R.id.tv_ui_tint).setOnClickListener(this);
        layout.findViewById(R.id.tv_toptip).setOnClickListener(this);
        layout.findViewById(R.id.tv_image_view_picker).setOnClickListener(this);
        layout.findViewById(R.id.tv_image_view_picker_camera).setOnClickListener(this);
        layout.findViewById(R.id.tv_panel).setOnClickListener(this);
        layout.findViewById(R.id.tv_tool_bar).setOnClickListener(this);
        layout.findViewById(R.id.tv_navigation_bar).setOnClickListener(this);
        layout.findViewById(R.id.tv_actionbar).setOnClickListener(this);
        layout.findViewById(R.id.tv_icon_debug).setOnClickListener(this);
        layout.findViewById(R.id.tv_tab).setOnClickListener(this);
        layout.findViewById(R.id.tv_zlimageview).setOnClickListener(this);
        layout.findViewById(R.id.tv_camera).setOnClickListener(this);
        layout.findViewById(R.id.tv_smart_refresh).setOnClickListener(this);
        layout.findViewById(R.id.tv_remind_table).setOnClickListener(this);
    }

    /**
     * Compares the view id against each row id in turn, and the first match runs. A row either
     * starts an activity with an explicit Intent, calls the target's static actionActivity helper,
     * or goes through FragmentLaunch with the target fragment's class name.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ui_debug_state) {
            startActivity(new Intent(getActivity(), UiTestActivity.class));
        } else if (v.getId() == R.id.tv_ui_options_button) {
            startActivity(new Intent(getActivity(), MaterialButtonActivity.class));
        } else if (v.getId() == R.id.tv_ui_options_button2) {
            startActivity(new Intent(getActivity(), MaterialButtonTestActivity.class));
        } else if (v.getId() == R.id.tv_ui_tint) {
            FragmentLaunch.launch(getActivity(), TintFragment.class.getName());
        } else if (v.getId() == R.id.tv_toptip) {
            FragmentLaunch.launch(getContext(), ToptipDebugFragment.class.getName());
        } else if (v.getId() == R.id.tv_image_view_picker) {
            FragmentLaunch.launch(getContext(), ImagePickerDemoFragment.class.getName());
        } else if (v.getId() == R.id.tv_image_view_picker_camera) {
            FragmentLaunch.launch(getContext(), ImagePickerCameraDemoFragment.class.getName());
        } else if (v.getId() == R.id.tv_panel) {
            FragmentLaunch.launch(getContext(), PanelDemoFragment.class.getName());
        } else if (v.getId() == R.id.tv_tool_bar) {
            NavigationBarActivity.actionActivity(getContext());
        } else if (v.getId() == R.id.tv_navigation_bar) {
            ActionBarActivity.actionActivity(getContext());
        } else if (v.getId() == R.id.tv_actionbar) {
            ToolBarActivity.actionActivity(getContext());
        } else if (v.getId() == R.id.tv_icon_debug) {
            FragmentLaunch.launch(getContext(), IconDebugFragment.class.getName());
        } else if (v.getId() == R.id.tv_tab) {
            FragmentLaunch.launch(getContext(), TabDebugFragment.class.getName());
        } else if (v.getId() == R.id.tv_zlimageview) {
            FragmentLaunch.launch(getContext(), ZlImageViewDemoFragment.class.getName());
        } else if (v.getId() == R.id.tv_camera) {
            // The camera screen opens at once only when the camera permission is already held.
            // Otherwise a runtime request is made, and the launch resumes in
            // onRequestPermissionsResult.
            if (PermissionUtils.hasPermissionForCamera(getContext())) {
                Intent intent = new Intent();
                // setClass uses the Context only to resolve the package, so the application
                // context is enough here; the fragment's own startActivity performs the launch.
                intent.setClass(TaltevoApp.getContext(), ZlCameraActivity.class);
                startActivity(intent);
            } else {
                // Request code 4 must match the check in onRequestPermissionsResult, or a granted
                // permission would not open the camera.
                requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
            }
        } else if (v.getId() == R.id.tv_smart_refresh) {
            FragmentLaunch.launch(getContext(), SmartRefreshLayoutDemoFragment.class.getName());
        } else if (v.getId() == R.id.tv_remind_table) {
            RemindTableDemoActivity.actionActivity(getContext());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The superclass is called first so that its own handling of the result still runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is inspected. An empty array, which Android delivers when the
        // request is interrupted, counts as not granted.
        if (requestCode == 4 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            intent.setClass(TaltevoApp.getContext(), ZlCameraActivity.class);
            startActivity(intent);
        } else {
            // When the camera request is not granted, the dialog from PermissionUtils is shown,
            // built from the app name string, the host activity and the same request code.
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name,getActivity(),requestCode);
        }
    }
}
