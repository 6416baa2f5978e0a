/*
 * Shows an open/closed toggle for the listing embedded in a post, and lets the post's creator flip
 * it. bindView parses the post's embedded JSON into dto, checks whether the current user created
 * the post, and draws the button. An owner's click sends an update request asking for the opposite
 * status. On success onRestComplete writes that status into dto, redraws the button and shows a
 * toast. newView must run before bindView, because updateUI writes to the tvOnoff view it creates.
 */
package com.taltevo.android.forum.display.embed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.rest.forum.UpdateUsedAndRentalRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.UsedAndRentalCommand;
import com.taltevo.rest.forum.UsedAndRentalDTO;
import com.taltevo.rest.forum.UsedAndRentalStatus;

public class UsedAndRental extends PostView implements RestCallback {
    private TextView tvOnoff;
    /**
     * Set in bindView; until a bind succeeds it stays false, so clicks do nothing.
     */
    private boolean isOwner = false;

    /**
     * Request ids that tell onRestComplete which status the request asked for.
     */
    private static final int REST_ON = 1;
    private static final int REST_OFF = 2;

    /**
     * Parsed again on every bind; the click handler returns early while it is null.
     */
    private UsedAndRentalDTO dto;
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if(v.getId() == R.id.tv_onoff){
                if(!isOwner){
                    return;
                }

                if(dto == null) {
                    return;
                }

                // The click inverts the current status: OPEN sends a close request (update(false))
                // and CLOSE sends a reopen request (update(true)).
                byte state = dto.getStatus();
                switch (UsedAndRentalStatus.fromCode(state)){
                    case OPEN:
                        update(false);
                        break;
                    case CLOSE:
                        update(true);
                        break;
                }
            }
        }
    };

    public UsedAndRental(Activity activity, PostHandler handler, byte itemGroup) {
        super(activity, handler, itemGroup);
    }

    @Override
    public View newView() {
        // Inflated without a parent; the caller attaches the returned view.
        View view = View.inflate(context, R.layout.embed_onoff, null);
        tvOnoff = (TextView) view.findViewById(R.id.tv_onoff);
        tvOnoff.setOnClickListener(mMildClickListener);
        return view;
    }

    @Override
    public void bindView() {
        dto = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), UsedAndRentalDTO.class);
        // When parsing gives no dto, tvOnoff and isOwner keep whatever the previous bind set.
        if(dto == null ) return ;

        // Ownership compares the post's creator uid with the uid cached for the signed-in user.
        isOwner = (post.getPostDTO().getCreatorUid().longValue() == UserInfoCache.getUid());

        updateUI(dto.getStatus());
    }

    /**
     * Draws one of four looks, from owner or not, times open or closed. The owner sees an action
     * label (close or reopen) on the same green button, and only the selected flag and text colour
     * tell the two states apart. Other users see a plain status label on a coloured background,
     * and the selected flag is left untouched.
     */
    private void updateUI(byte state){
        switch (UsedAndRentalStatus.fromCode(state)){
            case OPEN:
                if(isOwner){
                    tvOnoff.setText(context.getString(R.string.deal_close));
                    tvOnoff.setBackgroundResource(R.drawable.button_rec_green_light);
                    tvOnoff.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_theme));
                    tvOnoff.setSelected(false);
                }else {
                    tvOnoff.setText(context.getString(R.string.deal_in_progress));
                    tvOnoff.setBackgroundResource(R.color.bg_deal_in_progress);
                    tvOnoff.setTextColor(ContextCompat.getColor(context, R.color.text_white));
                }
                break;
            case CLOSE:
                if(isOwner){
                    tvOnoff.setText(context.getString(R.string.deal_reopen));
                    tvOnoff.setBackgroundResource(R.drawable.button_rec_green_light);
                    tvOnoff.setTextColor(ContextCompat.getColor(context, R.color.text_white));
                    tvOnoff.setSelected(true);
                }else {
                    tvOnoff.setText(context.getString(R.string.deal_done));
                    tvOnoff.setBackgroundResource(R.color.bg_deal_done);
                    tvOnoff.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
                }

                break;
        }
    }

    /**
     * The target status goes into the command. The request id records the direction, so the reply
     * can be applied without rereading the command.
     */
    private void update(boolean bTurnOn){
        UsedAndRentalCommand cmd = new UsedAndRentalCommand();
        cmd.setId(post.getPostDTO().getId());
        if(bTurnOn){
            cmd.setStatus(UsedAndRentalStatus.OPEN.getCode());
        }else {
            cmd.setStatus(UsedAndRentalStatus.CLOSE.getCode());
        }
        UpdateUsedAndRentalRequest request = new UpdateUsedAndRentalRequest(context, cmd, post);
        if(bTurnOn){
            request.setId(REST_ON);
        }else {
            request.setId(REST_OFF);
        }
        request.setRestCallback(this);
        handler.call(request.call());
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()){
            case REST_ON:
                // dto is updated too, so the next click toggles from the new status without a
                // rebind.
                dto.setStatus(UsedAndRentalStatus.OPEN.getCode());
                updateUI(UsedAndRentalStatus.OPEN.getCode());
                ToastManager.showToastShort(context, context.getString(R.string.deal_opened));
                break;
            case REST_OFF:
                dto.setStatus(UsedAndRentalStatus.CLOSE.getCode());
                updateUI(UsedAndRentalStatus.CLOSE.getCode());
                ToastManager.showToastShort(context, context.getString(R.string.deal_closed));
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The host's progress indicator is shown while the request runs and hidden once it quits
        // or finishes.
        switch (state){
            case RUNNING:
                handler.progressShow();
                break;
            case QUIT:
            case DONE:
                handler.progressHide();
                break;
        }
    }
}
