/*
 * Requests the business signature without a command and turns the response into a query string
 * that is appended to a signed web app's URL. getQueryParameters() reads the held response, so it
 * is meaningful only after the request completes. Before then, or when the reply is missing or of
 * another type, it yields the empty string.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetBizSignatureRestResponse;
import com.taltevo.rest.user.GetSignatureCommandResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Fetches the business signature that signed web apps ("#sign_suffix") carry in their query.
 */
public class GetBizSignatureRequest extends RestRequestBase {

    public GetBizSignatureRequest(Context context) {
        super(context);
        setApi("/user/getBizSignature");
        setResponseClazz(GetBizSignatureRestResponse.class);
    }

    /**
     * The signature as a query, from its non-null fields ("id=1&name=a&signature=s&appKey=k&timeStamp=t&randomNum=r");
     * name and signature URL-encoded. Empty without an answer.
     */
    public String getQueryParameters() {
        if (!(getRestResponse() instanceof GetBizSignatureRestResponse)) {
            return "";
        }
        GetSignatureCommandResponse response = ((GetBizSignatureRestResponse) getRestResponse()).getResponse();
        if (response == null) {
            return "";
        }
        StringBuilder query = new StringBuilder();
        try {
            append(query, "id", response.getId());
            // Name and signature are URL-encoded, with a space becoming +, because they may hold
            // reserved characters. The other fields are appended through their toString().
            append(query, "name", response.getName() == null ? null : URLEncoder.encode(response.getName(), "UTF-8"));
            append(query, "signature", response.getSignature() == null ? null : URLEncoder.encode(response.getSignature(), "UTF-8"));
            append(query, "appKey", response.getAppKey());
            append(query, "timeStamp", response.getTimeStamp());
            append(query, "randomNum", response.getRandomNum());
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to run. If it did,
            // the pairs appended so far would be returned.
            e.printStackTrace();
        }
        return query.toString();
    }

    /**
     * Skips null values and puts & only between pairs. For example, id 5, a null name and appKey k
     * give id=5&appKey=k.
     */
    private static void append(StringBuilder query, String key, Object value) {
        if (value == null) {
            return;
        }
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(key).append('=').append(value);
    }
}
