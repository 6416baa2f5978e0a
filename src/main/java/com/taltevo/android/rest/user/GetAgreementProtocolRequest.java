/*
 * Requests the page URL of the namespace's agreements and can narrow it to one agreement by adding
 * a protocol query parameter. The command goes to the server. Once the response is held, getUrl()
 * joins the response's URL with the protocol kept from the constructor, through the static
 * getProtocolUrl.
 */
package com.taltevo.android.rest.user;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.service_agreement.GetProtocolUrlResponse;
import com.taltevo.rest.service_agreement.GetProtocolUrlRestResponse;
import com.taltevo.rest.service_agreement.ServiceAgreementCommand;

/**
 * The page of the namespace's agreements (service agreement, privacy policy). One agreement is
 * shown by naming it (the protocol of the tapped link) on that page; getUrl() is the one asked for.
 */
public class GetAgreementProtocolRequest extends RestRequestBase {

    /**
     * Agreement name from the constructor. When it is null or empty, getUrl() returns the page URL
     * unchanged.
     */
    private final String protocol;

    public GetAgreementProtocolRequest(Context context, ServiceAgreementCommand cmd, String protocol) {
        super(context, cmd);
        this.protocol = protocol;
        setApi("/serviceAgreement/getProtocolUrl");
        setResponseClazz(GetProtocolUrlRestResponse.class);
    }

    /**
     * Null while no response of the declared class is held, so getUrl() also returns null until
     * then.
     */
    public GetProtocolUrlResponse getProtocolUrlResponse() {
        return getRestResponse() instanceof GetProtocolUrlRestResponse
                ? ((GetProtocolUrlRestResponse) getRestResponse()).getResponse() : null;
    }

    public String getUrl() {
        return getProtocolUrl(getProtocolUrlResponse(), protocol);
    }

    /** The page of one agreement; null without a page. */
    public static String getProtocolUrl(GetProtocolUrlResponse response, String protocol) {
        if (response == null || TextUtils.isEmpty(response.getUrl())) {
            return null;
        }
        if (TextUtils.isEmpty(protocol)) {
            return response.getUrl();
        }
        // Joins with & if the URL already has a query and with ? otherwise. For example, /terms
        // and "a b" give /terms?protocol=a%20b, while /terms?x=1 gives /terms?x=1&protocol=a%20b.
        return response.getUrl() + (response.getUrl().contains("?") ? "&" : "?") + "protocol=" + Uri.encode(protocol);
    }
}
