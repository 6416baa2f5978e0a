/*
 * Shows the detail card for a family address entry and handles leaving it. updateUi fills the
 * name, first site, verification badge, manager badge and an invitation QR code from the
 * AddressModel and its JSON payload. leave() skips any role lookup and shows a confirmation based
 * only on membership status. Confirming sends a leave request whose completion shows a toast and
 * asks the callback to finish. Progress for requests is shown and hidden through the callback as
 * their state changes.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.modual.QrCodeLandscapeActivity;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.rest.family.LeaveFamilyRequest;
import com.taltevo.android.rest.family.ListOwningFamilyMembersRequest;
import com.taltevo.android.router.Route;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.panel.dialog.ActionPanelDialog;
import com.taltevo.android.sdk.widget.panel.dialog.OnActionPanelItemClickListener;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.family.LeaveFamilyCommand;
import com.taltevo.rest.family.ListOwningFamilyMembersCommand;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.user.AddressSiteDTO;
import com.taltevo.rest.user.AddressUserDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class FamilyAddressController extends AddressController {

    /**
     * Assigned once in initView and dereferenced in updateUi without null checks, so initView must
     * run first.
     */
    private TextView tvName;
    private TextView tvSubName;
    private View layoutVerified;
    private View layoutVerifying;
    private ImageView ivQrCode;
    private View ivManager;

    /**
     * onRestComplete dispatches on these ids because every request uses this controller as its
     * callback.
     */
    private static final int REST_ID_LEAVE = 1;
    private static final int REST_ID_MEMBER_LIST = 2;

    /**
     * Same Context as passed to super; only Route.Builder reads it.
     */
    private Context mContext;
    public FamilyAddressController(Context context, ViewGroup container, AddressModel addressModel, Callback callback) {
        super(context, container, addressModel, callback);
        this.mContext = context;
    }

    @Override
    int layoutResId() {
        return R.layout.layout_family_detail_content;
    }

    @Override
    void initView() {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSubName = (TextView) findViewById(R.id.tv_sub_name);
        layoutVerified = findViewById(R.id.layout_verified);
        layoutVerifying = findViewById(R.id.layout_verifying);
        ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        ivManager = findViewById(R.id.iv_manager);
    }

    @Override
    void updateUi() {
        if (null == addressModel) {
            return;
        }
        // The title comes from the model's name and, unlike the company card, is never replaced by
        // a name from the JSON payload.
        tvName.setText(addressModel.getName());
        AddressUserDTO addressUserDTO = GsonHelper.fromJson(addressModel.getAddressJson(), AddressUserDTO.class);
        // The subtitle shows only the first site's name. It is hidden when the payload does not
        // parse or its site list is empty.
        if (addressUserDTO != null && addressUserDTO.getAddressSiteDtos() != null && CollectionUtils.isNotEmpty(addressUserDTO.getAddressSiteDtos())) {
            List<AddressSiteDTO> siteDTOS = addressUserDTO.getAddressSiteDtos();
            tvSubName.setText(siteDTOS.get(0).getName());
            tvSubName.setVisibility(View.VISIBLE);
        } else {
            tvSubName.setVisibility(View.GONE);
        }

        // 审核中/已认证
        GroupMemberStatus memberStatus = GroupMemberStatus.fromCode((byte) addressModel.getStatus());
        // Any status other than WAITING_FOR_APPROVAL shows the verified layout.
        if (memberStatus == GroupMemberStatus.WAITING_FOR_APPROVAL) {
            layoutVerified.setVisibility(View.GONE);
            layoutVerifying.setVisibility(View.VISIBLE);
        } else {
            layoutVerified.setVisibility(View.VISIBLE);
            layoutVerifying.setVisibility(View.GONE);
        }

        // 是否是管理员
        if (addressModel.getManagerFlag() == TrueOrFalseFlag.TRUE.getCode().byteValue()) {
            ivManager.setVisibility(View.VISIBLE);
        } else {
            ivManager.setVisibility(View.GONE);
        }

        // 邀请二维码
        Route route = new Route.Builder(mContext).
                path("zl://family/d")
                .withParam("familyId", addressModel.getId())
                .withParam("inviterId", UserInfoCache.getUid())
                .build();
        final String url = route.url;
        ivQrCode.setImageBitmap(Encoder.createQRCodeBitmap(context, url, false, true));
        ivQrCode.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                QrCodeLandscapeActivity.actionActivity(context, url, false);
            }
        });
    }

    @Override
    public void leave() {
        if (null == addressModel) {
            return;
        }
        // ACTIVE members are asked to confirm leaving. Every other status, such as a pending
        // application, is asked to confirm cancelling authentication, and both paths end in the
        // same leave request.
        GroupMemberStatus memberStatus = GroupMemberStatus.fromCode((byte) addressModel.getStatus());
        switch (memberStatus) {
            case ACTIVE: {
                // The cast requires an Activity context, otherwise ClassCastException is thrown
                // before any dialog shows.
                new ActionPanelDialog.Builder((Activity) context)
                        .setConfirmTypeItem(ActionPanelDialog.createConfirmTypeItem(context.getString(R.string.address_exit), ActionPanelDialog.Item.OperationStyle.WARN))
                        .setTitle(context.getString(R.string.address_exit_tip))
                        .setDismissAfterClick(true)
                        .setItemClickListener(new OnActionPanelItemClickListener() {
                            @Override
                            protected void onMildClick(ActionPanelDialog.Item item) {
                                handleLeave();
                            }
                        }).show();
            }
            break;
            default: {
                new ActionPanelDialog.Builder((Activity) context)
                        .setConfirmTypeItem(ActionPanelDialog.createConfirmTypeItem(context.getString(R.string.confirm), ActionPanelDialog.Item.OperationStyle.WARN))
                        .setTitle(context.getString(R.string.address_cancel_auth_tip))
                        .setDismissAfterClick(true)
                        .setItemClickListener(new OnActionPanelItemClickListener() {
                            @Override
                            protected void onMildClick(ActionPanelDialog.Item item) {
                                handleLeave();
                            }
                        }).show();
            }
            break;
        }
    }

    /**
     * Sends nothing when addressModel is null or no callback can execute the request.
     */
    private void handleLeave() {
        if (addressModel == null) {
            return;
        }
        LeaveFamilyCommand command = new LeaveFamilyCommand();
        command.setId(addressModel.getId());
        LeaveFamilyRequest request = new LeaveFamilyRequest(context, command);
        request.setId(REST_ID_LEAVE);
        request.setRestCallback(this);
        if (null != callback) {
            callback.executeRequest(request.call());
        }
    }

    private void listMembers() {
        if (addressModel == null) {
            return;
        }
        ListOwningFamilyMembersCommand command = new ListOwningFamilyMembersCommand();
        command.setId(addressModel.getId());
        ListOwningFamilyMembersRequest request = new ListOwningFamilyMembersRequest(context, command);
        request.setId(REST_ID_MEMBER_LIST);
        request.setRestCallback(this);
        if (null != callback) {
            callback.executeRequest(request.call());
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_LEAVE: {
                String message;
                // Status is read when the response arrives: ACTIVE gets the exit-success text, and
                // any other status gets the cancel-success text.
                if (GroupMemberStatus.fromCode((byte) addressModel.getStatus()) == GroupMemberStatus.ACTIVE) {
                    message = context.getString(R.string.address_exit_success);
                } else {
                    message = context.getString(R.string.meeting_main_cancel_success);
                }
                ToastManager.show(context, message);
                if (null != callback) {
                    callback.finish();
                }
            }
            break;
            case REST_ID_MEMBER_LIST:
                break;
            default:
        }
        // Every request id is reported as handled.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows progress, QUIT and DONE hide it, and other states are ignored.
        switch (state) {
            case RUNNING:
                if (null != callback) {
                    callback.showProgress();
                }
                break;
            case QUIT:
            case DONE:
                if (null != callback) {
                    callback.hideProgress();
                }
                break;
            default:
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String responseJson) {
        // Returns false for every error; this controller shows nothing itself on failure.
        return false;
    }
}
