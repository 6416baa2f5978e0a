/*
 * Builds the sign-up, cancel and attachment-list requests for one Activity and sends them through
 * one helper. Each public method fills a command body, sets the API path and response type where a
 * generic request is used, and passes the request to send, which tags it with its
 * ActivityConstants id and the caller's callback before queueing it. The answer arrives on that
 * callback.
 */
package com.taltevo.android.modual.activity;

import android.app.Activity;

import com.taltevo.android.rest.activity.ListActivityAttachmentsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.CancelSignupRestResponse;
import com.taltevo.rest.activity.CreateSignupOrderV3RestResponse;
import com.taltevo.rest.activity.ListActivityAttachmentsCommand;

import java.math.BigDecimal;

/**
 * The activity calls of the sign-up and attachment screens, answered to the caller's callback
 * under the ids of ActivityConstants.
 */
public class ActivityRequestManager implements ActivityConstants {
    /**
     * Used both to build every request and as the context passed when queueing it.
     */
    private final Activity mActivity;

    public ActivityRequestManager(Activity activity) {
        this.mActivity = activity;
    }

    /** The payment order of a paid sign-up; its answer carries the cashier URL. */
    public void createSignUpOrder(Long activityId, BigDecimal chargePrice, RestCallback callback) {
        SignupOrderCommand cmd = new SignupOrderCommand();
        cmd.setActivityId(activityId);
        cmd.setChargePrice(chargePrice);
        // A generic request needs its API path and response class set by hand; the attachment list
        // below has its own request class instead.
        RestRequestBase request = new RestRequestBase(mActivity, cmd);
        request.setApi("/activity/createSignupOrderV3");
        request.setResponseClazz(CreateSignupOrderV3RestResponse.class);
        send(request, REQUEST_CREATE_SIGN_UP_ORDER, callback);
    }

    /** Cancels the user's sign-up to the activity, with an optional reason. */
    public void enrollCancel(ActivityDTO activityDTO, String reason, RestCallback callback) {
        CancelSignupCommand cmd = new CancelSignupCommand();
        // activityDTO is read directly, so it must not be null.
        cmd.setActivityId(activityDTO.getActivityId());
        cmd.setReason(reason);
        RestRequestBase request = new RestRequestBase(mActivity, cmd);
        request.setApi("/activity/cancelSignup");
        request.setResponseClazz(CancelSignupRestResponse.class);
        send(request, REQUEST_CANCEL_SIGN_UP, callback);
    }

    public void listActivityAttachments(Long activityId, Long pageAnchor, RestCallback callback) {
        ListActivityAttachmentsCommand cmd = new ListActivityAttachmentsCommand();
        cmd.setActivityId(activityId);
        cmd.setPageAnchor(pageAnchor);
        // pageAnchor is passed through unchanged to the request command.
        send(new ListActivityAttachmentsRequest(mActivity, cmd), REQUEST_LIST_ACTIVITY_ATTACHMENTS, callback);
    }

    private void send(RestRequestBase request, int id, RestCallback callback) {
        // The id and callback are set before call() builds the request to queue, so the answer
        // comes back tagged to the right callback.
        request.setId(id);
        request.setRestCallback(callback);
        RestRequestManager.addRequest(request.call(), mActivity);
    }

    /** The body of /activity/createSignupOrderV3. */
    public static class SignupOrderCommand {
        private Long activityId;
        private BigDecimal chargePrice;

        public Long getActivityId() {
            return activityId;
        }

        public void setActivityId(Long activityId) {
            this.activityId = activityId;
        }

        public BigDecimal getChargePrice() {
            return chargePrice;
        }

        public void setChargePrice(BigDecimal chargePrice) {
            this.chargePrice = chargePrice;
        }
    }

    /** The body of /activity/cancelSignup. */
    public static class CancelSignupCommand {
        private Long activityId;
        private String reason;

        public Long getActivityId() {
            return activityId;
        }

        public void setActivityId(Long activityId) {
            this.activityId = activityId;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
