/*
 * Shows one flow case's evaluation form and posts the user's ratings for it. The launch helpers
 * pack the case, node and display fields into the intent, and onCreate reads them back with -1 or
 * false defaults. getEvaluateInfo fetches the evaluation items, which onRestComplete wraps as
 * FlowEvaluateResultCheck rows in mData, the same list the adapter was given. The submit button
 * starts disabled and is enabled by checkEvaluateNum once every row reports isEvaluate. A submit
 * posts the collected stars, the request ids EVALUATE and GET_EVALUATE_INFO route each callback,
 * and isSubmitting blocks a second post until success, error or quit clears it.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.workflow.adapter.EvaluateTaskAdapter;
import com.taltevo.android.vendor.modual.workflow.model.FlowEvaluateResultCheck;
import com.taltevo.android.vendor.modual.workflow.rest.GetEvaluateInfoRequest;
import com.taltevo.android.vendor.modual.workflow.rest.PostEvaluateRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.flow.FlowEvaluateDTO;
import com.taltevo.rest.flow.FlowEvaluateItemStar;
import com.taltevo.rest.flow.FlowEvaluateResultDTO;
import com.taltevo.rest.flow.FlowPostEvaluateCommand;
import com.taltevo.rest.flow.GetEvaluateInfoRestResponse;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdCommand;

import java.util.ArrayList;
import java.util.List;

public class EvaluateTaskActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Request id of the rating post, also the default request code used by the shorter
     * actionActivityForResult.
     */
    public static final int EVALUATE = 1;
    /**
     * Request id of the item fetch, matched in the REST callbacks.
     */
    private final static int GET_EVALUATE_INFO = 2;

    /**
     * Intent extra keys shared by the launch helpers and parseParams; a key missing from the
     * intent reads back as -1 or false there.
     */
    private static final String USER_ID = "userId";
    private static final String FLOW_CASE_ID = "flowCaseId";
    private static final String FLOW_NODE_ID = "flowNodeId";
    private static final String TITLE = "title";
    private static final String MODULE_NAME = "moduleName";
    private static final String CONTENT = "content";
    private static final String CREATE_TIME = "createTime";
    private static final String STATUS = "status";
    private static final String IS_INDICATOR = "isIndicator";

    private Context mActivity;

    private View mContainer;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mTvSubmit;
    private ListView mListView;

    private long mUserId;
    private long mFlowCaseId;
    private long mFlowNodeId;

    private String mModuleName;
    private String mTitle;
    private String mContent;
    private long mCreateTime;
    private byte mStatus;

    private boolean mIsIndicator;  //是否是指标考评

    /**
     * Rows backing the adapter; filled only in onRestComplete and read by submit and
     * checkEvaluateNum.
     */
    private ArrayList<FlowEvaluateResultCheck> mData;
    private EvaluateTaskAdapter mAdapter;

    /**
     * Set in submit and cleared by submitEnd when the post succeeds, fails or quits.
     */
    private boolean isSubmitting;

    /**
     * Click listener carrying its own submit routine; it is attached only to the submit button.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.submit:
                    submit();
                    break;
                default:
                    break;
            }
        }

        private void submit() {
            // A cheap check first, then the synchronized block repeats it so only one caller can
            // set the flag.
            if (isSubmitting) {
                return;
            }
            synchronized (this) {
                if (isSubmitting) {
                    return;
                }
                isSubmitting = true;
            }

            // An id still at its -1 default means the intent lacked it, so nothing is posted.
            if (mUserId == -1 || mFlowCaseId == -1 || mFlowNodeId == -1) {
                return;
            }

            // Reads the stars and notes the adapter keeps in each item, so items whose rows are
            // off screen or reused are sent with their own ratings.
            List<FlowEvaluateItemStar> flowEvaluateItemStars = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                if (!mIsIndicator) {
                    // Items whose input flag is TRUE also carry a note; such an item is sent if it
                    // has a star or a non-blank note, with the note trimmed.
                    if (mData.get(i).getDto().getInputFlag() != null && mData.get(i).getDto().getInputFlag().equals(TrueOrFalseFlag.TRUE.getCode())) {
                        String content = mData.get(i).getNote().trim();

                        float star = mData.get(i).getStar();
                        // Stars above five are clamped, and the byte cast below drops any
                        // fraction, so 5.5 is sent as 5 and 3.5 as 3.
                        if (star > 5) {
                            star = 5;
                        }

                        // An item with zero stars and a blank note is left out of the post.
                        if (star == 0 && TextUtils.isEmpty(content)) {
                            continue;
                        }
                        FlowEvaluateItemStar flowEvaluateItemStar = new FlowEvaluateItemStar();
                        flowEvaluateItemStar.setItemId(mData.get(i).getDto().getEvaluateItemId());
                        flowEvaluateItemStar.setContent(content);
                        flowEvaluateItemStar.setStat((byte) star);
                        flowEvaluateItemStars.add(flowEvaluateItemStar);
                    } else {
                        float star = mData.get(i).getStar();
                        if (star == 0) {
                            continue;
                        }
                        FlowEvaluateItemStar flowEvaluateItemStar = new FlowEvaluateItemStar();
                        flowEvaluateItemStar.setItemId(mData.get(i).getDto().getEvaluateItemId());
                        flowEvaluateItemStar.setStat((byte) star);
                        flowEvaluateItemStars.add(flowEvaluateItemStar);
                    }
                }
            }
            // The list is posted even when it is empty.
            flowPostEvaluate(flowEvaluateItemStars);
        }
    };

    public static void actionActivityForResult(Activity activity, Long userId, Long flowCaseId, Long flowNodeId,
                                               String title, String moduleName, String content, Long createTime, Byte status) {
        actionActivityForResult(activity, userId, flowCaseId, flowNodeId, title, moduleName, content, createTime, status, EVALUATE);
    }

    public static void actionActivityForResult(Activity activity, Long userId, Long flowCaseId, Long flowNodeId,
                                               String title, String moduleName, String content, Long createTime, Byte status, int requestCode) {
        // No launch without a case and node id; userId and the display fields may be null.
        if (null == flowCaseId || null == flowNodeId) {
            return;
        }
        Intent intent = new Intent(activity, EvaluateTaskActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(FLOW_CASE_ID, flowCaseId);
        intent.putExtra(FLOW_NODE_ID, flowNodeId);
        intent.putExtra(TITLE, title);
        intent.putExtra(MODULE_NAME, moduleName);
        intent.putExtra(CONTENT, content);
        intent.putExtra(CREATE_TIME, createTime);
        intent.putExtra(STATUS, status);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens indicator mode without expecting a result; no user or node id is put, so both read
     * back as -1 in parseParams.
     */
    public static void actionActivity(Context activity, Long flowCaseId, Bundle args) {
        if (null == flowCaseId) {
            return;
        }
        Intent intent = new Intent(activity, EvaluateTaskActivity.class);
        intent.putExtra(FLOW_CASE_ID, flowCaseId);
        intent.putExtra(IS_INDICATOR, true);
        // getLong and getByte return 0 for a key missing from args, so a missing create time
        // arrives as 0.
        if (args != null) {
            intent.putExtra(TITLE, args.getString(TITLE));
            intent.putExtra(MODULE_NAME, args.getString(MODULE_NAME));
            intent.putExtra(CONTENT, args.getString(CONTENT));
            intent.putExtra(CREATE_TIME, args.getLong(CREATE_TIME));
            intent.putExtra(STATUS, args.getByte(STATUS));
        }

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_task);
        // Extras must be read before init, since initView passes mIsIndicator to the adapter and
        // initData reads the display fields.
        parseParams();
        init();
    }

    private void parseParams() {
        mActivity = this;
        Intent intent = getIntent();
        mUserId = intent.getLongExtra(USER_ID, -1);
        mFlowCaseId = intent.getLongExtra(FLOW_CASE_ID, -1);
        mFlowNodeId = intent.getLongExtra(FLOW_NODE_ID, -1);
        mTitle = intent.getStringExtra(TITLE);
        mModuleName = intent.getStringExtra(MODULE_NAME);
        mContent = intent.getStringExtra(CONTENT);
        mCreateTime = intent.getLongExtra(CREATE_TIME, -1);
        mStatus = intent.getByteExtra(STATUS, (byte) -1);
        mIsIndicator = intent.getBooleanExtra(IS_INDICATOR, false);
    }

    private void init() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mContainer = findViewById(R.id.container);

        mTvTitle = (TextView) findViewById(R.id.title_tv);
        mTvContent = (TextView) findViewById(R.id.content);
        mTvSubmit = (Button) findViewById(R.id.submit);
        // Stays disabled and at 30% opacity until checkEvaluateNum finds every row evaluated.
        mTvSubmit.setEnabled(false);
        mTvSubmit.setAlpha(0.3f);

        mListView = (ListView) findViewById(R.id.listView);
        // The adapter holds this same list, so rows added later appear after notifyDataSetChanged.
        mData = new ArrayList<>();
        mAdapter = new EvaluateTaskAdapter(this, mData);
        mListView.setAdapter(mAdapter);
        mAdapter.setStatus(mIsIndicator);
    }

    private void initListener() {
        mTvSubmit.setOnClickListener(mMildClickListener);
    }

    private void initData() {
        // The header block is hidden only when title and content are both empty and no positive
        // create time came in; the create time itself is not shown.
        if (TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mContent) && mCreateTime <= 0) {
            mContainer.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(mTitle);
            mTvContent.setText(mContent);
        }
        getEvaluateInfo();
    }

    /**
     * Counts rows whose isEvaluate is true: with 3 of 3 the button turns on, with 2 of 3 it is
     * left as it was. It is never disabled again here, and an empty list changes nothing.
     */
    public void checkEvaluateNum( ) {
        if (null != mData && mData.size() > 0) {
            int check = 0;
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isEvaluate()) {
                    check++;
                }
            }
            if (check == mData.size()) {
                mTvSubmit.setEnabled(true);
                mTvSubmit.setAlpha(1.0f);
            }
        }
    }

    /**
     * The callback for this post arrives under id EVALUATE.
     */
    private void flowPostEvaluate(List<FlowEvaluateItemStar> flowEvaluateItemStars) {
        if (flowEvaluateItemStars == null) {
            submitEnd();
            return;
        }
        FlowPostEvaluateCommand cmd = new FlowPostEvaluateCommand();
        cmd.setUserId(mUserId);
        cmd.setFlowCaseId(mFlowCaseId);
        cmd.setFlowNodeId(mFlowNodeId);
        cmd.setStars(flowEvaluateItemStars);

        PostEvaluateRequest request = new PostEvaluateRequest(mActivity, cmd);
        request.setId(EVALUATE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void submitEnd() {
        isSubmitting = false;
    }

    private void getEvaluateInfo() {
        // The fetch needs only the case id, so it also works in indicator mode, where user and
        // node ids are -1.
        GetFlowCaseDetailByIdCommand cmd = new GetFlowCaseDetailByIdCommand();
        cmd.setFlowCaseId(mFlowCaseId);
        GetEvaluateInfoRequest request = new GetEvaluateInfoRequest(mActivity, cmd);
        request.setId(GET_EVALUATE_INFO);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            // On success, RESULT_OK is set for callers that used startActivityForResult before the
            // activity closes.
            case EVALUATE:
                hideProgress();
                ToastManager.show(mActivity, R.string.toast_do_success);
                setResult(RESULT_OK);
                finish();
                submitEnd();
                break;
            case GET_EVALUATE_INFO:
                GetEvaluateInfoRestResponse getEvaluateInfoRestResponse = (GetEvaluateInfoRestResponse) response;
                FlowEvaluateDTO flowEvaluateDTO = getEvaluateInfoRestResponse.getResponse();
                if (flowEvaluateDTO != null) {
                    List<FlowEvaluateResultDTO> results = flowEvaluateDTO.getResults();
                    // With no results, the list and the button stay as they were.
                    if (results == null || results.size() <= 0) {
                        return false;
                    }

                    // Each result gets a fresh wrapper and is appended to mData in the order the
                    // server sent it.
                    for (int i = 0; i < results.size(); i++) {
                        FlowEvaluateResultCheck flowEvaluateResultCheck = new FlowEvaluateResultCheck();
                        flowEvaluateResultCheck.setDto(results.get(i));
                        mData.add(flowEvaluateResultCheck);
                    }
                    mAdapter.notifyDataSetChanged();
                    // In indicator mode nothing can be submitted, so the button is hidden.
                    if (mIsIndicator) {
                        mTvSubmit.setVisibility(View.GONE);
                    } else {
                        mTvSubmit.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
        // Returns false in every case.
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed post clears the flag so the user can submit again; other errors only hide the
        // progress.
        switch (request.getId()) {
            case EVALUATE:
                hideProgress();
                submitEnd();
                break;
            default:
                hideProgress();
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // A quit shows the toast for either request, but only a quit of the post clears the
            // flag.
            case QUIT:
                hideProgress();
                ToastManager.show(mActivity, R.string.my_task_submit_quit);
                switch (request.getId()) {
                    case EVALUATE:
                        submitEnd();
                        break;
                }
                break;
            case RUNNING:
                // Progress is shown only while the post runs; the item fetch runs without it.
                switch (request.getId()) {
                    case EVALUATE:
                        showProgress();
                        break;
                }
                break;
            case DONE:
                hideProgress();
                break;
        }
    }
}
