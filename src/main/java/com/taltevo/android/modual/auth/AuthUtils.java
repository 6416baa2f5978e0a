/*
 * Sends the user to the authentication screen that matches a form type, passing the caller's
 * bundle along.
 */
package com.taltevo.android.modual.auth;

import android.app.Activity;
import android.os.Bundle;

import com.taltevo.android.modual.auth.enterpriseauth2.AuthCompanyActivity;
import com.taltevo.rest.community.admin.user_auth.AuthFormType;

/**
 * Opens the authentication form of a kind of address.
 */
public class AuthUtils {

    /** ORGANIZATION: the company form (bundle: key_enterprise_dto, the chosen enterprise). */
    public static void auth(Activity activity, AuthFormType formType, Bundle bundle) {
        // Only ORGANIZATION opens a screen. Any other form type returns without doing anything, so
        // the caller gets no feedback.
        if (formType == AuthFormType.ORGANIZATION) {
            AuthCompanyActivity.actionActivity(activity, bundle);
        }
    }
}
