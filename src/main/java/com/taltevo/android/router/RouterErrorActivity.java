/*
 * Shows a full-screen error page whose image and message depend on a "situation" string in the
 * launch intent. A situation containing "404", or no situation at all, gets the 404 image and
 * text. Any other value gets the generic error.
 */
package com.taltevo.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class RouterErrorActivity extends Activity {

    private ImageView mImg;
    private TextView mTvDesc;

    /**
     * Returns without doing anything on a null context. A null situation is allowed and ends up on
     * the 404 page.
     */
    public static void actionActivity(Context context, String situation){
        if (context == null)
            return;
        Intent intent = new Intent(context, RouterErrorActivity.class);
        intent.putExtra("situation", situation);
        // A context that is not an activity has no task to start into, so Android requires the
        // new-task flag or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_error);


        mImg = (ImageView) findViewById(R.id.img);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);

        // For example "http 404" goes to x404(), "timeout" goes to error(), and a missing extra
        // falls to the else branch and also gets x404().
        if(getIntent() != null && getIntent().getStringExtra("situation") != null){
            if (getIntent().getStringExtra("situation").contains("404")) {
                x404();
            } else {
                error();
            }
        }else {
            x404();
        }
    }

    private void x404() {
        mImg.setImageResource(R.drawable.uikit_blankpage_coming_soon_icon);
        mTvDesc.setText(R.string.router_error_msg_404);
    }

    private void error() {
        mImg.setImageResource(R.drawable.ic_router_error);
        mTvDesc.setText(R.string.router_error_msg_default);
    }
}
