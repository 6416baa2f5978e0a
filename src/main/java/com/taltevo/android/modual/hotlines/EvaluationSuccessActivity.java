/*
 * Shows the confirmation screen after a hotline evaluation is sent. A caller starts it through
 * actionActivity with the feedback text and the evaluation code as intent extras. onCreate reads
 * both back and sets up a toolbar with no title. It then picks the satisfied or dissatisfied
 * label, colour and icon from the code, and shows the feedback block only when text was given.
 */
package com.taltevo.android.modual.hotlines;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.servicehotline.EvaluationStatus;

public class EvaluationSuccessActivity extends BaseFragmentActivity {

    private TextView mTvUpdateContent;
    public BaseToolbar mBaseToolbar;
    private LinearLayout mLayout;
    private ImageView mIvUnsatisfied;
    private View mViewDivider1;
    private View mViewDivider2;
    private TextView mTvUnsatisfied;

    /**
     * The keys "content" and "evaluation" must match the getStringExtra and getByteExtra calls in
     * onCreate, or the screen falls back to its defaults.
     */
    public static void actionActivity(Context context, String content, byte evaluation){
        Intent intent = new Intent(context, EvaluationSuccessActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("evaluation", evaluation);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_evaluation_success);

        String content = getIntent().getStringExtra("content");
        // If the extra is missing, the default is the satisfaction code, so the screen shows the
        // satisfied state.
        byte evaluation = getIntent().getByteExtra("evaluation", EvaluationStatus.SATISFACTION.getCode());
        mLayout = (LinearLayout) findViewById(R.id.layout_root);
        mIvUnsatisfied = (ImageView) findViewById(R.id.iv_evaluation_unsatisfied);
        mViewDivider1 = findViewById(R.id.view_divider_1);
        mTvUnsatisfied = (TextView) findViewById(R.id.tv_evaluation_unsatisfied);
        mViewDivider2 = findViewById(R.id.view_divider_2);
        mTvUpdateContent = (TextView) findViewById(R.id.tv_update_evaluation_content);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(mLayout);
        mBaseToolbar.setShowDivide(false);
        mBaseToolbar.setTitle("");

        // Only the satisfaction code takes this branch. Every other code, not just a
        // dissatisfaction one, falls to the else branch.
        if(evaluation == EvaluationStatus.SATISFACTION.getCode()){
            mTvUnsatisfied.setText(R.string.hotlines_satisfaction);
            mTvUnsatisfied.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_099));
            mIvUnsatisfied.setImageResource(R.drawable.hotline_evaluation_satisfied_selected);
        }else{
            mTvUnsatisfied.setText(R.string.hotlines_dissatisfaction);
            mTvUnsatisfied.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_017));
            mIvUnsatisfied.setImageResource(R.drawable.hotline_evaluation_dissatisfied_selected);
        }

        // With text, both dividers and the content line show, and the text is placed into the
        // service_hotline_update_content string. Without text, the dividers turn INVISIBLE so they
        // keep their space, while the content line is GONE and takes no space.
        if(!Utils.isNullString(content)){
            mViewDivider1.setVisibility(View.VISIBLE);
            mViewDivider2.setVisibility(View.VISIBLE);
            mTvUpdateContent.setVisibility(View.VISIBLE);
            String string = content;
            mTvUpdateContent.setText(getString(R.string.service_hotline_update_content, string));
        }else{
            mViewDivider1.setVisibility(View.INVISIBLE);
            mViewDivider2.setVisibility(View.INVISIBLE);
            mTvUpdateContent.setVisibility(View.GONE);
        }
    }
}
