/*
 * Shows every app of a slide navigator, grouped under category titles in the order given. The
 * categories and config arrive as JSON extras that actionActivity builds. onCreate parses the
 * categories and inflates a title and then one row per app into a single linear container. A tap
 * on an app forwards to its route through the module dispatcher.
 */
package com.taltevo.android.modual.standardlaunchpad.appmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpad.LaunchPadCategoryDTO;
import com.taltevo.rest.launchpadbase.AppDTO;
import com.taltevo.rest.launchpadbase.groupinstanceconfig.Navigator;

import java.util.List;

/**
 * All apps of a slide navigator, category by category; tapping an app opens it.
 */
public class SlideAppViewerActivity extends BaseFragmentActivity {
    private static final String KEY_CATEGORIES = "categories";
    private static final String KEY_CONFIG = "config";

    public static void actionActivity(Context context, List<LaunchPadCategoryDTO> categories, Navigator config) {
        Intent intent = new Intent(context, SlideAppViewerActivity.class);
        intent.putExtra(KEY_CATEGORIES, GsonHelper.toJson(categories));
        intent.putExtra(KEY_CONFIG, GsonHelper.toJson(config));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_app_viewer);
        LinearLayout container = findViewById(R.id.layout_container);
        List<LaunchPadCategoryDTO> categories = null;
        try {
            // The TypeToken keeps the generic list type for Gson; any exception while parsing is
            // printed and leaves categories null, so the screen stays empty.
            categories = GsonHelper.fromJson(getIntent().getStringExtra(KEY_CATEGORIES), new TypeToken<List<LaunchPadCategoryDTO>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (categories == null) {
            return;
        }
        for (LaunchPadCategoryDTO category : categories) {
            // Null categories and those without apps are skipped, so no title appears without apps
            // under it.
            if (category == null || category.getAppDtos() == null || category.getAppDtos().isEmpty()) {
                continue;
            }
            // Inflated against the container for its layout params but not attached, then added by
            // hand so the order follows the loop.
            TextView title = (TextView) getLayoutInflater().inflate(R.layout.item_slide_app_category, container, false);
            title.setText(category.getName());
            container.addView(title);
            for (final AppDTO app : category.getAppDtos()) {
                View item = getLayoutInflater().inflate(R.layout.item_slide_app, container, false);
                // The default icon is shown until, or instead of, the icon loaded from the app's
                // URL.
                RequestManager.applyPortrait((NetworkImageView) item.findViewById(R.id.img), R.drawable.uikit_default_icon, app.getIconUrl());
                ((TextView) item.findViewById(R.id.tv_desc)).setText(app.getName());
                item.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        // Opens the app with its own access control type and router.
                        ModuleDispatchingController.forward(SlideAppViewerActivity.this, app.getAccessControlType(), app.getRouter());
                    }
                });
                container.addView(item);
            }
        }
    }
}
