/*
 * Shows a paged list of buildings for rent, with a project dropdown and a filter popup for area,
 * price and house resource type. The filter values live in fields; each change resets mPageAnchor,
 * clears mDTOs and calls listBuildingForRent with the whole set, while scrolling to the bottom
 * asks for the next page with the stored anchor. Replies come back through the
 * EnterpriseSettledHandler built in onActivityCreated, and onRequestComplete merges them into
 * mDTOs, the same list the adapter reads. A local broadcast lets other screens edit, insert or
 * remove entries without a full reload. Setup is spread across onCreate, onCreateView,
 * onViewCreated and onActivityCreated, and later steps use what earlier ones built.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.contacts.widget.module.BuildingSectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.enterprisesettled.BuildingSpaceDetailActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.Constant;
import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledHandler;
import com.taltevo.android.vendor.modual.enterprisesettled.PublishLeaseInfoActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.adapter.RentBuildingAdapter;
import com.taltevo.android.vendor.modual.enterprisesettled.util.EnterpriseUtil;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.techpark.expansion.BriefLeaseProjectDTO;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;
import com.taltevo.rest.techpark.expansion.EntryListAllLeaseProjectsRestResponse;
import com.taltevo.rest.techpark.expansion.EntryListForRentsRestResponse;
import com.taltevo.rest.techpark.expansion.HouseResourceType;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentCommand;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Acts as the list's own scroll listener to drive paging, and as the UiProgress callback so the
 * progress view can trigger a reload after a network block.
 */
public class ListForRentsFragment extends BaseFragment implements AbsListView.OnScrollListener, UiProgress.Callback {

    /**
     * The views below are bound in initViews, except the popup fields further down, which exist
     * only once their popup has been built.
     */
    private ListView mListView;
    private LoadingFooter mLoadingFooter;
    private FrameLayout mLayoutRoot;
    private LinearLayout mProjectFilterContainer;
    private LinearLayout mFilterContainer;
    private TextView mTvProject;
    private TextView mTvFilter;
    private View mDivider;
    private ViewStub mViewStub;
    private LinearLayout mListContainer;

    /**
     * Created in onActivityCreated; it must exist before any call to listBuildingForRent, so it is
     * null until then.
     */
    private EnterpriseSettledHandler mHandler;
    private UiProgress mProgress;

    private RentBuildingAdapter mAdapter;
    /**
     * Shared by reference with RentBuildingAdapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<BuildingForRentDTO> mDTOs = new ArrayList<>();

    /**
     * Paging cursor: null asks for the first page, a value from the last reply asks for the next
     * page, and null after a reply with items means there is no further page.
     */
    private Long mPageAnchor;
    /**
     * True from the moment a touch scroll starts until the list is idle again; a fling does not
     * change it, so it stays true while a touch scroll carries on as a fling.
     */
    private boolean isUserOperation;
    /**
     * Replaced in onCreate by the "rentType" argument; the default only matters if that argument
     * is absent.
     */
    private String mActionType = "1";

    /**
     * Non-null only while the "我发布的" entry is selected in the project dropdown; it is sent as the
     * publisher filter.
     */
    private Long userId;
    private Long buildingId;

    private SectionSelectView mSectionSelectView;
    private PopupWindow mPopupWindow;

    /**
     * The flags hold TrueOrFalseFlag codes from the arguments; mRentAmountFlag decides whether the
     * price part of the filter popup is shown.
     */
    private Byte mRentAmountFlag = TrueOrFalseFlag.FALSE.getCode(); //招租金额开关
    private Byte mIsLeaseIssuerFlag = TrueOrFalseFlag.FALSE.getCode(); //是否发布者筛选
    private Byte mAreaSearchFlag = TrueOrFalseFlag.FALSE.getCode(); //招租面积开关
    private Byte mHideAddressFlag = TrueOrFalseFlag.FALSE.getCode(); //是否隐藏地址
    private Byte mLimitCommunityFlag = TrueOrFalseFlag.TRUE.getCode(); //是否限制园区

    private String mRentAmountUnit = "元/㎡/月"; //租金单位，默认值

    private LinearLayout mPublishLeaseInfoContainer;

    /**
     * Holds the dropdown entries: a "全部" item added in onActivityCreated, followed by the projects
     * returned by listAllLeaseProjects.
     */
    private List<BriefLeaseProjectDTO> projects = new ArrayList<>();
    private PopupWindow mFilterPopupWindow;
    private EditText etLowestPrice;
    private EditText etHighestPrice;
    private EditText etMinimumArea;
    private EditText etMaximumArea;
    private TextView tvAmountUnit;
    private CheckBox cbRent;
    private CheckBox cbSell;

    /**
     * Null means no bound is sent for that side; they are set only when the filter popup is
     * submitted.
     */
    private BigDecimal minimumArea;
    private BigDecimal maximumArea;
    private BigDecimal lowestPrice;
    private BigDecimal highestPrice;

    private Long projectId = null;
    private Long mCategoryId;
    /**
     * Either an empty string or a JSON-style array of HouseResourceType codes, built on submit
     * from the two check boxes.
     */
    private String houseResourceType; //房源类型

    /**
     * Runs when a dropdown entry is picked. It maps the entry to projectId or userId, updates the
     * project label, then reloads from the first page with all other filters unchanged.
     */
    private SectionSelectView.RefreshSectionListener mRefreshSectionListener = new SectionSelectView.RefreshSectionListener<BriefLeaseProjectDTO>() {
        @Override
        public void refresh(BriefLeaseProjectDTO selectedDTO, BriefLeaseProjectDTO previousDTO) {
            // Close the dropdown before the reload so the list is visible while it refreshes.
            collapse();

            // The entry is told apart by its display name, so the name given to the "全部" item in
            // onActivityCreated must match this string exactly.
            if ("全部".equals(selectedDTO.getProjectName())) {
                //全部项目
                userId = null;
                projectId = null; //不传值代表查询所有项目
                mTvProject.setText("项目");
                userId = null;
            } else if ("我发布的".equals(selectedDTO.getProjectName())) {
                //我发布的
                userId = UserInfoCache.getUid();
                mTvProject.setText("我发布的");
                projectId = null;
            } else {
                projectId = selectedDTO.getProjectId();
                mTvProject.setText(selectedDTO.getProjectName());
                userId = null;
            }

            // Resetting the anchor makes onRequestComplete clear mDTOs again when the reply
            // arrives, so the new result never mixes with the old one.
            mPageAnchor = null;
            mDTOs.clear();
            mAdapter.notifyDataSetChanged();
            mHandler.listBuildingForRent(minimumArea, maximumArea, lowestPrice, highestPrice,
                    mPageAnchor, mActionType, userId, buildingId, projectId, mCategoryId, houseResourceType);
        }
    };

    /**
     * One listener serves the project container, the filter container and the popup's submit
     * button, and picks its branch by view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.publish_lease_info_container) {
                //-> 跳转 发布预租信息 界面
                PublishLeaseInfoActivity.actionActivity(getContext(),
                        mRentAmountFlag, mAreaSearchFlag, mCategoryId);
            } else if (v.getId() == R.id.project_filter_container) {
                // The dropdown popup is built on first use and reused after that. Its height is
                // the screen space below the divider; for example, a 1920 px display with the
                // divider at y = 300 and 2 px tall gives 1920 − 300 − 2 = 1618 px.
                if (mSectionSelectView == null) {
                    mSectionSelectView = new SectionSelectView(getActivity());
                    mSectionSelectView.setRefreshSectionListener(mRefreshSectionListener);

                    FrameLayout flContainer = new FrameLayout(getContext());
                    flContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    flContainer.addView(mSectionSelectView.getRecyclerView());
                    int[] location = new int[2];
                    mDivider.getLocationOnScreen(location);
                    int dropdown = DensityUtils.displayHeight(getContext()) - location[1] - mDivider.getHeight();
                    mSectionSelectView.setHeight(dropdown);
                    mSectionSelectView.setIsWrapContent(true);

                    mPopupWindow = new PopupWindow(flContainer, WindowManager.LayoutParams.MATCH_PARENT, dropdown, true);
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setOutsideTouchable(true);
                    mPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
                    mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    mPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more)));
                    // Any dismissal, including a tap outside or a back press, goes through
                    // collapse so the section view and the label stay in step with the popup.
                    mPopupWindow.setOnDismissListener(() -> collapse());

                    flContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more));
                    flContainer.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            collapse();
                        }
                    });
                }

                // A second tap on the project container closes an open dropdown; otherwise the
                // section list is rebuilt from the current projects and the first entry is marked
                // as selected.
                if (mSectionSelectView.isExpand()) {
                    collapse();
                } else {
                    // Clearing first stops the same section being added again each time the
                    // dropdown opens.
                    mSectionSelectView.clear();
                    BuildingSectionList sectionList = EnterpriseUtil.createSectionListRank(getActivity());
                    // The list holds projects by reference, so projects that arrive after the
                    // first open show up the next time the dropdown opens.
                    sectionList.dtoList = projects;
                    sectionList.currentSelectedPosition = 0;
                    mSectionSelectView.addSectionList(sectionList);
                    expand();
                }
            } else if (v.getId() == R.id.tv_submit) {
                //提交/筛选
                //面积
                String strMinimumArea = etMinimumArea.getText().toString().trim();
                // The submit button exists only inside the filter popup, so the EditText and
                // CheckBox fields are already bound when this branch runs. Non-empty text must
                // parse as a number, or new BigDecimal throws NumberFormatException.
                if (Utils.isNullString(strMinimumArea)) {
                    minimumArea = null;
                } else {
                    minimumArea = new BigDecimal(strMinimumArea);
                }

                String strMaximumArea = etMaximumArea.getText().toString().trim();
                if (Utils.isNullString(strMaximumArea)) {
                    maximumArea = null;
                } else {
                    maximumArea = new BigDecimal(strMaximumArea);
                }

                // When only a maximum is given, the minimum field is filled with "0" so the next
                // submit sends a lower bound of 0; the value for this request stays null.
                if (minimumArea == null && maximumArea != null) {
                    etMinimumArea.setText("0");
                }

                //金额
                String strLowestPrice = etLowestPrice.getText().toString().trim();
                if (Utils.isNullString(strLowestPrice)) {
                    lowestPrice = null;
                } else {
                    lowestPrice = new BigDecimal(strLowestPrice);
                }

                String strHighestPrice = etHighestPrice.getText().toString().trim();
                if (Utils.isNullString(strHighestPrice)) {
                    highestPrice = null;
                } else {
                    highestPrice = new BigDecimal(strHighestPrice);
                }

                // Same rule as for area: a maximum with no minimum writes "0" into the lowest
                // price field.
                if (lowestPrice == null && highestPrice != null) {
                    etLowestPrice.setText("0");
                }

                //类型
                if (cbRent.isChecked() && !cbSell.isChecked()) {
                    houseResourceType = "[\"" + HouseResourceType.RENT_HOUSE.getCode() + "\"]";
                } else if (!cbRent.isChecked() && cbSell.isChecked()) {
                    houseResourceType = "[\"" + HouseResourceType.SELL_HOUSE.getCode() + "\"]";
                } else if (cbRent.isChecked() && cbSell.isChecked()) {
                    houseResourceType = "[\"" + HouseResourceType.RENT_HOUSE.getCode() + "\",\"" + HouseResourceType.SELL_HOUSE.getCode() + "\"]";
                } else {
                    houseResourceType = "";
                }

                // Dismissing runs the filter popup's dismiss listener, which sets the label to
                // gray; the lines below then recolor it with the theme color and a folded icon to
                // show that a filter is active.
                if (mFilterPopupWindow != null && mFilterPopupWindow.isShowing()) {
                    mFilterPopupWindow.dismiss();
                }

                Drawable foldDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
                // mutate keeps the tint from changing the shared drawable state used by other
                // views that load the same resource.
                foldDrawable.mutate();
                foldDrawable = TintUtils.tintDrawable(foldDrawable, ContextCompat.getColor(getContext(), R.color.sdk_color_theme));

                mTvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, foldDrawable, null);
                mTvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));

                // Submitting always restarts from the first page with the combined project,
                // publisher and filter values.
                mPageAnchor = null;
                mDTOs.clear();
                mAdapter.notifyDataSetChanged();
                mHandler.listBuildingForRent(minimumArea, maximumArea, lowestPrice, highestPrice,
                        mPageAnchor, mActionType, userId, buildingId, projectId, mCategoryId, houseResourceType);
            } else if (v.getId() == R.id.filter_container) {
                // The filter popup is built once. Its input fields are kept in fields so that
                // later submits read what the user typed, even after the popup is closed and
                // opened again.
                if (mFilterPopupWindow == null) {
                    LinearLayout llPopContainer = new LinearLayout(getContext());
                    llPopContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    View contentView = View.inflate(getContext(), R.layout.popup_project_filter, null);
                    View amountFilterContainer = contentView.findViewById(R.id.amount_filter_container); //金额筛选容器
                    // The price filter row is shown only when the rent amount switch is on; when
                    // it is hidden, the price fields stay empty and no price bounds are sent.
                    amountFilterContainer.setVisibility((mRentAmountFlag == TrueOrFalseFlag.TRUE.getCode()) ? View.VISIBLE : View.GONE); //招租显示
                    etMinimumArea = contentView.findViewById(R.id.et_minimum_area);
                    etMaximumArea = contentView.findViewById(R.id.et_maximum_area);
                    etLowestPrice = contentView.findViewById(R.id.et_lowest_price);
                    etHighestPrice = contentView.findViewById(R.id.et_highest_price);
                    tvAmountUnit = contentView.findViewById(R.id.tv_amount_unit);
                    tvAmountUnit.setText(mRentAmountUnit);
                    cbRent = contentView.findViewById(R.id.cb_rent);
                    cbSell = contentView.findViewById(R.id.cb_sell);
                    TextView tvReset = contentView.findViewById(R.id.tv_reset);
                    TextView tvSubmit = contentView.findViewById(R.id.tv_submit);

                    //处理提示
                    etMinimumArea.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            etMinimumArea.setGravity(Gravity.CENTER);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }

                    });


                    etMaximumArea.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    etLowestPrice.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    etHighestPrice.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });


                    // Reset only clears the inputs and the type string; nothing is requested until
                    // submit is pressed, which then reads the cleared fields as no bounds.
                    tvReset.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            //重置,移除输入条件
                            etMinimumArea.setText("");
                            etMaximumArea.setText("");
                            etLowestPrice.setText("");
                            etHighestPrice.setText("");
                            if (cbRent.isChecked()) {
                                cbRent.setChecked(false);
                            }

                            if (cbSell.isChecked()) {
                                cbSell.setChecked(false);
                            }

                            houseResourceType = "";
                        }
                    });

                    // The submit button shares the fragment-wide listener, which sends it to the
                    // tv_submit branch above.
                    tvSubmit.setOnClickListener(mMildClickListener);

                    llPopContainer.addView(contentView);
                    int[] location = new int[2];
                    mDivider.getLocationOnScreen(location);
                    // Same height rule as the project dropdown: the popup fills the screen below
                    // the divider.
                    int dropdown = DensityUtils.displayHeight(getContext()) - location[1] - mDivider.getHeight();
                    mFilterPopupWindow = new PopupWindow(llPopContainer, WindowManager.LayoutParams.MATCH_PARENT, dropdown, true);
                    mFilterPopupWindow.setTouchable(true);
                    mFilterPopupWindow.setOutsideTouchable(true);
                    mFilterPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
                    mFilterPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more)));

                    llPopContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more));
                    // A tap on the dim area around the popup content closes it and puts the label
                    // back to the gray, folded look.
                    llPopContainer.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            mFilterPopupWindow.dismiss();

                            Drawable foldDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
                            mTvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, foldDrawable, null);
                            mTvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_gray_dark));
                        }
                    });
                }

                // The popup opens only when it is not already showing, and the label turns to the
                // theme color with an unfolded icon while it is open.
                if (mFilterPopupWindow != null && !mFilterPopupWindow.isShowing()) {
                    mFilterPopupWindow.showAsDropDown(mDivider);

                    Drawable foldDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_unfold_grey);
                    foldDrawable.mutate();
                    foldDrawable = TintUtils.tintDrawable(foldDrawable, ContextCompat.getColor(getContext(), R.color.sdk_color_theme));

                    mTvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, foldDrawable, null);
                    mTvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
                }

                // The dismiss listener is set again on every tap of the filter container,
                // replacing the earlier one; it puts the label back to gray for any dismissal,
                // including a tap outside or a back press.
                mFilterPopupWindow.setOnDismissListener(() -> {
                    mFilterPopupWindow.dismiss();

                    Drawable foldDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
                    mTvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, foldDrawable, null);
                    mTvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_gray_dark));
                });
            }
        }
    };

    /**
     * Takes a BuildingForRentDTO as JSON in the "json" extra. Without extras, "isEdit" defaults to
     * true, so a plain broadcast is treated as an edit.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constant.EH_LOCAL_ACTION_REFRESH_RENT_LIST)) {
                String json = intent.getStringExtra("json");
                boolean isEdit = intent.getBooleanExtra("isEdit", true);
                boolean isRemove = intent.getBooleanExtra("isRemove", false);

                // The DTO is parsed before the emptiness check, so the "json" extra is read even
                // when the list is empty and the broadcast ends up ignored.
                BuildingForRentDTO updateDTO = GsonHelper.fromJson(json, BuildingForRentDTO.class);
                //仅在当前列表已有数据时处理
                if (CollectionUtils.isNotEmpty(mDTOs)) {
                    if (isEdit) {
                        //编辑后只更新当前列表的显示，不重新请求数据
                        int size = mDTOs.size();
                        for (int i = 0; i < size; i++) {
                            // Entries are matched by id; each match is replaced in place and
                            // redrawn, so the scroll position and the page anchor stay as they
                            // are.
                            if (mDTOs.get(i).getId().equals(updateDTO.getId())) {
                                mDTOs.set(i, updateDTO);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (isRemove) {
                        // A removal clears the anchor and requests again, so the list reloads
                        // from the top.
                        mPageAnchor = null;
                        mHandler.listBuildingForRent(minimumArea, maximumArea, lowestPrice,
                                highestPrice, mPageAnchor, mActionType, userId, buildingId,
                                projectId, mCategoryId, houseResourceType);
                    } else {
                        //新数据插入到列表顶部
                        mDTOs.add(0, updateDTO);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * The argument keys here must match those read in onCreate; the Byte and Long values go
     * through putSerializable and are cast back there.
     */
    public static ListForRentsFragment newInstance(String rentType, Byte rentFlag, Byte isLeaseFlag,
                                                   Byte areaFlag, Byte hideAddressFlag, String rentAmountUnit,
                                                   Long categoryId, Byte limitCommunityFlag) {
        ListForRentsFragment fragment = new ListForRentsFragment();
        Bundle args = new Bundle();
        args.putString("rentType", rentType);
        args.putSerializable("rentAmountFlag", rentFlag);
        args.putSerializable("isLeaseIssuerFlag", isLeaseFlag);
        args.putSerializable("areaSearchFlag", areaFlag);
        args.putSerializable("hideAddressFlag", hideAddressFlag);
        args.putString("rentAmountUnit", rentAmountUnit);
        args.putSerializable("categoryId", categoryId);
        args.putSerializable("limitCommunityFlag", limitCommunityFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        super.onCreate(savedInstanceState);

        // The receiver is registered in onCreate and unregistered in onDestroy.
        initReceiver();

        // These values are read once here and then passed to the adapter and the filter popup, so
        // they must be set before onViewCreated and the first click.
        Bundle args = getArguments();
        mActionType = args.getString("rentType");
        mRentAmountFlag = (Byte) args.getSerializable("rentAmountFlag");
        mIsLeaseIssuerFlag = (Byte) args.getSerializable("isLeaseIssuerFlag");
        mAreaSearchFlag = (Byte) args.getSerializable("areaSearchFlag");
        mHideAddressFlag = (Byte) args.getSerializable("hideAddressFlag");
        mRentAmountUnit = args.getString("rentAmountUnit");
        mCategoryId = (Long) args.getSerializable("categoryId");
        mLimitCommunityFlag = (Byte) args.getSerializable("limitCommunityFlag");
    }

    private void initReceiver() {
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(mBroadcastReceiver, new IntentFilter(Constant.EH_LOCAL_ACTION_REFRESH_RENT_LIST));
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so the receiver stays active
        // for the fragment's whole life, even while its view is destroyed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews also attaches UiProgress and shows its loading state, so the list starts
        // hidden behind the loader until the first reply.
        View view = inflater.inflate(R.layout.fragment_rents_list, container, false);
        initViews(view);
        initListener();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and loading footer are created here, after the views are bound and before
        // onActivityCreated starts any request whose callbacks use them.
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The handler is tied to the activity. Its callbacks drive the loading footer and the
        // progress view, and pass replies on to onRequestComplete.
        mHandler = new EnterpriseSettledHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // The footer follows the list request: Loading while running, which also makes
                // onScroll skip further page requests, and Idle once the request ends.
                if (request.getId() == REST_LIST_BUILDING_FOR_RENT) {
                    switch (state) {
                        case RUNNING:
                            mLoadingFooter.setState(LoadingFooter.State.Loading);
                            break;
                        case QUIT:
                        case DONE:
                            mLoadingFooter.setState(LoadingFooter.State.Idle);
                            break;
                    }
                }
            }

            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                // Cancels the request through the request manager, as the other handlers do.
                executeCancel(request);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int error, String message) {
                // Any error hides the progress view. The footer shows an error only for the list
                // request, and only that request returns true.
                mProgress.loadingSuccess();
                if (request.getId() == REST_LIST_BUILDING_FOR_RENT) {
                    mLoadingFooter.setState(LoadingFooter.State.Error);
                    return true;
                }
                return false;
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int requestCode) {

            }
        };

        // First load: the anchor and all filters are still null here, so this asks for the first
        // unfiltered page.
        mHandler.listBuildingForRent(minimumArea, maximumArea, lowestPrice, highestPrice,
                mPageAnchor, mActionType, userId, buildingId, projectId, mCategoryId, houseResourceType);

        // When limited to the community, the project dropdown is hidden and no projects are
        // fetched; otherwise a "全部" entry is put first so it becomes the default selection at
        // position 0.
        if (TrueOrFalseFlag.TRUE.getCode().equals(mLimitCommunityFlag)) {
            //园区内，无项目信息
            mProjectFilterContainer.setVisibility(View.GONE);
        } else {
            //园区外，有项目信息
            BriefLeaseProjectDTO projectDTO = new BriefLeaseProjectDTO();
            projectDTO.setProjectName("全部");
            projects.add(projectDTO);
            mHandler.listAllLeaseProjects();
        }
    }

    /**
     * Sends each reply by request id; replies to other requests are ignored.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case EnterpriseSettledHandler.REST_LIST_BUILDING_FOR_RENT:
                ListBuildingForRentCommand command = (ListBuildingForRentCommand) request.getCommand();
                // The anchor is read from the command that was sent, not from the field, so a
                // reply to a first-page request always replaces the list, whatever the field holds
                // now.
                if (command.getPageAnchor() == null) {
                    mDTOs.clear();
                }

                EntryListForRentsRestResponse listForRentsRestResponse = (EntryListForRentsRestResponse) response;
                ListBuildingForRentResponse objects = listForRentsRestResponse.getResponse();
                if (objects != null) {
                    List<BuildingForRentDTO> dto = objects.getDtos();
                    // mPageAnchor moves on only when the page has items; an empty page leaves both
                    // the anchor and the footer state untouched.
                    if (CollectionUtils.isNotEmpty(dto)) { //判断是否有数据
                        mDTOs.addAll(dto);
                        mAdapter.notifyDataSetChanged();

                        mPageAnchor = objects.getNextPageAnchor();
                        if (mPageAnchor != null) {
                            mLoadingFooter.setState(LoadingFooter.State.Idle);
                        } else {
                            //没有下一页，显示已到底部
                            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                        }
                    }
                }

                // Example: a first-page reply with no items leaves the anchor null and the adapter
                // count 0, which shows the empty state; any item in the list shows the normal list
                // instead.
                if (mPageAnchor == null && mAdapter.getCount() == 0) {
                    //无任何数据
                    mProgress.loadingSuccessButEmpty();
                } else {
                    mProgress.loadingSuccess();
                }
                break;
            case EnterpriseSettledHandler.REST_LIST_ALL_LEASE_PROJECTS:
                //园区外项目
                EntryListAllLeaseProjectsRestResponse listAllLeaseProjectsRestResponse = (EntryListAllLeaseProjectsRestResponse) response;
                List<BriefLeaseProjectDTO> dtoList = listAllLeaseProjectsRestResponse.getResponse();
                // Projects are appended, so the dropdown keeps the "全部" entry at the top.
                if (CollectionUtils.isNotEmpty(dtoList)) {
                    projects.addAll(dtoList);
                }
                break;
            default:
                break;
        }
    }

    private void initViews(View root) {
        mListView = (ListView) root.findViewById(R.id.list_shots);
        // The layout_root FrameLayout is where UiProgress adds and removes its loading, empty and
        // error views around the list.
        mLayoutRoot = (FrameLayout) root.findViewById(R.id.layout_root); //UiProgress根视图，用于添加和移除视图
        mProjectFilterContainer = (LinearLayout) root.findViewById(R.id.project_filter_container);
        mFilterContainer = (LinearLayout) root.findViewById(R.id.filter_container);
        mTvProject = (TextView) root.findViewById(R.id.tv_project);
        mTvFilter = (TextView) root.findViewById(R.id.tv_filter);
        mDivider = root.findViewById(R.id.divider);
        mListContainer = (LinearLayout) root.findViewById(R.id.list_container);
        mViewStub = (ViewStub) root.findViewById(R.id.view_stub);

        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mLayoutRoot, mListView); //附加视图
        mProgress.loading();
    }

    private void initListener() {
        mProjectFilterContainer.setOnClickListener(mMildClickListener);
        mFilterContainer.setOnClickListener(mMildClickListener);
    }

    /**
     * Requires that the dropdown popup has been built, which the project container click does
     * before calling this; the label turns to the theme color with an unfolded icon.
     */
    public void expand() {
        mSectionSelectView.expand();
        mPopupWindow.showAsDropDown(mDivider);

        Drawable foldDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_unfold_grey);
        foldDrawable.mutate();
        foldDrawable = TintUtils.tintDrawable(foldDrawable, ContextCompat.getColor(getContext(), R.color.sdk_color_theme));

        mTvProject.setCompoundDrawablesWithIntrinsicBounds(null, null, foldDrawable, null);
        mTvProject.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
    }

    /**
     * Requires the section view and popup to exist. It is also the dismiss listener of that popup,
     * so it runs for every way the dropdown closes.
     */
    public void collapse() {
        mSectionSelectView.collapse();
        mPopupWindow.dismiss();

        Drawable foldDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
        mTvProject.setCompoundDrawablesWithIntrinsicBounds(null, null, foldDrawable, null);
        mTvProject.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));
    }

    private void initData() {
        // The adapter gets mDTOs itself, not a copy, which is why the fragment only mutates that
        // list and then calls notifyDataSetChanged.
        mAdapter = new RentBuildingAdapter(mDTOs, mActionType, mRentAmountFlag, mHideAddressFlag);
        mListView.setAdapter(mAdapter);

        mLoadingFooter = new LoadingFooter(getActivity());
        // The footer is added as a non-selectable footer view, so it counts in totalItemCount in
        // onScroll but never reaches the item click listener.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);

        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight to adapter items because the list has no header views.
                BuildingForRentDTO dto = mAdapter.getItem(position);
                //跳转租房详情
                BuildingSpaceDetailActivity.actionActivity(getContext(), GsonHelper.toJson(dto), mRentAmountFlag, mAreaSearchFlag);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        //AbsListView.OnScrollListener.SCROLL_STATE_IDLE 静止状态
        //AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL 触摸状态
        switch (scrollState) {
            // The idle state clears the flag, so layout passes after new data arrives cannot start
            // a page request by themselves.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //当列表非手动滚动时，不做处理，避免界面刚进入就发起获取更多数据的请求
        if (!isUserOperation) {
            return;
        }

        // A request already running or a list that has reached its end stops a duplicate or
        // pointless request.
        if ((mLoadingFooter.getState() == LoadingFooter.State.Loading) ||
                (mLoadingFooter.getState() == LoadingFooter.State.TheEnd)) {
            return;
        }

        // Example: with firstVisibleItem 10, visibleItemCount 6 and totalItemCount 16 (15 items
        // plus the footer), 10 + 6 >= 16 triggers the next page; a total equal to the header and
        // footer count alone, meaning no real items, does not.
        if (firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != 0
                && totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()
                && (mAdapter.getCount() > 0)) {
            mHandler.listBuildingForRent(minimumArea, maximumArea, lowestPrice, highestPrice,
                    mPageAnchor, mActionType, userId, buildingId, projectId, mCategoryId, houseResourceType);
        }
    }

    @Override
    public void todoAfterNetworkBlocked() {
        //网络阻塞后重新加载
        mPageAnchor = null;
        mDTOs.clear();
        mAdapter.notifyDataSetChanged();
        // Reuses every current filter so the reload shows the same query the user was looking at.
        mHandler.listBuildingForRent(minimumArea, maximumArea, lowestPrice, highestPrice,
                mPageAnchor, mActionType, userId, buildingId, projectId, mCategoryId, houseResourceType);
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

}
