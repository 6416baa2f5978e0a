/*
 * Holds the five OAuth2 authorization parameters as strings with get and set accessors, and
 * renders them through StringHelper.toJsonString.
 */
package com.taltevo.rest.oauth2;

import com.taltevo.util.StringHelper;

/**
 * OAuth2 authorization request; the field names are the OAuth2 parameter names.
 */
public class AuthorizationCommand {
    private String client_id;
    private String redirect_uri;
    private String response_type;
    private String scope;
    private String state;

    /**
     * java.beans.Introspector decapitalizes the text after get, which leaves client_id as it is,
     * so the bean property keeps the parameter name; a getClientId method would expose clientId
     * instead.
     */
    public String getclient_id() {
        return client_id;
    }

    public void setclient_id(String client_id) {
        this.client_id = client_id;
    }

    /**
     * Same naming pattern as getclient_id, giving a property named redirect_uri; response_type
     * follows it as well.
     */
    public String getredirect_uri() {
        return redirect_uri;
    }

    public void setredirect_uri(String redirect_uri) {
        this.redirect_uri = redirect_uri;
    }

    public String getresponse_type() {
        return response_type;
    }

    public void setresponse_type(String response_type) {
        this.response_type = response_type;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
