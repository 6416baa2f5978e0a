/*
 * Builds the REST request that lists archive contacts. The constructor wraps the given command and
 * binds the endpoint path and the response class the reply is parsed into.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.archives.ListArchivesContactsCommand;
import com.taltevo.officeauto.rest.officeauto.archives.ArchivesListArchivesContactsRestResponse;

public class listArchivesContactsRequest extends RestRequestBase {

    public listArchivesContactsRequest(Context context, ListArchivesContactsCommand command) {
        super(context, command);

        setApi("/archives/listArchivesContacts");
        setResponseClazz(ArchivesListArchivesContactsRestResponse.class);
    }
}
