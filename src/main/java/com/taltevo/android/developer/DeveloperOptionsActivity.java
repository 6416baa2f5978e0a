/*
 * Wires three separate controls in onCreate. The server field is written to DeveloperCache only
 * when its save button is pressed, and the crash-reporting switch is written on every toggle. The
 * UI debug entry opens its fragment by class name. The activity keeps no state of its own, since
 * DeveloperCache holds all of it.
 */
package com.taltevo.android.developer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.manager.ToastManager;

/**
 * Developer options (opened by tapping the logo several times): the server to use (taken at the
 * next start, and only by non-release builds), crash reporting on or off, and the UI debug pages.
 */
public class DeveloperOptionsActivity extends BaseFragmentActivity {

    /** Named, not imported, while it waits outside the build (build/left-out.txt). */
    private static final String UI_DEBUG_FRAGMENT = "com.taltevo.android.developer.UiDebugFragment";

    /**
     * Static entry point, so callers need not name the activity class; no extras are passed.
     */
    public static void action(Activity activity) {
        activity.startActivity(new Intent(activity, DeveloperOptionsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_options);
        EditText etServer = (EditText) findViewById(R.id.et_developer_server);
        // The field is prefilled from DeveloperCache, which is given the built-in StaticUtils
        // server base as its argument.
        etServer.setText(DeveloperCache.getServerBase(StaticUtils.getServerBase()));
        ((Button) findViewById(R.id.btn_developer_server_save)).setOnClickListener(v -> {
            String server = etServer.getText().toString().trim();
            // Input is trimmed first, so blank or spaces-only text is ignored and the stored
            // server stays as it was.
            if (TextUtils.isEmpty(server)) {
                return;
            }
            DeveloperCache.saveServerBase(server);
            ToastManager.show(this, R.string.developer_server_saved_mainscreen);
        });
        CompoundButton bugly = (CompoundButton) findViewById(R.id.switch_developer_bugly);
        bugly.setChecked(DeveloperCache.isBuglyEnable(true));
        // The listener is set after setChecked, so showing the stored state does not write it
        // back. Later toggles are saved at once.
        bugly.setOnCheckedChangeListener((button, checked) -> DeveloperCache.setBuglyEnable(checked));
        findViewById(R.id.tv_developer_ui_debug).setOnClickListener(v -> FragmentLaunch.launch(this, UI_DEBUG_FRAGMENT));
    }
}
