/*
 * Loads a contact list from a local cache or the network, draws a tiled diagonal watermark behind
 * a view, and stores, reads and builds per-user watermark text. loadContactList chooses the source
 * from network state and reports through the listener. The watermark methods draw the text once on
 * a 30-degree line inside a tile bitmap and repeat that tile across the view. The save and get
 * methods share a preference key ending in the current user id, so each user keeps separate text.
 */
package com.taltevo.android.contacts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.SceneContactV2DTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactHelper {
    private static final String TAG = "ContactHelper";

    /**
     * Callback for loadContactList; loadFromLocal gets cached data or an empty map, and
     * loadFromNetWord gets back the same request it was given.
     */
    public interface LoadContactListListener {

        void loadFromLocal(Map<String, List<Contact>> map);

        void loadFromNetWord(RestRequestBase restRequest);
    }

    /**
     * Online, only loadFromNetWord is called. Offline with a non-empty cache, only loadFromLocal
     * is called, with that cache. Offline with no cache or an empty one, loadFromLocal gets a new
     * empty map and loadFromNetWord is still called. The listener is not null-checked, so it must
     * be non-null.
     */
    public static void loadContactList(Activity context, RestRequestBase restRequest, LoadContactListListener loadContactListListener) {
        if (context == null || restRequest == null) {
            return;
        }
        // The request's API key selects which cache entry is read.
        final String ownerId = restRequest.getApiKey();
        boolean isNetworkConnected = NetHelper.isNetworkConnected(context);
        if (!isNetworkConnected) {
            //如果没有网络，优先从本地缓存中读取
            Map<String, List<Contact>> dataMap = ContactCache.getDataMap(context, ownerId);
            if (dataMap != null && dataMap.size() > 0) {
                loadContactListListener.loadFromLocal(dataMap);
                return;
            }
        }
        if (!isNetworkConnected) {
            loadContactListListener.loadFromLocal(new HashMap<>());
        }
        loadContactListListener.loadFromNetWord(restRequest);


    }

    public static void setWaterMarkText(String text, View background) {
        // Uses the white and sdk_color_003 resource colors as background and text color.
        setWaterMarkText(text, background, background.getContext().getResources().getColor(R.color.sdk_color_white), background.getContext().getResources().getColor(R.color.sdk_color_003));
    }

    public static void setWaterMarkText(final String text, final View background, final int bgColor, final int textColor) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, background.getResources().getDisplayMetrics()));
        float textWidth = textPaint.measureText(text);

        // Tile width adds two text sizes of padding to the text width, and height is width times
        // tan 30°, so the diagonal rises at 30 degrees; for example, a 42 px text size and 200 px
        // of text give a 284 by 163 tile.
        int textImgWidth = (int) (textPaint.getTextSize() * 2 + textWidth);
        int textImgHeight = (int) (textImgWidth * Math.tan(Math.toRadians(30)));

        Bitmap textBitmap = Bitmap.createBitmap(textImgWidth, textImgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);
        canvas.drawColor(bgColor);

        // The start offset centers the text on the diagonal: in the 284 by 163 example the
        // diagonal is about 327.5, so drawing starts about 63.7 px along the path.
        double diagonal = Math.sqrt(textImgWidth * textImgWidth + textImgHeight * textImgHeight);
        double degree = (diagonal - textWidth) / 2;
        Path pathText = new Path();
        // The path runs from bottom-left to top-right, so the text reads upward at 30 degrees.
        pathText.moveTo(0, textImgHeight);
        pathText.lineTo(textImgWidth, 0);
        canvas.drawTextOnPath(text, pathText, (float) degree, 0, textPaint);

        final BitmapDrawable drawable = new BitmapDrawable(textBitmap);
        // Repeating in both directions fills the whole view with copies of the tile.
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        drawable.setDither(true);
        drawable.setTargetDensity(background.getResources().getDisplayMetrics());

        // A positive height means the view has been laid out; its current size is written back
        // into the layout params so the new bitmap background does not change the view's size.
        if (background.getHeight() > 0) {
            int realHeight = background.getHeight();
            int realWidth = background.getWidth();
            background.setBackgroundDrawable(drawable);
            ViewGroup.LayoutParams lp = background.getLayoutParams();
            lp.height = realHeight;
            lp.width = realWidth;
            background.setLayoutParams(lp);
        } else {
            // Before layout the height is zero, so the background is applied on the first layout
            // pass that gives a positive height, and the listener then removes itself so this runs
            // once.
            background.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (background.getHeight() > 0) {
                        background.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int realHeight = background.getHeight();
                        int realWidth = background.getWidth();
                        background.setBackgroundDrawable(drawable);
                        ViewGroup.LayoutParams lp = background.getLayoutParams();
                        lp.height = realHeight;
                        lp.width = realWidth;
                        background.setLayoutParams(lp);
                    }
                }
            });
        }
    }


    /**
     * 第一次进入时使用控件宽高
     *
     * @param text
     * @param background
     * @param bgColor
     * @param textColor
     */
    public static void setWaterMarkTextByMatch(final String text, final View background, final int bgColor, final int textColor) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, background.getResources().getDisplayMetrics()));
        float textWidth = textPaint.measureText(text);

        int textImgWidth = (int) (textPaint.getTextSize() * 2 + textWidth);
        int textImgHeight = (int) (textImgWidth * Math.tan(Math.toRadians(30)));

        Bitmap textBitmap = Bitmap.createBitmap(textImgWidth, textImgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);
        canvas.drawColor(bgColor);

        double diagonal = Math.sqrt(textImgWidth * textImgWidth + textImgHeight * textImgHeight);
        double degree = (diagonal - textWidth) / 2;
        Path pathText = new Path();
        pathText.moveTo(0, textImgHeight);
        pathText.lineTo(textImgWidth, 0);
        canvas.drawTextOnPath(text, pathText, (float) degree, 0, textPaint);

        final BitmapDrawable drawable = new BitmapDrawable(textBitmap);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        drawable.setDither(true);
        drawable.setTargetDensity(background.getResources().getDisplayMetrics());
        // Unlike setWaterMarkText, the background is set at once, with no wait for layout and no
        // change to the layout params.
        background.setBackgroundDrawable(drawable);
    }

    /**
     * 保存水印文字
     *
     * @param context
     * @param waterMarkText
     */
    public static void saveWaterMarkText(Context context, String waterMarkText) {
        // The key ends with the current user id, so each user's text is stored separately;
        // getWaterMarkText reads the same key and returns empty when nothing was saved.
        BasePreferences.saveString(context, "key_water_mark_text_" + UserInfoCache.getUid(), waterMarkText);
    }

    /**
     * 获取水印文字
     *
     * @param context
     * @return
     */
    public static String getWaterMarkText(Context context) {
        return BasePreferences.getString(context, "key_water_mark_text_" + UserInfoCache.getUid(), "");
    }

    //模式:昵称 + 手机号码末尾4位
    public static String parseWaterMarkText(SceneContactV2DTO sceneContactV2DTO) {
        // Appends the name, then the token's last four characters, skipping either part when null;
        // a token of four or fewer characters is appended whole. For example, name Ann with token
        // 1234567 gives Ann4567, and both null give an empty string. The DTO itself must be
        // non-null.
        String contactName = sceneContactV2DTO.getContactName();
        String contactToken = sceneContactV2DTO.getContactToken();
        StringBuffer stringBuffer = new StringBuffer();
        if (contactName != null) {
            stringBuffer.append(contactName);
        }
        if (contactToken != null) {
            int length = contactToken.length();
            if (length > 4) {
                stringBuffer.append(contactToken.substring(length - 4, length));
            } else {
                stringBuffer.append(contactToken);
            }
        }
        return stringBuffer.toString();
    }


}
