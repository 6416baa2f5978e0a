/*
 * Starts AllAddressActivity from any context; the two shorter overloads build the extras Bundle
 * and pass it to the Bundle version.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the user's addresses (families and companies), from which addresses are added and
 * verified. Routes address/index and address/list land here.
 */
public class AddressOpenHelper {

    public static void actionActivity(Context context) {
        actionActivity(context, new Bundle());
    }

    public static void actionActivity(Context context, String displayName) {
        Bundle extras = new Bundle();
        // The name travels under the key displayName.
        extras.putString("displayName", displayName);
        actionActivity(context, extras);
    }

    public static void actionActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, AllAddressActivity.class);
        // Null extras are skipped, which starts the screen with no extras at all.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // A context that is not an Activity has no task to start in, so the new activity is given
        // a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
