/*
 * Constants only. The first three tag requests sent by CommentRequestManager, and the last two tag
 * picture picker results.
 */
package com.taltevo.android.comment;

/**
 * Request ids of the comment presenters: the REST calls (list, add, delete) and the picture
 * pickers whose results come back through onActivityResult.
 */
public interface CommentRequestCode {
    int REQUEST_LIST_COMMENTS = 1000;
    int REQUEST_ADD_COMMENT = 1001;
    int REQUEST_DELETE_COMMENT = 1002;

    int REQUEST_CODE_CAMERA = 1001;
    int REQUEST_CODE_ALBUM = 1002;
}
