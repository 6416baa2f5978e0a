/*
 * Lets the user type a reason and reject one approval request. The request token is read from the
 * hosting activity's intent extras when the view is built. The reject menu item reads the text,
 * refuses empty input with a toast, and sends a reject command carrying the scene token, reason
 * and token, with this fragment as the callback. On success it sets RESULT_OK on the activity and
 * finishes it, and the progress indicator and lost-network toast follow the request's state
 * changes.
 */
package com.taltevo.android.vendor.modual.attendanceapproval.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.rest.approval.RejectApprovalRequestBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.approval.RejectApprovalRequestBySceneCommand;
import com.taltevo.rest.RestResponseBase;

public class AttendanceApprovalRejectFragment extends BaseFragment implements RestCallback{
    private final static String TAG = AttendanceApprovalRejectFragment.class.getSimpleName();
    private FragmentActivity mActivity;
    private LinearLayout mRoot;
    private EditText mEditText;
    private TextView mTvInputLimit;

    private String mReason;
    private String mRequestToken;

    public static final String REQUEST_TOKEN = "requestToken";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = (LinearLayout) inflater.inflate(R.layout.fragment_approval_reject, null);

        mActivity = this.getActivity();

        // The token comes from the activity's intent, not from fragment arguments, so the launcher
        // must put REQUEST_TOKEN into the host's extras; without an intent or extras mRequestToken
        // stays null and is passed to the command as null.
        Bundle bundle =null;
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            bundle = intent.getExtras();
            if (bundle != null) {
                mRequestToken = bundle.getString(REQUEST_TOKEN);
            }
        }
        // Runs only after mRoot is inflated, because initView looks its children up inside mRoot.
        init();
        return mRoot;
    }

    private void init() {
        initView();
        // Must follow initView, since the listener is attached to mEditText, which initView
        // assigns.
        initListener();
        initData();
    }

    private void initView() {
        mEditText = mRoot.findViewById(R.id.et_edit_text);
        mTvInputLimit = mRoot.findViewById(R.id.tv_input_limit);
    }

    private void initListener() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the typed length against a fixed 50; for example, 12 typed characters pass
                // "12" and "50" to the format string. This code only displays the count and does
                // not cut the text.
                mTvInputLimit.setText(getString(R.string.formater_text_limit, String.valueOf(s.toString().length()), String.valueOf(50)));
            }
        });
    }

    private void initData() {
        setTitle(R.string.approval_reject);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_approval_reject, menu);

    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Only the reject item sends a request; every item, including that one, is still passed on
        // to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_option_reject:
                rejectApprovalRequestByScene();
                break;
            default:
                break;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void rejectApprovalRequestByScene() {
        mReason = mEditText.getText().toString();
        // An empty reason stops here with a toast, before any command is built, so nothing is
        // sent.
        if (Utils.isNullString(mReason)) {
            ToastManager.show(mActivity, R.string.punch_apply_empty);
            return;
        }

        //驳回申请
        RejectApprovalRequestBySceneCommand cmd = new RejectApprovalRequestBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setReason(mReason);
        cmd.setRequestToken(mRequestToken);

        RejectApprovalRequestBySceneRequest request = new RejectApprovalRequestBySceneRequest(mActivity, cmd);
        request.setRestCallback(this);

        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // RESULT_OK is set before finish so the launching screen receives it;
        // MyAttendanceApprovalFragment removes its marked row only when it sees this code.
        mActivity.setResult(Activity.RESULT_OK);
        ToastManager.show(mActivity, R.string.approval_rejected);
        mActivity.finish();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the progress indicator, and both DONE and QUIT hide it again; QUIT also
        // tells the user the network is unavailable.
        switch (state){
            case RUNNING:
                showProgress();
                break;
            case DONE:
                hideProgress();
                break;
            case QUIT:
                hideProgress();
                ToastManager.show(mActivity, R.string.toast_net_un_connected);
                break;

        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        return false;
    }
}
