/*
 * Holds a block's title settings, which Gson fills from the block's instance config JSON. The
 * factory always returns a model, empty when the config is missing or unreadable.
 */
package com.taltevo.android.modual.standardlaunchpad.view.title;

import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * The title of a launchpad block, read from the block's instance config.
 */
public class TitleModel {
    public String title;
    public String subTitle;
    public String iconUrl;
    /**
     * This is a Byte so that a missing style stays null instead of reading as 0.
     */
    public Byte titleStyle;
    /** 1 small, 2 medium, 3 large */
    public int titleSize;
    /**
     * A missing flag reads as false, so the "view more" label stays hidden.
     */
    public boolean moreFlag;

    /** The title fields of an instance config (JSON); an empty model when there is none. */
    public static TitleModel fromInstanceConfig(String instanceConfig) {
        TitleModel model = null;
        if (instanceConfig != null) {
            try {
                // If the JSON cannot be parsed, the stack trace is printed and the empty model
                // below is returned.
                model = GsonHelper.fromJson(instanceConfig, TitleModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return model == null ? new TitleModel() : model;
    }
}
