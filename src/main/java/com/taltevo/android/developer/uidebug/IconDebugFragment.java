/*
 * Shows the home-page tab icons the server returns, so that their loading can be checked on
 * screen. onViewCreated wires the send-log button and requests the user's system info. Only when
 * that request completes is the response cached in UserSystemInfoMMKV and initViews run; it reads
 * the cached info back, adds icon views for each entry to the layout rows, and writes a text
 * listing of every URL. On a request error nothing is drawn and the title stays unset. The
 * send-log button works apart from that flow and shares the log file through a chooser.
 */
package com.taltevo.android.developer.uidebug;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.developer.Controller;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.push.PushPreferences;
import com.taltevo.android.rest.user.GetUserSystemInfoRequest;
import com.taltevo.android.tools.StringUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.main.MainIndexIconPreloadUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpadbase.IndexDTO;
import com.taltevo.rest.user.SystemInfoCommand;
import com.taltevo.rest.user.SystemInfoResponse;
import com.taltevo.rest.user.SystemInfoRestResponse;

import java.io.File;
import java.util.List;

public class IconDebugFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Rows for the regular index list: default icons and selected icons, in list order with null
     * entries skipped.
     */
    private LinearLayout mLayoutDefaultIcon;
    private LinearLayout mLayoutHighLightIcon;

    /**
     * Rows for the custom index list, filled by the same loader as the regular rows.
     */
    private LinearLayout mLayoutCustomDefaultIcon;
    private LinearLayout mLayoutCustomHighLightIcon;

    /**
     * Rows filled only from the custom list, which show the same URLs again through
     * NetworkImageView and RequestManager instead of MainIndexIconPreloadUtils.
     */
    private LinearLayout mLayoutNetworkDefaultIcon;
    private LinearLayout mLayoutNetworkHighLightIcon;

    /**
     * Holds the text listing of every icon URL, built in initViews.
     */
    private TextView mTvUserSystemInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; the rows are looked up later in initViews, once the data has
        // arrived.
        View view = inflater.inflate(R.layout.fragment_icon_debug, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewById(R.id.btn_send_log).setOnClickListener(this);
        // Starts the network request; the icons and listing appear only after it succeeds.
        getUserSystemInfo();
    }

    /**
     * Called only from the success callback, after the response has been saved, so it renders from
     * UserSystemInfoMMKV rather than from the response object.
     */
    private void initViews() {
        setTitle("首页签Icon调试");
        // One pixel size, converted from 48 dp, serves as both width and height for every icon
        // view below.
        int iconSize = DensityUtils.dp2px(getContext(), 48);
        mLayoutDefaultIcon   = findViewById(R.id.layout_default_icon);
        mLayoutHighLightIcon = findViewById(R.id.layout_highlight_icon);
        mLayoutCustomDefaultIcon   = findViewById(R.id.layout_custom_default_icon);
        mLayoutCustomHighLightIcon = findViewById(R.id.layout_custom_highlight_icon);

        mLayoutNetworkDefaultIcon    = findViewById(R.id.layout_network_default_icon);
        mLayoutNetworkHighLightIcon  = findViewById(R.id.layout_network_highlight_icon);

        mTvUserSystemInfo = findViewById(R.id.tv_user_system_info);
        SystemInfoResponse systemInfo = UserSystemInfoMMKV.getUserSystemInfo();
        // Stays empty when no info is cached, so the text view then shows an empty listing.
        String info = "";
        if (systemInfo!= null) {
            List<IndexDTO> indexDtos = systemInfo.getIndexDtos();
            List<IndexDTO> customIndexDtos = systemInfo.getCustomIndexDtos();
            // nIndex follows list positions, including null entries, rather than the number of
            // icons drawn.
            int nIndex = 0;
            if (indexDtos != null) {
                for (IndexDTO indexDto: indexDtos) {
                    // A null entry adds no icon but still advances nIndex and adds a line break,
                    // so the numbers match list positions. For example, with [A, null, B] the text
                    // shows icon[0] for A, a blank line, then icon[2] for B, while each row holds
                    // only two icons.
                    if (indexDto == null) {
                        nIndex ++;
                        info = info + "\n";
                        continue;
                    }
                    ImageView iconImgView = new ImageView(getContext());
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                    iconImgView.setLayoutParams(iconParams);
                    mLayoutDefaultIcon.addView(iconImgView);
                    MainIndexIconPreloadUtils.loadUrl(getContext(), iconImgView, indexDto.getIconUrl(), null);

                    ImageView hightlightImgView = new ImageView(getContext());
                    LinearLayout.LayoutParams highlightParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                    hightlightImgView.setLayoutParams(highlightParams);
                    mLayoutHighLightIcon.addView(hightlightImgView);
                    MainIndexIconPreloadUtils.loadUrl(getContext(), hightlightImgView, indexDto.getSelectIconUrl(), null);
                    // Each entry adds two lines, its default URL and then its selected URL, each
                    // prefixed with the entry's index.
                    info = info + "\n" + "icon[" + nIndex + "] default -> " + indexDto.getIconUrl() + " \n" + "icon[" + nIndex + "] selected -> " + indexDto.getSelectIconUrl();
                    nIndex ++;
                    info = info + "\n";
                }
            }
            // Numbering restarts at zero for the custom list, whose lines are labelled custom
            // icon.
            nIndex = 0;
            if (customIndexDtos != null) {
                for (IndexDTO indexDto: customIndexDtos) {
                    if (indexDto == null) {
                        nIndex ++;
                        info = info + "\n ";
                        continue;
                    }
                    ImageView iconImgView = new ImageView(getContext());
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                    iconImgView.setLayoutParams(iconParams);
                    mLayoutCustomDefaultIcon.addView(iconImgView);
                    MainIndexIconPreloadUtils.loadUrl(getContext(), iconImgView, indexDto.getIconUrl(), null);

                    ImageView hightlightImgView = new ImageView(getContext());
                    LinearLayout.LayoutParams highlightParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                    hightlightImgView.setLayoutParams(highlightParams);
                    mLayoutCustomHighLightIcon.addView(hightlightImgView);
                    MainIndexIconPreloadUtils.loadUrl(getContext(), hightlightImgView, indexDto.getSelectIconUrl(), null);

                    // Custom entries also get one NetworkImageView per URL in the network rows,
                    // loaded through RequestManager.applyPortrait, so only this list appears in
                    // those two rows.
                    NetworkImageView networkImgView = new NetworkImageView(getContext());
                    LinearLayout.LayoutParams networkParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                    networkImgView.setLayoutParams(networkParams);
                    mLayoutNetworkDefaultIcon.addView(networkImgView);
                    RequestManager.applyPortrait(networkImgView, indexDto.getIconUrl());

                    NetworkImageView hightlightnetworkImgView = new NetworkImageView(getContext());
                    LinearLayout.LayoutParams hightlightnetworkParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                    hightlightnetworkImgView.setLayoutParams(hightlightnetworkParams);
                    mLayoutNetworkHighLightIcon.addView(hightlightnetworkImgView);
                    RequestManager.applyPortrait(hightlightnetworkImgView, indexDto.getSelectIconUrl());
                    info = info + "\n" + "custom icon[" + nIndex + "] default -> " + indexDto.getIconUrl() + " \n" + "custom icon[" + nIndex + "] selected -> " + indexDto.getSelectIconUrl();
                    nIndex ++;
                    info = info + "\n ";
                }
            }
        }
        // The finished listing passes through StringUtils.transferred with the link colour before
        // it is displayed.
        mTvUserSystemInfo.setText(StringUtils.transferred(getActivity(), info, R.color.sdk_color_link));
    }

    private void getUserSystemInfo() {
        // The command identifies this install by its namespace, device id and push identity.
        SystemInfoCommand cmd = new SystemInfoCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setDeviceIdentifier(AppMMKV.getDeviceID(getContext()));
        cmd.setPusherIdentify(PushPreferences.getPushIdentify());

        GetUserSystemInfoRequest request = new GetUserSystemInfoRequest(getContext(), cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The response is cast without a check, so this callback expects a
                // SystemInfoRestResponse.
                SystemInfoRestResponse resp = (SystemInfoRestResponse) response;
                // Saving must come before initViews, because initViews reads the info back from
                // UserSystemInfoMMKV; swapping the two lines would render the previously cached
                // info.
                UserSystemInfoMMKV.saveUserSystemInfo(getContext(), resp.getResponse());
                initViews();
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String description) {
                // On error nothing is cached and initViews never runs, so the icon rows and
                // listing stay empty.
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        // The callbacks above fire only after the request built by call() has been run through
        // executeRequest.
        executeRequest(request.call());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send_log) {
            // ACTION_SEND with a generic binary type lets any app that accepts such content appear
            // in the chooser.
            Intent intent = new Intent(Intent.ACTION_SEND);
            File file = new File(Controller.OUT_PATH_LOG);
            intent.setType("application/octet-stream");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"logs@company.example"});//需要发送邮件的地址
            intent.putExtra(Intent.EXTRA_SUBJECT, "app日志");//邮件主题
            intent.putExtra(Intent.EXTRA_TEXT, "app日志");//邮件内容
            // The log file at Controller.OUT_PATH_LOG is attached as a Uri from FileProviderUtil,
            // not as a raw file path.
            intent.putExtra(Intent.EXTRA_STREAM, FileProviderUtil.fromFile(getContext(), file));//附件的路径
            startActivity(Intent.createChooser(intent, "请选择邮件发送软件"));
        }
    }
}
