package com.taltevo.android.oa.associates.dialog;

public class OAAssociatesForumInputDialog {
}
