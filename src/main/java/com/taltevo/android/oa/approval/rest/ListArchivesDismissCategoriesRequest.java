package com.taltevo.android.oa.approval.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.archives.ArchivesListArchivesDismissCategoriesRestResponse;

/**
 * The dismissal reasons to choose from.
 */
public class ListArchivesDismissCategoriesRequest extends RestRequestBase {

    public ListArchivesDismissCategoriesRequest(Context context) {
        super(context);
        setApi("/archives/listArchivesDismissCategories");
        setResponseClazz(ArchivesListArchivesDismissCategoriesRestResponse.class);
    }
}
