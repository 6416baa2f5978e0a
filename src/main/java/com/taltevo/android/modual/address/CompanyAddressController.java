/*
 * Shows the detail card for an organization address entry and handles leaving it. updateUi fills
 * the name, subtitle, icon, verification badge, manager badge and invitation QR code from the
 * AddressModel and its JSON payload. Leaving takes two requests: leave() first asks the server for
 * the user's role in the organization, and onRestComplete then shows a confirmation that matches
 * that role. Confirming sends the leave request, whose completion shows a toast and asks the
 * callback to finish. Both requests report back to this controller, and their progress is shown
 * and hidden through the same callback.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.modual.QrCodeLandscapeActivity;
import com.taltevo.android.modual.address.rest.GetUserOrganizationRoleRequest;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.rest.contact.LeaveEnterpriseRequest;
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
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.community.OrganizationExtraInfo;
import com.taltevo.rest.enterprise.LeaveEnterpriseCommand;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.organization.GetUserOrganizationRoleRestResponse;
import com.taltevo.rest.organization.GetUserOrganizationRolesCommand;
import com.taltevo.rest.organization.OrganizationType;
import com.taltevo.rest.organization.UserOrganizationRoleDTO;
import com.taltevo.rest.user.AddressUserDTO;
import com.taltevo.rest.user.UserEnterpriseRole;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class CompanyAddressController extends AddressController {

    /**
     * Assigned once in initView and dereferenced in updateUi without null checks, so initView must
     * have run before updateUi.
     */
    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvSubName;
    private View layoutVerified;
    private View layoutVerifying;
    private ImageView ivQrCode;
    private View ivManager;

    /**
     * Both requests use this controller as their callback, so onRestComplete tells their responses
     * apart only by these ids, and the two values must stay distinct.
     */
    private static final int REST_ID_LEAVE = 1;
    private static final int REST_ID_ROLE = 2;

    /**
     * Holds the same Context that is passed to super; only Route.Builder reads it, and the rest of
     * the class uses the inherited context field.
     */
    private Context mContext;

    public CompanyAddressController(Context context, ViewGroup container, AddressModel addressModel, Callback callback) {
        super(context, container, addressModel, callback);
        this.mContext = context;
    }

    @Override
    int layoutResId() {
        return R.layout.layout_company_detail_content;
    }

    @Override
    void initView() {
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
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
        ivIcon.setImageResource(R.drawable.certification_details_company_icon);
        // The display name is only a fallback; it is replaced by the DTO's name whenever the JSON
        // payload parses.
        tvName.setText(addressModel.getDisplayName());
        // When parsing yields null, the subtitle and icon are left as set above and the subtitle's
        // visibility is not changed.
        AddressUserDTO addressUserDTO = GsonHelper.fromJson(addressModel.getAddressJson(), AddressUserDTO.class);
        if (addressUserDTO != null) {
            tvName.setText(addressUserDTO.getName());
            tvSubName.setVisibility(View.VISIBLE);
            OrganizationExtraInfo  extraInfo = addressUserDTO.getOrganizationExtraInfo();
            // Property-management organizations get their own icon and a subtitle built from the
            // community count; a null count is formatted as 0.
            if (extraInfo != null && OrganizationType.fromCode(extraInfo.getOrganizationType()) == OrganizationType.PM) {
                ivIcon.setImageResource(R.drawable.certification_details_management_corporation_icon);
                tvSubName.setText(context.getString(R.string.address_pm_manager_company,
                        extraInfo.getCommunityCount() == null ? 0 : extraInfo.getCommunityCount()));
            } else {
                List<CommunityInfoDTO> communityInfoDtos = addressUserDTO.getCommunityInfoDtos();
                // Otherwise the subtitle names only the first community, and it is hidden when the
                // list is empty or its first entry is null.
                if (CollectionUtils.isNotEmpty(communityInfoDtos)) {
                    CommunityInfoDTO communityInfoDTO = communityInfoDtos.get(0);
                    if (communityInfoDTO != null) {
                        tvSubName.setText(communityInfoDtos.get(0).getName());
                    } else {
                        tvSubName.setVisibility(View.GONE);
                    }
                } else {
                    tvSubName.setVisibility(View.GONE);
                }
            }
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
                path("zl://address/join-organization")
                .withParam("organizationId", addressModel.getId())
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
        getUserRoleReq();
    }

    /**
     * Sends nothing when addressModel is null or there is no callback to execute the request, so
     * no dialog ever appears in those cases.
     */
    private void getUserRoleReq() {
        if (addressModel == null) {
            return;
        }

        GetUserOrganizationRolesCommand command = new GetUserOrganizationRolesCommand();
        command.setOrganizationId(addressModel.getId());
        GetUserOrganizationRoleRequest request = new GetUserOrganizationRoleRequest(context, command);
        request.setId(REST_ID_ROLE);
        request.setRestCallback(this);
        if (null != callback) {
            callback.executeRequest(request.call());
        }
    }

    /**
     * Reached only from the confirmation dialogs built in onRestComplete; the REST_ID_LEAVE id
     * sends its response to the toast-and-finish branch.
     */
    private void handleLeave() {
        if (addressModel == null) {
            return;
        }
        LeaveEnterpriseCommand command = new LeaveEnterpriseCommand();
        command.setEnterpriseId(addressModel.getId());
        LeaveEnterpriseRequest request = new LeaveEnterpriseRequest(context, command);
        request.setId(REST_ID_LEAVE);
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
                // Status is read when the response arrives. An ACTIVE member gets the exit-success
                // text, and any other status, such as a pending application, gets the
                // cancel-success text.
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
            case REST_ID_ROLE: {
                // The cast relies on REST_ID_ROLE requests returning this response type. A null
                // DTO shows no dialog, so the leave flow stops silently.
                UserOrganizationRoleDTO dto = ((GetUserOrganizationRoleRestResponse) response).getResponse();
                if (dto != null) {
                    // Application and system managers get the same exit confirmation as ordinary
                    // members, and a super manager only gets a notice. Any other role, including
                    // null, falls to the last branch, which confirms cancelling authentication.
                    if (UserEnterpriseRole.APPLICATION_MANAGER.getRole().equals(dto.getRole())
                            || UserEnterpriseRole.SYSTEM_MANAGER.getRole().equals(dto.getRole())) {
                        // The cast requires this controller to be built with an Activity context;
                        // any other Context throws ClassCastException here.
                        new ActionPanelDialog.Builder((Activity) this.context)
                                .setConfirmTypeItem(ActionPanelDialog.createConfirmTypeItem(context.getString(R.string.address_exit), ActionPanelDialog.Item.OperationStyle.WARN))
                                .setTitle(context.getString(R.string.address_exit_tip))
                                .setDismissAfterClick(true)
                                .setItemClickListener(new OnActionPanelItemClickListener() {
                                    @Override
                                    protected void onMildClick(ActionPanelDialog.Item item) {
                                        handleLeave();
                                    }
                                }).show();
                    } else if (UserEnterpriseRole.SUPER_MANAGER.getRole().equals(dto.getRole())) {
                        // This dialog has no action that calls handleLeave, so a super manager
                        // cannot leave from this screen.
                        new AlertDialog.Builder(context)
                                .setTitle(R.string.address_super_user_exit_title)
                                .setMessage(R.string.address_super_user_exit_tip)
                                .setPositiveButton(R.string.contacts_i_know, null)
                                .create().show();
                    } else if (UserEnterpriseRole.ORDINARY_ROLE.getRole().equals(dto.getRole())) {
                        new ActionPanelDialog.Builder((Activity) this.context)
                                .setConfirmTypeItem(ActionPanelDialog.createConfirmTypeItem(context.getString(R.string.address_exit), ActionPanelDialog.Item.OperationStyle.WARN))
                                .setTitle(context.getString(R.string.address_exit_tip))
                                .setDismissAfterClick(true)
                                .setItemClickListener(new OnActionPanelItemClickListener() {
                                    @Override
                                    protected void onMildClick(ActionPanelDialog.Item item) {
                                        handleLeave();
                                    }
                                }).show();
                    } else {
                        // Reached when the role matches none of the four known roles, for example
                        // when it is null.
                        new ActionPanelDialog.Builder((Activity) this.context)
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
                }
            }
            break;
            default:
        }
        // Every request id is reported as handled, including ids that no case matches.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // One progress indicator serves both requests: RUNNING shows it, QUIT and DONE hide it,
        // and other states are ignored.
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
        // Returns false for every error, so this controller itself shows nothing on failure.
        return false;
    }
}
