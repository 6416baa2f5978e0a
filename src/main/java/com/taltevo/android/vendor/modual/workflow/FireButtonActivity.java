/*
 * actionActivityForResult packs the title, the step type code and the fire bean, as JSON, into the
 * intent; onCreate decodes them and shows the processor row only when the bean asks for a
 * processor. Tapping that row opens NextSectionHandllerActivity, and the selection comes back as a
 * FlowUserSelectionEvent that replaces mProcessors. The done menu item runs fire, which checks the
 * comment and processor rules and sends a FlowFireButtonCommand through FireButtonRequest. On
 * success the activity finishes with RESULT_OK for the caller.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode;
import com.taltevo.android.vendor.modual.workflow.event.FlowUserSelectionEvent;
import com.taltevo.android.vendor.modual.workflow.module.FlowCaseFireBean;
import com.taltevo.android.vendor.modual.workflow.rest.FireButtonRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowFireButtonCommand;
import com.taltevo.rest.flow.FlowStepType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Fires a flow button that needs more than a tap: a comment (required when the button says so)
 * and, when the next node needs one, its processor, picked on NextSectionHandllerActivity.
 */
public class FireButtonActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_TITLE = "title";
    private static final String KEY_STEP_TYPE = "stepType";
    private static final String KEY_BEAN = "fireBean";

    private FlowCaseFireBean mBean;
    private FlowStepType mStepType;
    private EditText mEtContent;
    private TextView mTvProcessor;
    /**
     * Starts empty, so neither the checks in fire nor the picker launch ever see null.
     */
    private List<FlowUserItemNode> mProcessors = new ArrayList<>();

    public static void actionActivityForResult(Activity activity, String title, FlowStepType stepType, FlowCaseFireBean bean) {
        Intent intent = new Intent(activity, FireButtonActivity.class);
        intent.putExtra(KEY_TITLE, title);
        // A null step type is passed as a null extra.
        intent.putExtra(KEY_STEP_TYPE, stepType == null ? null : stepType.getCode());
        // The bean travels as a JSON string and is parsed back with Gson in onCreate.
        intent.putExtra(KEY_BEAN, GsonHelper.toJson(bean));
        activity.startActivityForResult(intent, 10003);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_button);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        mBean = GsonHelper.fromJson(getIntent().getStringExtra(KEY_BEAN), FlowCaseFireBean.class);
        mStepType = FlowStepType.fromCode(getIntent().getStringExtra(KEY_STEP_TYPE));
        mEtContent = findViewById(R.id.et_content);
        mTvProcessor = findViewById(R.id.tv_processor);
        // Only the exact value 1 shows the row; null or any other value hides it.
        boolean needProcessor = mBean != null && mBean.getNeedProcessor() != null && mBean.getNeedProcessor() == 1;
        findViewById(R.id.layout_processor).setVisibility(needProcessor ? View.VISIBLE : View.GONE);
        // The picker gets the button, case and user type from the bean, 0 as its fourth argument
        // and the current selection as JSON.
        findViewById(R.id.layout_processor).setOnClickListener(v ->
                NextSectionHandllerActivity.actionActivityForResult(this, mBean.getButtonId(), mBean.getFlowCaseId(),
                        mBean.getFlowUserType(), 0, GsonHelper.toJson(mProcessors)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlowUserSelectionEvent(FlowUserSelectionEvent event) {
        // The whole selection is replaced, not merged, and a null parse result becomes an empty
        // list.
        List<FlowUserItemNode> selected = GsonHelper.fromJson(event.getJsonData(), new TypeToken<List<FlowUserItemNode>>() {}.getType());
        mProcessors = selected == null ? new ArrayList<>() : selected;
        List<String> names = new ArrayList<>();
        for (FlowUserItemNode node : mProcessors) {
            names.add(node.getTitle());
        }
        // The titles are joined with a comma and a space, so picks titled A and B show as "A, B".
        mTvProcessor.setText(TextUtils.join(", ", names));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is always shown in the action bar, and its id is what onOptionsItemSelected
        // matches.
        menu.add(0, R.id.menu_action_done, 0, R.string.button_done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_done) {
            fire();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void fire() {
        // Without a bean there is nothing to send.
        if (mBean == null) {
            return;
        }
        // The comment is trimmed, so a comment of only spaces counts as empty.
        String content = mEtContent.getText().toString().trim();
        boolean subjectRequired = mBean.getSubjectRequiredFlag() != null && mBean.getSubjectRequiredFlag() == 1;
        // The comment is checked before the processor, so when both are missing only the comment
        // message shows.
        if (subjectRequired && content.isEmpty()) {
            ToastManager.show(this, getString(R.string.workflow_comment_required));
            return;
        }
        boolean needProcessor = mBean.getNeedProcessor() != null && mBean.getNeedProcessor() == 1;
        if (needProcessor && mProcessors.isEmpty()) {
            ToastManager.show(this, getString(R.string.workflow_processor_required));
            return;
        }
        FlowFireButtonCommand cmd = new FlowFireButtonCommand();
        cmd.setFlowCaseId(mBean.getFlowCaseId());
        cmd.setButtonId(mBean.getButtonId());
        cmd.setStepCount(mBean.getStepCount());
        cmd.setContent(content);
        // Only the first selected processor is sent, so with two picked the second is dropped;
        // with none, no entity id is set.
        if (!mProcessors.isEmpty()) {
            FlowUserItemNode processor = mProcessors.get(0);
            cmd.setEntityId(processor.getId());
            if (processor.getEntityType() != null) {
                // The entity type code is set only when the node has a type.
                cmd.setFlowEntityType(processor.getEntityType().getCode());
            }
        }
        FireButtonRequest request = new FireButtonRequest(this, cmd);
        // The step type decoded in onCreate goes on the request, not into the command.
        request.setFlowStepType(mStepType);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The caller sees RESULT_OK only after the request completed.
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Returns false without finishing, so the screen stays open.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
