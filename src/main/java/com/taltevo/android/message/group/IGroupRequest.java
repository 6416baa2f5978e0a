/*
 * Integer ids attached to group chat requests; each value is distinct, so a callback can tell
 * which request an answer belongs to.
 */
package com.taltevo.android.message.group;

/**
 * Request ids of the group chat calls (GroupRequestManager), by which the screens tell the
 * answers apart.
 */
public interface IGroupRequest {
    int REQUEST_GET_GROUP_INFO = 1;
    int REQUEST_QUIT_AND_TRANSFER_PRIVILEGE = 2;
    int REQUEST_LEAVE_GROUP = 3;
    int REQUEST_DISSOLVE_GROUP = 4;
    int REQUEST_UPLOAD_GROUP_INFO = 5;
    int REQUEST_UPDATE_NOTIFICATION_SETTING = 6;
    int REQUEST_GET_NOTIFICATION_SETTING = 7;
    int REQUEST_UPDATE_GROUP_MEMBER = 8;
}
