/*
 * Shows a scannable QR code for either a group chat or a family address, chosen by the type extra,
 * together with an avatar, a name, a member count and a hint. onCreate reads the extras, finds the
 * views and then binds them. For a family, the code content is a route URL built on the device.
 * For a group, a cached QR record is reused or a new one is requested, and the reply arrives in
 * onRestComplete. Both paths end in showQrCode, which keeps the encoded bitmap in a field so the
 * toolbar's save item can write it to the gallery.
 */
package com.taltevo.android.message.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.QrCodeCache;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.rest.qrcode.NewQRCodeRequest;
import com.taltevo.android.router.Route;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.ToolBarUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.GroupDetailActionData;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupNameEmptyFlag;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.qrcode.NewQRCodeCommand;
import com.taltevo.rest.qrcode.NewQRCodeRestResponse;
import com.taltevo.rest.qrcode.QRCodeDTO;

public class GroupChatQrCodeActivity extends BaseFragmentActivity implements RestCallback, Toolbar.OnMenuItemClickListener {

    /**
     * Values of the type extra; TYPE_CHAT is also the fallback when the extra is absent.
     */
    public static final int TYPE_CHAT = 0;
    public static final int TYPE_JOIN_FAMILY = 1;

    private static final String KEY_TYPE = "type";

    /**
     * Id set on every QR-code request so onRestComplete and onRestError can match its reply.
     */
    private static final int REST_ID_NEW_QR_CODE = 1;

    /**
     * Raw JSON from the "groupJson" extra; it is parsed as an AddressModel for TYPE_JOIN_FAMILY
     * and as a GroupDTO otherwise.
     */
    private String mDataJson;
    private int mType;
    private Toolbar mToolbar;
    private CircleImageView mIvGroupChatAvatar;
    private TextView mTvGroupChatName;
    private ImageView mIvQrCode;
    /**
     * Last encoded QR image, which saveToGallery writes out; it stays null until showQrCode has
     * run with a non-null string.
     */
    private Bitmap mQrCodeBitmap;
    private String mTitle;
    private TextView mTvMemberCount;
    private TextView mHintTv;

    private GroupDTO mGroupDTO;
    private QRCodeDTO mQrCodeDTO;
    /**
     * Holds the group id, private flag, inviter id and scan-join URL; its JSON is both the QR
     * cache lookup key and the action data of a new QR request.
     */
    private GroupDetailActionData mGroupDetailActionData;

    /**
     * Starts the screen without a type, so parseArgument falls back to TYPE_CHAT and the JSON must
     * describe a GroupDTO.
     */
    public static void actionActivity(Context context, String json) {
        Bundle bundle = new Bundle();
        bundle.putString("groupJson", json);
        Intent intent = new Intent();
        intent.setClass(context, GroupChatQrCodeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same launch with an explicit type; pass TYPE_JOIN_FAMILY with AddressModel JSON to get the
     * family variant.
     */
    public static void actionActivity(Context context, String json, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("groupJson", json);
        bundle.putInt(KEY_TYPE, type);
        Intent intent = new Intent();
        intent.setClass(context, GroupChatQrCodeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupchat_qrcode);
        // Extras must be read before binding because initBindView branches on mType and parses
        // mDataJson, and views must be found first because binding writes into them.
        parseArgument();
        initViews();
        initBindView();
        initListeners();
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the save item is consumed; false is returned for any other item.
        if (item.getItemId() == R.id.menu_qrcode_preview_save) {
            performSave();
            return true;
        }
        return false;
    }

    private void parseArgument() {
        mDataJson = getIntent().getStringExtra("groupJson");
        // getIntExtra falls back to TYPE_CHAT, so a launch without the type key shows the
        // group-chat layout.
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_CHAT);
    }

    private void initViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.inflateMenu(R.menu.menu_qrcode_preview);
        // The shared menu also carries a share item; hiding it leaves save as the only toolbar
        // action.
        mToolbar.getMenu().findItem(R.id.menu_qrcode_preview_share).setVisible(false);
        Drawable backDrawable = ToolBarUtils.getNavigationBackDrawable(this,
                R.color.sdk_color_black_light, R.drawable.ic_ab_back_mtrl_am_alpha);
        mToolbar.setNavigationIcon(backDrawable);

        mIvGroupChatAvatar = (CircleImageView) findViewById(R.id.iv_groupchat_avatar);
        mIvGroupChatAvatar.setConfig(new NetworkImageView.Config(1));
        mTvGroupChatName = (TextView) findViewById(R.id.tv_groupchat_name);
        mTvMemberCount = (TextView) findViewById(R.id.tv_member_count);
        mIvQrCode = (ImageView) findViewById(R.id.iv_qrcode);
        mHintTv = (TextView) findViewById(R.id.txt_hint);
    }

    private void initBindView() {
        // Family branch makes no network call: the QR content is a local route to the family with
        // the current user as inviter, so it appears as soon as the screen is bound.
        if (mType == TYPE_JOIN_FAMILY) {
            mToolbar.setTitle(R.string.message_apartment_qrcode);
            mIvGroupChatAvatar.setImageResource(R.drawable.address_list_apartment_icon);
            mHintTv.setText(R.string.message_scan_to_join_apartment);
            // Without JSON the header keeps its static icon and hint, and the QR image stays
            // empty.
            if (mDataJson != null) {
                AddressModel addressModel = GsonHelper.fromJson(mDataJson, AddressModel.class);
                mTvGroupChatName.setText(addressModel.getName());
                // Member count is shown followed by the 人 suffix.
                mTvMemberCount.setText(addressModel.getMemberCount() + "人");
                String url = new Route.Builder(this)
                        .path("zl://family/d")
                        .withParam("familyId", addressModel.getId())
                        .withParam("inviterId", UserInfoCache.getUid())
                        .build().url;
                showQrCode(url);
            }
        } else {
            mToolbar.setTitle(R.string.ng_qrcode);
            mIvGroupChatAvatar.setImageResource(R.drawable.message_group_avatar_icon);
            mHintTv.setText(R.string.activity_groupchat_qrcode_text_0);
            if (null != mDataJson) {
                mGroupDTO = GsonHelper.fromJson(mDataJson, GroupDTO.class);
                RequestManager.applyPortrait(mIvGroupChatAvatar, GroupChatUtils.getGroupChatDefaultAvatarResId(mGroupDTO),
                        mGroupDTO.getAvatarUrl());
                // fromCode yields null for an unknown or missing code, which is treated as
                // NO_EMPTY so the real name shows; only EMPTY switches to the alias.
                GroupNameEmptyFlag isNameEmptyFlag = GroupNameEmptyFlag.fromCode(mGroupDTO.getIsNameEmptyBefore());
                if (null == isNameEmptyFlag) {
                    isNameEmptyFlag = GroupNameEmptyFlag.NO_EMPTY;
                }
                switch (isNameEmptyFlag) {
                    case EMPTY:
                        mTvGroupChatName.setText(mGroupDTO.getAlias());
                        break;
                    case NO_EMPTY:
                    default:
                        mTvGroupChatName.setText(mGroupDTO.getName());
                        break;
                }
                // A missing member count is displayed as 0.
                mTvMemberCount.setText((mGroupDTO.getMemberCount() == null ? 0 : mGroupDTO.getMemberCount().longValue()) + "人");

                mGroupDetailActionData = new GroupDetailActionData();
                mGroupDetailActionData.setGroupId(mGroupDTO.getId());
                mGroupDetailActionData.setPrivateFlag(mGroupDTO.getPrivateFlag());

                // The current user's id is part of the action data, so the cache key and the QR
                // content differ per viewer.
                mGroupDetailActionData.setInviterId(UserInfoCache.getUid());
                mGroupDetailActionData.setScanJoinUrl(mGroupDTO.getScanJoinUrl());

                // Looks up an earlier QR record by the ROUTER action type and the action-data
                // JSON. A miss clears the image and asks the server for a new record, whose reply
                // is handled in onRestComplete.
                mQrCodeDTO = QrCodeCache.getQrcodeDto(this, ActionType.ROUTER, GsonHelper.toJson(mGroupDetailActionData));
                if (null == mQrCodeDTO) {
                    mIvQrCode.setImageBitmap(null);
                    newQRCode(mGroupDTO.getAvatarUrl(), mGroupDTO.getName());
                } else {
                    // On a cache hit the code encodes the scan download URL plus namespaceId and
                    // qrid parameters; if the group has no download URL, nothing is drawn.
                    // Example: a URL without '?' gets "?namespaceId=N&qrid=Q", while one already
                    // containing '?' gets "&namespaceId=N&qrid=Q".
                    if (null != mGroupDTO.getScanDownloadUrl()) {
                        StringBuilder stringBuilder = new StringBuilder(mGroupDTO.getScanDownloadUrl());
                        stringBuilder.append(mGroupDTO.getScanDownloadUrl().contains("?") ? "&" : "?");
                        stringBuilder.append("namespaceId").append("=").append(TaltevoApp.getBaseConfig().getNamespace());
                        stringBuilder.append("&").append("qrid").append("=").append(mQrCodeDTO.getQrid());
                        showQrCode(stringBuilder.toString());
                    }
                }
            }
        }
    }

    private void initListeners() {
        mToolbar.setOnMenuItemClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showQrCode(String result) {
        // A reply can arrive after the user has left; skipping then avoids encoding a bitmap for a
        // closing screen.
        if (isFinishing()) {
            return;
        }
        // A null string leaves both the current image and mQrCodeBitmap untouched.
        if (null != result) {
            mQrCodeBitmap = Encoder.createQRCodeBitmap(this, result, false, false);
            mIvQrCode.setImageBitmap(mQrCodeBitmap);
        }
    }

    /**
     * The toast reports success only when the gallery insert returned a non-null path.
     */
    private void performSave() {
        String uriString = saveToGallery();
        if (null != uriString) {
            ToastManager.showToastShort(this, R.string.message_saved);
        } else {
            ToastManager.showToastShort(this, R.string.qrcode_save_error);
        }
    }

    /**
     * Android文件命名规则
     */
    public static boolean isValidFileName(String name) {
        // The pattern needs at least two characters. The first and last may not be whitespace or
        // any of \ / : * ? " < > |, the last may not be a dot either, and inner characters may
        // also be plain spaces. Example: "ab" and "a b" pass, "a" fails for length, and "a." fails
        // on the final dot.
        String regex = "[^\\s\\\\/:\\*\\?\\\"<>\\|](\\x20|[^\\s\\\\/:\\*\\?\\\"<>\\|])*[^\\s\\\\/:\\*\\?\\\"<>\\|\\.]$";
        // Null and names longer than 255 characters are rejected before the regex runs.
        if (name == null || name.length() > 255) {
            return false;
        } else {
            return name.matches(regex);
        }
    }

    private String saveToGallery() {
        // A null or invalid title falls back to a millisecond timestamp as the file name, always
        // with a .jpg suffix.
        String title = isValidFileName(mTitle) ? mTitle : String.valueOf(System.currentTimeMillis());
        // The returned path is what performSave checks; null means the insert failed.
        String path = ImageUtils.insertImage(getContentResolver(), mQrCodeBitmap,
                title + ".jpg", null);
        return path;
    }

    /**
     * Builds a GROUP_DETAILS QR request. Logo and description are set only when non-empty, and a
     * null action-data object becomes an empty string.
     */
    private void newQRCode(String logoUri, String description) {
        NewQRCodeCommand command = new NewQRCodeCommand();
        if (!TextUtils.isEmpty(logoUri)) {
            command.setLogoUri(logoUri);
        }
        if (!TextUtils.isEmpty(description)) {
            command.setDescription(description);
        }
        command.setActionType(ActionType.GROUP_DETAILS.getCode());
        String mGroupDetailActionDataJson = mGroupDetailActionData == null ? "" : GsonHelper.toJson(mGroupDetailActionData);
        command.setActionData(mGroupDetailActionDataJson);

        NewQRCodeRequest request = new NewQRCodeRequest(this, command);
        // Id and callback route the reply into onRestComplete under REST_ID_NEW_QR_CODE.
        request.setId(REST_ID_NEW_QR_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Variant taking an explicit action type and passing entityId as the raw action data, which
     * stays unset when entityId is empty.
     */
    private void newQRCode(String logoUri, String description, byte type, String entityId) {
        NewQRCodeCommand command = new NewQRCodeCommand();
        if (!TextUtils.isEmpty(logoUri)) {
            command.setLogoUri(logoUri);
        }
        if (!TextUtils.isEmpty(description)) {
            command.setDescription(description);
        }
        command.setActionType(type);
        if (!TextUtils.isEmpty(entityId)) {
            command.setActionData(entityId);
        }
        NewQRCodeRequest request = new NewQRCodeRequest(this, command);
        request.setId(REST_ID_NEW_QR_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_NEW_QR_CODE:
                // The cast holds because both newQRCode overloads issue NewQRCodeRequest under
                // this id.
                QRCodeDTO qrCodeDTO = ((NewQRCodeRestResponse) response).getResponse();
                // No QR record in the reply leaves the image blank.
                if (qrCodeDTO == null) {
                    return false;
                }
                // In family mode the server-provided URL is encoded as is.
                if (mType == TYPE_JOIN_FAMILY) {
                    showQrCode(qrCodeDTO.getUrl());
                } else {
                    try {
                        // Same URL composition as the cache-hit path, using the fresh qrid. A null
                        // group or download URL raises a NullPointerException, which is caught and
                        // printed, and the image stays blank.
                        StringBuilder stringBuilder = new StringBuilder(mGroupDTO.getScanDownloadUrl());
                        stringBuilder.append(mGroupDTO.getScanDownloadUrl().contains("?") ? "&" : "?");
                        stringBuilder.append("namespaceId").append("=").append(TaltevoApp.getBaseConfig().getNamespace());
                        stringBuilder.append("&").append("qrid").append("=").append(qrCodeDTO.getQrid());
                        showQrCode(stringBuilder.toString());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // Returns false for every request id.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                break;

            case DONE:
                break;
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed QR request changes nothing on screen; false is returned for every id.
        switch (request.getId()) {
            case REST_ID_NEW_QR_CODE:
                break;
        }
        return false;
    }
}
