/*
 * Opened for result by actionActivityForResult, which puts the title, the step type's code and the
 * fire bean (as JSON) into the intent. onCreate unpacks them and, if the bean parsed, asks for the
 * button's processor selections. The list reply fills mSelections and the single-choice ListView
 * in the same order. The done menu item fires the checked selection, and the fire reply ends the
 * screen with RESULT_OK. Both replies arrive in onRestComplete, which tells them apart by the
 * request id.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.workflow.module.FlowCaseFireBean;
import com.taltevo.android.vendor.modual.workflow.rest.FireButtonRequest;
import com.taltevo.android.vendor.modual.workflow.rest.ListButtonProcessorSelectionsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowEntityType;
import com.taltevo.rest.flow.FlowFireButtonCommand;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.flow.FlowUserSelectionDTO;
import com.taltevo.rest.flow.ListButtonProcessorSelectionsCommand;
import com.taltevo.rest.flow.ListButtonProcessorSelectionsRestResponse;
import com.taltevo.rest.flow.ListFlowUserSelectionResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Classifies a repair job (a button whose node type is REPAIRCATEGORIES): lists the processor
 * selections of the button, one per job class, and fires the button with the chosen one as the
 * next node's processor. Answers RESULT_OK once the button is fired, so the case detail reloads.
 */
public class JobClassificationActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_TITLE = "title";
    private static final String KEY_STEP_TYPE = "stepType";
    private static final String KEY_BEAN = "fireBean";
    /**
     * Request ids set on the two requests so onRestComplete can tell the list reply from the fire
     * reply; any id other than REST_LIST is handled as the fire reply.
     */
    private static final int REST_LIST = 1;
    private static final int REST_FIRE = 2;

    private FlowCaseFireBean mBean;
    private FlowStepType mStepType;
    private ListView mListView;
    /**
     * Kept index-aligned with the adapter's names, because fire() uses the checked list position
     * directly as an index here; both lists must skip the same entries.
     */
    private final List<FlowUserSelectionDTO> mSelections = new ArrayList<>();

    public static void actionActivityForResult(Activity activity, String title, FlowStepType stepType, FlowCaseFireBean bean) {
        Intent intent = new Intent(activity, JobClassificationActivity.class);
        intent.putExtra(KEY_TITLE, title);
        // The step type travels as its code string and is rebuilt with FlowStepType.fromCode in
        // onCreate; a null step type is stored as a null extra.
        intent.putExtra(KEY_STEP_TYPE, stepType == null ? null : stepType.getCode());
        intent.putExtra(KEY_BEAN, GsonHelper.toJson(bean));
        // 10005 is the request code the caller sees in onActivityResult; RESULT_OK comes back only
        // after the button has been fired.
        activity.startActivityForResult(intent, 10005);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_classification);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        mBean = GsonHelper.fromJson(getIntent().getStringExtra(KEY_BEAN), FlowCaseFireBean.class);
        mStepType = FlowStepType.fromCode(getIntent().getStringExtra(KEY_STEP_TYPE));
        mListView = findViewById(R.id.list_view);
        // Without a bean no request is sent, so the list stays empty and tapping done only shows
        // the required-classification toast.
        if (mBean != null) {
            ListButtonProcessorSelectionsCommand cmd = new ListButtonProcessorSelectionsCommand();
            cmd.setButtonId(mBean.getButtonId());
            cmd.setFlowUserType(mBean.getFlowUserType());
            ListButtonProcessorSelectionsRequest request = new ListButtonProcessorSelectionsRequest(this, cmd);
            request.setId(REST_LIST);
            request.setRestCallback(this);
            executeRequest(request.call());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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
        // getCheckedItemPosition returns -1 when nothing is checked; the size check also covers a
        // tap before the list reply has arrived, while mSelections is still empty.
        int position = mListView.getCheckedItemPosition();
        if (mBean == null || position < 0 || position >= mSelections.size()) {
            ToastManager.show(this, getString(R.string.workflow_job_classification_required));
            return;
        }
        FlowFireButtonCommand cmd = new FlowFireButtonCommand();
        cmd.setFlowCaseId(mBean.getFlowCaseId());
        cmd.setButtonId(mBean.getButtonId());
        cmd.setStepCount(mBean.getStepCount());
        // The chosen selection is sent as the entity, typed FLOW_SELECTION, together with the
        // bean's case id, button id and step count unchanged.
        cmd.setEntityId(mSelections.get(position).getId());
        cmd.setFlowEntityType(FlowEntityType.FLOW_SELECTION.getCode());
        FireButtonRequest request = new FireButtonRequest(this, cmd);
        request.setFlowStepType(mStepType);
        request.setId(REST_FIRE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REST_LIST) {
            // The cast holds because only the list request carries this id; a null response or a
            // null selection list leaves both lists empty and shows the empty view.
            ListFlowUserSelectionResponse list = ((ListButtonProcessorSelectionsRestResponse) response).getResponse();
            mSelections.clear();
            List<String> names = new ArrayList<>();
            if (list != null && list.getSelections() != null) {
                for (FlowUserSelectionDTO dto : list.getSelections()) {
                    // Null entries are skipped in both lists together: adding a name without its
                    // DTO would shift every later position, so tapping the third row could fire
                    // the fourth selection.
                    if (dto != null) {
                        mSelections.add(dto);
                        names.add(dto.getSelectionName());
                    }
                }
            }
            // The single-choice row layout draws the check mark whose position fire() reads back.
            mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
            findViewById(R.id.tv_empty).setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // Reached only for a successful fire reply; an error goes to onRestError, which does
            // not finish, so the screen stays open for another try.
            setResult(RESULT_OK);
            finish();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
