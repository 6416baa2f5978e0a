/*
 * Builds a form block with four fields (enterprise name, building address, contact name and phone
 * number), prefilled from the workbench, the user cache and two requests started in the
 * constructor. One request fills the contact name; the other loads the organization addresses that
 * a multi-choice dialog offers. setEditMode chooses between a free-text building field and that
 * picker, based on the form DTO's unAuthFlag and the member status. getString serializes the four
 * values plus the address ids to JSON with Gson, and setText reads such JSON back. Both of them,
 * like the validators, need getView to have built the views first.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.editor.rest.ListUserRelatedOrganizationAddressesRequest;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.GeneralFormContactDTO;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormContactValue;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.organization.ListUserRelatedOrganizationAddressesCommand;
import com.taltevo.rest.organization.ListUserRelatedOrganizationAddressesRestResponse;
import com.taltevo.rest.organization.OrgAddressDTO;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.List;

public class EditEnterpriseContact extends EditView {

    private static final String TAG = EditEnterpriseContact.class.getSimpleName();

    private Activity mActivity;

    private final int mId;
    private final String mTag;
    private final String mTagName;
    private final String mTitle;
    private final GeneralFormContactDTO mContactDTO;

    private View mView;
    private TextView mTvEnterpriseLable;
    private EditText mEtTextEnterpriseContent;
    private TextView mTvBuildingLable;
    private EditText mEtTextBuildingContent;
    private TextView mTvEditTextBuildingContent;
    private TextView mTvEditTextBuildingContentMore;
    private LinearLayout mLLTextBuildingContent;
    private TextView mTvContactLable;
    private EditText mEtTextContactContent;
    private TextView mTvPhonenumberLable;
    private EditText mEtTextPhonenumberContent;
    /**
     * Ids and display strings of the chosen addresses; the picker keeps them in matching order,
     * but getString can replace mAddresses with typed text without touching the ids.
     */
    private List<Long> mAddressIds = new ArrayList<>();
    private List<String> mAddresses = new ArrayList<>();

    private SceneContactV2DTO mSceneContactV2DTO;

    private List<OrgAddressDTO> mOrgAddressDTOList;

    /**
     * Kept across getString and setText calls, so values that setText parsed and getString does
     * not set are serialized again unchanged.
     */
    private PostApprovalFormContactValue dto;

    public EditEnterpriseContact(Activity activity, int id, String tag, String tagName, String title, GeneralFormContactDTO dto) {
        super(tagName);
        mActivity = activity;
        mId = id;
        mTag = tag;
        mTagName = tagName;
        mTitle = title;
        mContactDTO = dto;
        // Both requests start here, before any view exists, and each is handed to
        // RestRequestManager.addRequest together with this object.
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setOrganizationId(WorkbenchHelper.getOrgId());
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(mActivity, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The reply can come before or after getView, so the name is written here only if
                // the field exists, and getView copies it from mSceneContactV2DTO otherwise; an
                // error leaves the field blank.
                mSceneContactV2DTO = ((UserGetRelevantContactInfoRestResponse) response).getResponse();
                if (mSceneContactV2DTO != null) {
                    String contactName = mSceneContactV2DTO.getContactName();
                    if (mEtTextContactContent != null) {
                        mEtTextContactContent.setText(contactName);
                    }
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errCode, String errDescription) {
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

            }
        });
        RestRequestManager.addRequest(request.call(), this);

        ListUserRelatedOrganizationAddressesCommand command = new ListUserRelatedOrganizationAddressesCommand();
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setUserId(UserInfoCache.getUid());
        ListUserRelatedOrganizationAddressesRequest orgRequest = new ListUserRelatedOrganizationAddressesRequest(mActivity, command);
        orgRequest.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ListUserRelatedOrganizationAddressesRestResponse listAddressResponse = (ListUserRelatedOrganizationAddressesRestResponse)response;
                // The list is read only when the picker opens, so until this reply arrives, or
                // after an error, the dialog has no items.
                mOrgAddressDTOList = listAddressResponse.getResponse();
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errCode, String errDescription) {
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

            }
        });
        RestRequestManager.addRequest(orgRequest.call(), this);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Builds and fills the views once; later calls return the same view. setEditMode runs
        // after all lookups because it touches the building views, and setAddress with no chosen
        // addresses clears them.
        if (null == mView) {
            mView = inflater.inflate(R.layout.topic_editer_enterprise_contact, container, false);
            mTvEnterpriseLable = (TextView) mView.findViewById(R.id.tv_enterprise_lable);
            mEtTextEnterpriseContent = (EditText) mView.findViewById(R.id.et_edit_text_enterprise_content);

            mTvBuildingLable = (TextView) mView.findViewById(R.id.tv_building_lable);
            mLLTextBuildingContent = (LinearLayout) mView.findViewById(R.id.linear_edit_text_building_content);
            mEtTextBuildingContent = (EditText) mView.findViewById(R.id.et_edit_text_building_content);
            mTvEditTextBuildingContent = (TextView) mView.findViewById(R.id.tv_edit_text_building_content);
            mTvEditTextBuildingContentMore = (TextView) mView.findViewById(R.id.tv_edit_text_building_content_more);

            mTvContactLable = (TextView) mView.findViewById(R.id.tv_contact_lable);
            mEtTextContactContent = (EditText) mView.findViewById(R.id.et_edit_text_contact_content);

            mTvPhonenumberLable = (TextView) mView.findViewById(R.id.tv_phonenumber_lable);
            mEtTextPhonenumberContent = (EditText) mView.findViewById(R.id.et_edit_text_phonenumber_content);

            setEditMode();

            mEtTextEnterpriseContent.setText(WorkbenchHelper.getCompanyName());

            setAddress();

            if (mSceneContactV2DTO != null) {
                mEtTextContactContent.setText(mSceneContactV2DTO.getContactName());
            }

            // Takes the first phone of the cached user; a user with no phones leaves the field empty.
            List<String> phones = UserInfoCache.getUserInfo().getPhones();
            if (phones != null && !phones.isEmpty()) {
                mEtTextPhonenumberContent.setText(phones.get(0));
            }
        }
        return mView;
    }

    private void setEditMode() {
        // Free-text building entry is used only when the DTO sets a positive unAuthFlag and the
        // member is not authenticated. Every other case makes the enterprise field read-only and
        // turns a tap anywhere on the block into the address picker.
        if (mContactDTO != null && mContactDTO.getUnAuthFlag() != null && mContactDTO.getUnAuthFlag() > 0 && !isAuthenticate()) {
            mEtTextBuildingContent.setVisibility(View.VISIBLE);
            mTvEditTextBuildingContent.setVisibility(View.GONE);
            mTvEditTextBuildingContentMore.setVisibility(View.GONE);
        } else {
            mEtTextEnterpriseContent.setFocusable(false);
            mEtTextEnterpriseContent.setFocusableInTouchMode(false);

            mEtTextBuildingContent.setVisibility(View.GONE);
            mTvEditTextBuildingContent.setVisibility(View.VISIBLE);
            mView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // 选择地址
                    List<String> tempAddresses = new ArrayList<>();
                    List<Long> tempAddressIds = new ArrayList<>();
                    // Focus moves to the picker text and the soft keyboard is hidden before the
                    // authentication check, so even a refused tap closes the keyboard.
                    mTvEditTextBuildingContent.requestFocus();
                    InputMethodManager imm = (InputMethodManager) mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(mView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    // A member who is not authenticated but is in picker mode, for example because
                    // the DTO has no unAuthFlag, gets no dialog.
                    if (!isAuthenticate()) {
                        return;
                    }

                    String[] items = new String[0];
                    boolean[] selectIndex = new boolean[0];
                    // Seeding the temp lists with the addresses whose ids are already chosen makes
                    // the checked items and the temp lists agree when the dialog opens.
                    if (mOrgAddressDTOList != null && mOrgAddressDTOList.size() > 0) {
                        items = new String[mOrgAddressDTOList.size()];
                        selectIndex = new boolean[mOrgAddressDTOList.size()];

                        for (int i = 0, size = mOrgAddressDTOList.size(); i < size; i++) {
                            OrgAddressDTO orgAddressDTO = mOrgAddressDTOList.get(i);
                            items[i] = orgAddressDTO.getAddress();

                            selectIndex[i] = mAddressIds.contains(orgAddressDTO.getAddressId());
                            if (selectIndex[i]) {
                                tempAddresses.add(orgAddressDTO.getAddress());
                                tempAddressIds.add(orgAddressDTO.getAddressId());
                            }
                        }
                    }

                    new AlertDialog.Builder(mActivity)
                            .setMultiChoiceItems(items, selectIndex, new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                    // Ticks append at the end, so the order is the pre-checked
                                    // items in list order, then click order. For example, with A
                                    // pre-checked and C then B ticked, the lists read A, C, B, and
                                    // A is the address shown. Unticking removes the first equal
                                    // entry.
                                    if (isChecked) {
                                        tempAddresses.add(mOrgAddressDTOList.get(which).getAddress());
                                        tempAddressIds.add(mOrgAddressDTOList.get(which).getAddressId());
                                    } else {
                                        tempAddresses.remove(mOrgAddressDTOList.get(which).getAddress());
                                        tempAddressIds.remove(mOrgAddressDTOList.get(which).getAddressId());
                                    }
                                }
                            })
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirm swaps in the temp lists whole; cancel leaves the
                                    // stored selection as it was.
                                    mAddresses = tempAddresses;
                                    mAddressIds = tempAddressIds;
                                    setAddress();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create()
                            .show();
                }
            });
        }
    }

    /**
     * Copies the first address into both the EditText and the TextView, so checkValid and
     * getString see a value in either mode. With more than one address, the extra label is
     * form_item_format filled with the etc string and the total, for example 3 for three
     * addresses; with exactly one it is blank.
     */
    private void setAddress() {
        if (mAddresses.size() > 0) {
            mEtTextBuildingContent.setText(mAddresses.get(0));
            mTvEditTextBuildingContent.setText(mAddresses.get(0));
            if (mAddresses.size() == 1) {
                mTvEditTextBuildingContentMore.setText("");
            } else {
                mTvEditTextBuildingContentMore.setText(String.format(mActivity.getString(R.string.form_item_format), mActivity.getString(R.string.etc), (mAddresses.size())));
            }
        } else {
            mEtTextBuildingContent.setText("");
            mTvEditTextBuildingContent.setText("");
            mTvEditTextBuildingContentMore.setText("");
        }
    }

    /**
     * Checks all four fields after trimming and shows a toast for each empty one, so several
     * toasts can queue; the result is true only if none is empty. The building check reads the
     * EditText even while it is hidden, relying on setAddress to copy the first chosen address
     * into it.
     */
    @Override
    public boolean checkValid() {
        // 公司
        String enterpriseName = mEtTextEnterpriseContent.getText().toString().trim();
        boolean isEmpty_enterpriseName = TextUtils.isEmpty(enterpriseName);
        if (isEmpty_enterpriseName) {
            ToastManager.showToastShort(TaltevoApp.getContext(), mActivity.getString(R.string.form_required_format, mTvEnterpriseLable.getText()));
        }

        // 楼栋
        String building = mEtTextBuildingContent.getText().toString().trim();
        boolean isEmpty_building = TextUtils.isEmpty(building);
        if (isEmpty_building) {
            ToastManager.showToastShort(TaltevoApp.getContext(), mActivity.getString(R.string.form_required_format, mTvBuildingLable.getText()));
        }

        // 联系人
        String contactName = mEtTextContactContent.getText().toString().trim();
        boolean isEmpty_contactName = TextUtils.isEmpty(contactName);
        if (isEmpty_contactName) {
            ToastManager.showToastShort(TaltevoApp.getContext(), mActivity.getString(R.string.form_required_format, mTvContactLable.getText()));
        }

        // 电话
        String contactNumber = mEtTextPhonenumberContent.getText().toString().trim();
        boolean isEmpty_contactNumber = TextUtils.isEmpty(contactNumber);
        if (isEmpty_contactNumber) {
            ToastManager.showToastShort(TaltevoApp.getContext(), mActivity.getString(R.string.form_required_format, mTvPhonenumberLable.getText()));
        }

        boolean isValid = !isEmpty_enterpriseName && !isEmpty_building && !isEmpty_contactName && !isEmpty_contactNumber;

        return isValid;
    }

    @Override
    public void saveDraft(String tag, SparseArray<String> draftMap) {

    }

    @Override
    public void useDraft(String tag, SparseArray<String> draftMap) {

    }

    @Override
    public boolean isEmpty() {
        // A hidden block counts as empty; otherwise the block is empty only when all four
        // untrimmed texts match Utils.isNullString.
        boolean isEmpty_enterpriseName = Utils.isNullString(mEtTextEnterpriseContent.getText().toString());
        boolean isEmpty_building = Utils.isNullString(mEtTextBuildingContent.getText().toString());
        boolean isEmpty_contactName = Utils.isNullString(mEtTextContactContent.getText().toString());
        boolean isEmpty_contactNumber = Utils.isNullString(mEtTextPhonenumberContent.getText().toString());

        return mView.getVisibility() != View.VISIBLE || (isEmpty_enterpriseName && isEmpty_building && isEmpty_contactName && isEmpty_contactNumber);
    }

    private boolean isAuthenticate() {
        // The stored status is narrowed to a byte before lookup. A code with no matching status
        // (null) and INACTIVE both count as not authenticated; any other status counts as
        // authenticated.
        GroupMemberStatus status = GroupMemberStatus.fromCode((byte) WorkbenchHelper.getMemberStatus());
        if (status == null) { // 无
            return false;
        } else if (status.getCode() == GroupMemberStatus.INACTIVE.getCode()) { // 待审核
            return false;
        }
        return true;
    }

    public String getTag() {
        return mTag;
    }

    @Override
    public String getTagName() {
        return mTagName;
    }

    @Override
    public String getString() {
        if (null == dto) {
            dto = new PostApprovalFormContactValue();
        }

        dto.setContactName(mEtTextContactContent.getText().toString());
        dto.setContactNumber(mEtTextPhonenumberContent.getText().toString());
        // Typed text replaces the address list as a single entry when the free-text field is shown
        // or nothing was picked. In picker mode with a selection, the full list is kept, because
        // the EditText then holds only its first entry. The ids are sent as they stand.
        String address = mEtTextBuildingContent.getText().toString();
        if ((mEtTextBuildingContent.getVisibility() == View.VISIBLE || mAddresses == null || mAddresses.size() <= 0) && !TextUtils.isEmpty(address)) {
            mAddresses = new ArrayList<>();
            mAddresses.add(address);
        }
        dto.setAddresses(mAddresses);
        dto.setAddressIds(mAddressIds);
        dto.setEnterpriseName(mEtTextEnterpriseContent.getText().toString());
        // The enterprise id always comes from the workbench, never from the edited name.
        dto.setEnterpriseId(WorkbenchHelper.getOrgId());
        String value = GsonHelper.toJson(dto);

        return value;
    }

    public void setText(String text) {
        // JSON that Gson maps to null leaves every field as it was. Otherwise null addresses
        // become an empty list, while the ids are taken as stored. setEditMode runs again so the
        // mode matches the current member status.
        dto = GsonHelper.fromJson(text, PostApprovalFormContactValue.class);
        if (null != dto) {
            mEtTextEnterpriseContent.setText(dto.getEnterpriseName());
            mAddresses = dto.getAddresses() != null ? dto.getAddresses() : new ArrayList<>();
            mAddressIds = dto.getAddressIds();
            setAddress();
            mEtTextContactContent.setText(dto.getContactName());
            mEtTextPhonenumberContent.setText(dto.getContactNumber());
            setEditMode();
        }
    }

    @Override
    public int getTitleSize() {
        // Returns the length of the longest trimmed label; for example, labels of 2, 2, 3 and 4
        // characters give 4.
        int enterpriseNameSize = mTvEnterpriseLable.getText().toString().trim().length();
        int buildingNameSize = mTvBuildingLable.getText().toString().trim().length();
        int contactNameSize = mTvContactLable.getText().toString().trim().length();
        int phonenumberSize = mTvPhonenumberLable.getText().toString().trim().length();
        int maxSize = enterpriseNameSize > 0 ? enterpriseNameSize : 0;
        maxSize = buildingNameSize > maxSize ? buildingNameSize : maxSize;
        maxSize = contactNameSize > maxSize ? contactNameSize : maxSize;
        maxSize = phonenumberSize > maxSize ? phonenumberSize : maxSize;
        return maxSize;
    }

    @Override
    public void setTitleSize(int size) {
        // Caps every label at the same width in ems and ends longer text with an ellipsis, so the
        // four labels line up.
        mTvEnterpriseLable.setMaxEms(size);
        mTvEnterpriseLable.setEllipsize(TextUtils.TruncateAt.END);

        mTvBuildingLable.setMaxEms(size);
        mTvBuildingLable.setEllipsize(TextUtils.TruncateAt.END);

        mTvContactLable.setMaxEms(size);
        mTvContactLable.setEllipsize(TextUtils.TruncateAt.END);

        mTvPhonenumberLable.setMaxEms(size);
        mTvPhonenumberLable.setEllipsize(TextUtils.TruncateAt.END);
    }
}
