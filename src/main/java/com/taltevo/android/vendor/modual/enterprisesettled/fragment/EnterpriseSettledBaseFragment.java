/*
 * Hosts the enterprise-settled screen as a container that asks the server for the lease promotion
 * config of one category and then places a child screen in its container view. onCreateView reads
 * the arguments (index flag, title, rent type, category id and community limit flag), and
 * onActivityCreated builds a handler that runs requests through this fragment and sends every
 * result to onRequestComplete, then fires the first config request. onRequestComplete copies the
 * non-null config values into the flag fields. It then picks a tabbed EnterpriseSettledFragment
 * when two or more display entries come back, a single ApplySettledFragment or
 * ListForRentsFragment when exactly one comes back, and nothing otherwise. The options menu shows
 * or hides its record and renew items from the issuer and renew flags; the renew item requests the
 * organization's contracts, and that reply opens the contract chooser.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.enterprisesettled.ContractChooseActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledHandler;
import com.taltevo.android.vendor.modual.enterprisesettled.ShowingsRecordActivity;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.contract.contract.ListContractsByOraganizationIdRestResponse;
import com.taltevo.rest.techpark.expansion.EntryCheckIsLeaseIssuerRestResponse;
import com.taltevo.rest.techpark.expansion.EntryGetLeasePromotionConfigRestResponse;
import com.taltevo.rest.techpark.expansion.LeasePromotionConfigDTO;
import com.taltevo.rest.techpark.expansion.LeasePromotionOrder;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

public class EnterpriseSettledBaseFragment extends BaseFragment {
    private static final String KEY_PARAM = "param";
    private static final String KEY_INDEX = "key_index";
    private EnterpriseSettledHandler mHandler;
    /**
     * Flags start as FALSE codes and are overwritten only by non-null config values or by the
     * issuer response; mLimitCommunityFlag alone starts TRUE and comes from the arguments.
     */
    private Byte mRentAmountFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mIsLeaseIssuerFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mRenewFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mHideAddressFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mLimitCommunityFlag = TrueOrFalseFlag.TRUE.getCode();
    private String rentAmountUnit;
    private Long mCategoryId;
    /**
     * Default rent type, but onCreateView replaces it with the "rentType" argument whenever
     * arguments exist, so an absent key leaves it null.
     */
    private String mActionType = "1";
    private Byte mAreaSearchFlag = TrueOrFalseFlag.FALSE.getCode();
    private View mView;
    /**
     * When true, the root view is padded down below the status bar and action bar.
     */
    private boolean mIndex;
    /**
     * Both lists stay empty until a config response supplies non-empty names and orders together.
     */
    private ArrayList<String> mDisplayNames = new ArrayList<>(2);
    private ArrayList<Integer> mDisplayOrders = new ArrayList<>(2);

    /**
     * Only the index flag and param are put here; the other keys read later, such as "rentType",
     * "categoryId" and "displayName", fall back to their defaults unless the caller adds them to
     * the arguments.
     */
    public static Fragment newInstance(boolean index, String param) {
        EnterpriseSettledBaseFragment fragment = new EnterpriseSettledBaseFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, index);
        args.putString(KEY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_enterprise_settled_base, container, false);
        // Runs before the padding step because mIndex, set here, decides whether padding is
        // applied.
        parseArguments();
        if (mIndex) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Example: a 24 px status bar plus a 56 px action bar gives 80 px of top padding.
                mView.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()) + getSupportActionBar().getHeight(), 0, 0);
            }else if(getSupportActionBar() != null){
                mView.setPadding(0, getSupportActionBar().getHeight(), 0, 0);
            }
        }
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }

        Bundle bundle = getArguments();
        if (null != bundle) {
            mActionType = bundle.getString("rentType");
            // A missing "categoryId" becomes 0L, so the config request in onActivityCreated always
            // gets a non-null id.
            mCategoryId = (Long) bundle.getSerializable("categoryId");
            if (null == mCategoryId)
                mCategoryId = 0L;
            mLimitCommunityFlag = bundle.getByte("limitCommunityFlag", TrueOrFalseFlag.TRUE.getCode());
        }

        return mView;
    }

    private void parseArguments() {
        if (getArguments() != null) {
            // With arguments present but no KEY_INDEX, the index flag defaults to true; with no
            // arguments at all it stays false.
            mIndex = getArguments().getBoolean(KEY_INDEX, true);
            // Falls back to the combo_contacts string when no "displayName" is given.
            mActionBarTitle = getArguments().getString("displayName",getResources().getString(R.string.combo_contacts));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The handler's call and cancel go through the fragment's own request methods, and
        // onComplete feeds onRequestComplete; errors are reported as not handled and progress and
        // state callbacks do nothing.
        mHandler = new EnterpriseSettledHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                executeCancel(request);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int error, String message) {
                return false;
            }

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int action) {

            }
        };

        // mCategoryId was already resolved in onCreateView, which runs before this callback.
        mHandler.getLeasePromotionConfig(mCategoryId);

    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // The id of the finished request decides which response type the cast in each case
        // expects.
        switch (request.getId()) {
            // lease promotion config
            case EnterpriseSettledHandler.REST_GET_LEASE_PROMOTION_CONFIG:
                LeasePromotionConfigDTO responses = ((EntryGetLeasePromotionConfigRestResponse) response).getResponse();

                // Each null field keeps its previous value, so a partial config does not reset
                // defaults.
                if (responses.getRentAmountFlag() != null) {
                    mRentAmountFlag = responses.getRentAmountFlag();
                }

                if (responses.getRenewFlag() != null) {
                    mRenewFlag = responses.getRenewFlag();
                }

                if (responses.getAreaSearchFlag() != null) {
                    mAreaSearchFlag = responses.getAreaSearchFlag();
                }

                if (responses.getHideAddressFlag() != null) {
                    mHideAddressFlag = responses.getHideAddressFlag();
                }

                if (!Utils.isNullString(responses.getRentAmountUnit())) {
                    rentAmountUnit = responses.getRentAmountUnit();
                }
                // Both lists are taken only when both are non-empty, so names and orders always
                // come from the same response.
                if (CollectionUtils.isNotEmpty(responses.getDisplayNames()) && CollectionUtils.isNotEmpty(responses.getDisplayOrders())) {
                    mDisplayNames = responses.getDisplayNames();
                    mDisplayOrders = responses.getDisplayOrders();
                }

                // All values are stored before this check, so a detached fragment still keeps the
                // config but skips the transaction.
                if (getActivity() == null)
                    return;
                // Example: names ["A","B"] with orders [1,2] open the tabbed fragment; 2 names
                // with 1 order match neither branch and leave the container unchanged.
                if (CollectionUtils.isNotEmpty(mDisplayNames) && mDisplayNames.size() > 1 && CollectionUtils.isNotEmpty(mDisplayOrders) && mDisplayOrders.size() > 1) {
                    // commitAllowingStateLoss lets the swap go through even if the response
                    // arrives after the activity saved its state.
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.linear_enterprise_settled_container, EnterpriseSettledFragment.newInstance(mActionType, mRentAmountFlag, mIsLeaseIssuerFlag, mAreaSearchFlag, mHideAddressFlag, mDisplayNames, mDisplayOrders, rentAmountUnit, mCategoryId, mLimitCommunityFlag))
                            .commitAllowingStateLoss();
                } else if (CollectionUtils.isNotEmpty(mDisplayNames) && mDisplayNames.size() == 1 && CollectionUtils.isNotEmpty(mDisplayOrders) && mDisplayOrders.size() == 1) {
                    // The single order code is mapped to an enum; an unknown code yields null and
                    // nothing is shown.
                    LeasePromotionOrder order = LeasePromotionOrder.fromType(mDisplayOrders.get(0).byteValue());
                    if (order != null) {
                        switch (order) {
                            case PARK_INTRODUCE:
                                getActivity().getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.linear_enterprise_settled_container, ApplySettledFragment.newInstance(mCategoryId))
                                        .commitAllowingStateLoss();
                                break;
                            case LEASE_PROMOTION:
                                getActivity().getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.linear_enterprise_settled_container, ListForRentsFragment.newInstance(mActionType, mRentAmountFlag, mIsLeaseIssuerFlag, mAreaSearchFlag, mHideAddressFlag, rentAmountUnit, mCategoryId, mLimitCommunityFlag))
                                        .commitAllowingStateLoss();
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;

            // check whether the user is a lease issuer
            case 3:
                EntryCheckIsLeaseIssuerRestResponse responses1 = (EntryCheckIsLeaseIssuerRestResponse) response;

                // The issuer flag is stored first, and the config is then fetched again so the
                // child built from that reply receives the updated flag.
                mIsLeaseIssuerFlag = responses1.getResponse().getFlag();
                mHandler.getLeasePromotionConfig(mCategoryId);
                break;

            // contracts of the organization
            case EnterpriseSettledHandler.REST_LIST_CONTRACTS_BY_ORGANIZATION_ID:
                ListContractsByOraganizationIdRestResponse response1 = (ListContractsByOraganizationIdRestResponse) response;
                if (null != response1) {
                    Bundle bundle = new Bundle();
                    // The whole response is passed on as JSON under "contractData", together with
                    // the current category id.
                    bundle.putString("contractData", GsonHelper.toJson(response1));
                    bundle.putSerializable("categoryId", mCategoryId);
                    ContractChooseActivity.actionActivity(getActivity(), bundle);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_settle_relet, menu);
        MenuItem itemRecord = menu.findItem(R.id.action_record);
        // The record item is visible only when the issuer flag equals the TRUE code.
        itemRecord.setVisible(mIsLeaseIssuerFlag != null && mIsLeaseIssuerFlag.equals(TrueOrFalseFlag.TRUE.getCode()));

        MenuItem item = menu.findItem(R.id.action_settle_relet);
        item.setVisible(mRenewFlag != null && mRenewFlag.equals(TrueOrFalseFlag.TRUE.getCode()));

        MenuItem menuItem = menu.findItem(R.id.action_settle_relet);
        // When both renew and issuer flags are TRUE the renew item goes to the overflow menu; in
        // every other case it is pinned to the action bar, where it is hidden anyway unless renew
        // is TRUE.
        menuItem.setShowAsAction(mRenewFlag != null && mRenewFlag.equals(TrueOrFalseFlag.TRUE.getCode()) && mIsLeaseIssuerFlag != null && mIsLeaseIssuerFlag.equals(TrueOrFalseFlag.TRUE.getCode()) ? MenuItem.SHOW_AS_ACTION_NEVER : MenuItem.SHOW_AS_ACTION_ALWAYS);

    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settle_relet) {
            // The reply arrives in onRequestComplete under REST_LIST_CONTRACTS_BY_ORGANIZATION_ID,
            // which opens the contract chooser.
            mHandler.listContractsByOrganizationId();
            return true;
        } else if (item.getItemId() == R.id.action_record) {
            // Passes the display lists as they are now, which are empty if no config with both
            // lists has arrived.
            ShowingsRecordActivity.actionActivity(getActivity(), mDisplayNames, mDisplayOrders, mCategoryId);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }
}
