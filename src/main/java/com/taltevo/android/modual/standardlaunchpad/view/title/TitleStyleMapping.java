/*
 * Maps a title style code to the title view class that renders it, using public fields tagged with
 * @ViewStyle as the lookup table. The single shared instance scans its own fields once, when it is
 * created. getViewClassByStyle then reads the matching field and falls back to EmptyTitleView for
 * unknown codes.
 */
package com.taltevo.android.modual.standardlaunchpad.view.title;

import com.taltevo.android.modual.standardlaunchpad.view.title.style.BaseTitleView;
import com.taltevo.android.modual.standardlaunchpad.view.title.style.EmptyTitleView;
import com.taltevo.android.modual.standardlaunchpad.view.title.style.LeftStyleTtitleView;
import com.taltevo.android.modual.standardlaunchpad.view.title.style.MiddleStyleTitleView;
import com.taltevo.android.modual.standardlaunchpad.view.title.style.NoTitleStyleView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class TitleStyleMapping {

    private static TitleStyleMapping mTitleStyleMapping;

    private TitleStyleMapping() {
        init();
    }

    /**
     * The instance is created lazily under the class lock, so concurrent first calls build only
     * one instance and one map.
     */
    public static synchronized TitleStyleMapping getInstance() {
        if (mTitleStyleMapping == null) {
            mTitleStyleMapping = new TitleStyleMapping();
        }
        return mTitleStyleMapping;
    }

    private Map<String, Field> mMap = new HashMap<>();

    /**
     * This runs from the constructor body, after Java has executed all field initializers, so mMap
     * exists and each annotated field already holds its class. Adding a style means adding one
     * more annotated public field. If two fields share a code, the field the loop visits last
     * wins.
     */
    private void init() {
        for (Field field : this.getClass().getDeclaredFields()) {
            ViewStyle annotation = field.getAnnotation(ViewStyle.class);
            if (annotation != null) {
                mMap.put(annotation.value(), field);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public Class<? extends BaseTitleView> getViewClassByStyle(String style) {
        if (null == mMap) {
            return null;
        }
        // For example, "2" yields MiddleStyleTitleView.class, while "7" or null finds no field and
        // yields EmptyTitleView.class.
        Field field = mMap.get(style);
        if (field != null) {
            try {
                return (Class<? extends BaseTitleView>) field.get(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return EmptyTitleView.class;
            }
        } else {
            return EmptyTitleView.class;
        }
    }


    @ViewStyle("0")
    public Class<? extends BaseTitleView> noTittleView = NoTitleStyleView.class;

    @ViewStyle("1")
    public Class<? extends BaseTitleView> leftStyleTitleView = LeftStyleTtitleView.class;

    @ViewStyle("2")
    public Class<? extends BaseTitleView> middleStyleTitleView = MiddleStyleTitleView.class;

}
