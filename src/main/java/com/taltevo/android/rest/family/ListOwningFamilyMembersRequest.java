/*
 * Sends the caller's ListOwningFamilyMembersCommand to the family member endpoint and expects a
 * ListOwningFamilyMembersRestResponse as the parsed reply.
 */
package com.taltevo.android.rest.family;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.family.ListOwningFamilyMembersRestResponse;
import com.taltevo.rest.family.ListOwningFamilyMembersCommand;

/**
 * The members of one of the user's families.
 */
public class ListOwningFamilyMembersRequest extends RestRequestBase {
    public ListOwningFamilyMembersRequest(Context context, ListOwningFamilyMembersCommand command) {
        super(context, command);
        setApi("/family/listOwningFamilyMembers");
        // Readers cast the base's parsed response to this type to reach the member list, as the
        // list requests in this package do.
        setResponseClazz(ListOwningFamilyMembersRestResponse.class);
    }
}
