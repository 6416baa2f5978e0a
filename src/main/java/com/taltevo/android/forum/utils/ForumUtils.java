/*
 * Static helpers for the forum screens: they size an image view from size hints in its URL, load
 * images with Glide, pick a scene token, build the filtered topic list request, and choose a
 * default topic filter. createRequest edits the query string, then rebuilds it through getUrlPath
 * and getParamsMap, which relies on getParamsString. getDefaultScope falls back to
 * findCurTopicFilterDTO, which reads communityId from each filter's action URL through
 * getValueByName. None of the helpers keep state.
 */
package com.taltevo.android.forum.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.forum.InformationType;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.rest.forum.ListFilterTopicsRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.rest.launchpadbase.AppContext;
import com.taltevo.rest.ui.forum.TopicFilterDTO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ForumUtils {

    /**
     * Square case: the single width is used for both the target width and the fallback height.
     */
    public static void measureBigPictureSize(String url, ImageView imvPicture, int width) {
        measureBigPictureSize(url, imvPicture, width, width);
    }

    /**
     * Fits the image's longer side to widthOffset, taking the original size from the pxw and pxh
     * query parameters. Example: pxw=800, pxh=600 and widthOffset=400 give scale 0.5 and a 400x300
     * view, while pxw=600 and pxh=1200 give scale 1/3 and 200x400. Without usable hints the view
     * is set to widthOffset x heightOffset.
     */
    public static void measureBigPictureSize(String url, ImageView imvPicture, int widthOffset, int heightOffset){
        boolean isSuccess = true;

        ViewGroup.LayoutParams layoutParams = imvPicture.getLayoutParams();
        Uri uri = Uri.parse(url);

        int pxw = 0;
        // pxw starts at 0, so a missing or non-numeric pxw makes the parse throw and leaves it at
        // 0. That fails the check below and takes the fallback size.
        int pxh = 1;
        //兼容以前的图片信息：兼容没有pxw和pxh的图片url
        try{
            pxw = Integer.valueOf(uri.getQueryParameter("pxw"));
            pxh = Integer.valueOf(uri.getQueryParameter("pxh"));
        }catch (Exception e){

        }

        if(pxw > 0 && pxh > 0){
            int width = widthOffset;//以宽度为基准

            double scale;
            double base = pxw;
            if(pxw > pxh){
                base = pxw;
            } else{
                base = pxh;
            }

            scale = width * 1.0 / base;

            double dWdith = (pxw) * scale;
            double dHeight = (pxh)* scale;

            // Casting truncates, so computed sizes round down.
            int intWidth = (int)dWdith;
            int intHeight = (int)dHeight;

            if (null != layoutParams) {
                layoutParams.width = intWidth;
                layoutParams.height = intHeight;
                imvPicture.setLayoutParams(layoutParams);
            } else {
                isSuccess = false;
            }
        }else{
            isSuccess = false;
        }



        // A view without layout params is left untouched in every case.
        if(!isSuccess && layoutParams != null){
            layoutParams.width = widthOffset;
            layoutParams.height = heightOffset;
            imvPicture.setLayoutParams(layoutParams);
        }

    }

    public static void loadGlideInto(Context context, String url, ImageView imageView, int placeholder){

        // RGB_565 uses half the memory per pixel of ARGB_8888 and drops alpha. With no animation
        // and no transformation, the image appears exactly as decoded, and only the view scales
        // it.
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .priority(Priority.IMMEDIATE)
                .dontAnimate()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        options = options.placeholder(placeholder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadGlideInto(Context context, String url, ImageView imageView){
        // Uses a colour resource as the placeholder.
        loadGlideInto(context, url, imageView, R.color.sdk_color_107);
    }

    public static String getSceneToken() {
        String token;
        // Launchpad type 0 builds the token from the community, organization and family ids of app
        // context 1; any other type uses the no-argument token.
        int currentLaunchpadType=ContextHelper.getCurrentLaunchpadType();
        if (currentLaunchpadType==0) {
            AppContext appContext = ContextHelper.getAppContext(1);
            token = SceneHelper.getToken(appContext.getCommunityId(), appContext.getOrganizationId(), appContext.getFamilyId());
        } else {
            token = SceneHelper.getToken();
        }

        return token;
    }


    /**
     * Replaces or appends communityId, then appends categoryId, forumEntryId and the URL-encoded
     * tag when each is set. It then reassembles the query with encoded keys. The parameters pass
     * through a HashMap, so their order is not kept and a repeated key keeps only its last value.
     * The request gets id 13 and the callback before it is returned.
     */
    public static ListFilterTopicsRequest createRequest(FragmentActivity activity, String origin, Long communityId, InformationType categoryId, long forumId, String tag, Long anchor, RestCallback callback) {
        String url = origin;
        int startIndex = 0 , endIndex = 0;
        //替换communityId
        if (communityId != null){
            // If "communityId" is absent, the parameter is appended instead.
            int commIndex = url.indexOf("communityId");
            startIndex = commIndex;
            endIndex = url.indexOf("&", commIndex);
            if (endIndex < 0) {
                endIndex = url.length();
            }
            url = commIndex < 0 ? url + "&communityId=" + communityId
                    : url.substring(0, startIndex) + "communityId=" + communityId + url.substring(endIndex, url.length());
        }
        //添加categoryId
        if (categoryId != null &&categoryId.getType() != 0){
            url += "&categoryId=" + categoryId.getType();
        }
        //添加forumEntryId
        if (forumId != 0){
            url += "&forumEntryId=" + forumId;
        }
        //添加tag
        if (!TextUtils.isEmpty(tag)){
            try {
                // Only the tag value is encoded here; values already present in origin are kept as
                // they are.
                url += "&tag=" + URLEncoder.encode(tag, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        //对URL中的参数名进行编码
        String path = getUrlPath(url);
        StringBuilder sb = new StringBuilder();
        sb.append(path);
        sb.append("?");
        try {
            Map<String, String> params = getParamsMap(url);
            Set<String> keys = params.keySet();
            for (String key : keys){
               // Keys are encoded, but values are appended as they are, since the tag was already
               // encoded when it was added.
               sb.append(URLEncoder.encode(key, "UTF-8")).append("=").
                        append(params.get(key)).append("&");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url  = sb.toString();
        // Drops the trailing "&", or the "?" itself when there are no parameters.
        url = url.substring(0, url.length() -1);
        ListFilterTopicsRequest request = new ListFilterTopicsRequest(activity, url, anchor);
        request.setId(13);
        request.setRestCallback(callback);
        return request;
    }

    /**
     * Splits the query into pairs: "a=1" maps a to 1, a bare "a" maps a to an empty value, and an
     * empty segment from "&&" is skipped. For "a=1=2" only the text between the first and second
     * "=" is kept.
     */
    private static Map<String, String> getParamsMap(String url){
        Map<String, String> map = new HashMap<>();
        String paramsString = getParamsString(url);
        if (paramsString != null){
            String[] params = paramsString.split("[&]");
            for (String param : params){
                String[] key_value = param.split("[=]");
                if (key_value.length > 1){
                    map.put(key_value[0], key_value[1]);
                }else{
                    if (key_value[0].equals("")){
                    } else{
                        map.put(key_value[0], "");
                    }
                }
            }
        }
        return map;
    }

    /**
     * Returns the text between the first "?" and any second one. It returns null when nothing
     * follows a "?", or when the trimmed URL has fewer than two characters.
     */
    private static String getParamsString(String url) {
        url = url.trim();
        String[] arr = url.split("[?]");
        if (url.length() > 1 ){
            if (arr.length>1 ){
                if( arr[1] != null ){
                    return arr[1];
                }
            }
        }
        return null;
    }

    /**
     * Returns the text before the first "?", or null when the URL has no "?" followed by text.
     */
    private static String getUrlPath(String url){
        url = url.trim();
        String[] arr = url.split("[?]");
        if (url.length() > 0 ){
            if (arr.length > 1 ){
                if( arr[0]!=null ){
                    return arr[0];
                }
            }
        }
        return null;
    }

    /**
     * Returns the last entry flagged as default. If none is flagged, it takes the first non-leaf
     * entry (leafFlag 0) and collects the entries after it whose parentId equals its id, then
     * findCurTopicFilterDTO picks one. Example: for [P id 1 leaf 0, B parent 1, C parent 1] with
     * no flags, the pick is made from [B, C]. Otherwise the result is null.
     */
    public static TopicFilterDTO getDefaultScope(List<TopicFilterDTO> list){
        if (list == null || list.size() == 0){
            return null;
        }
        TopicFilterDTO topicFilterDTO = null;
        for (TopicFilterDTO dto : list){
            /*
                defaultFlag:
                0:不是默认的
                1:是默认的
             */
            if (dto.getDefaultFlag() > 0){
                topicFilterDTO = dto;
            }
        }
        List<TopicFilterDTO> childList = new ArrayList<>();
        for (int i=0 ; i < list.size(); i++){
            TopicFilterDTO parent = list.get(i);
            if(parent.getLeafFlag() != null && parent.getLeafFlag() == 0){
                for (int j=i+1; j < list.size(); j++){
                    TopicFilterDTO dto = list.get(j);
                    if (dto.getParentId().longValue() == parent.getId().longValue()){
                        childList.add(dto);
                    }
                }
                // Only the first non-leaf entry is used; later non-leaf entries are not examined.
                break;
            }
        }
        if(childList.size() > 0 &&topicFilterDTO == null){
            topicFilterDTO = findCurTopicFilterDTO(childList);
        }
        return topicFilterDTO;
    }

    /**
     * Returns the first filter whose action URL carries the current community id, or else the
     * first filter; callers pass a non-empty list.
     */
    private static TopicFilterDTO findCurTopicFilterDTO(List<TopicFilterDTO> list) {
        for (TopicFilterDTO dto : list) {
            if (dto.getActionUrl() != null) {
                String actionUrl = dto.getActionUrl();
                String commId = ForumUtils.getValueByName(actionUrl, "communityId");
                String nowCommId = String.valueOf(CommunityHelper.getCommunityId());
                if (nowCommId.equals(commId)) {
                    return dto;
                }
            }
        }
        return list.get(0);
    }
    /**
     * Reads after the first "?", or over the whole URL when there is none. Returns the first pair
     * containing name, with "name=" removed, or an empty string. Matching is by substring, so a
     * key that contains name also matches.
     */
    private static String getValueByName(String url, String name) {
        String result = "";
        int index = url.indexOf("?");
        String[] keyValue = url.substring(index + 1).split("&");
        for (String str : keyValue) {
            if (str.contains(name)) {
                result = str.replace(name + "=", "");
                break;
            }
        }
        return result;
    }



}
