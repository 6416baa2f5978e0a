/*
 * Queued background job that sends the app's realm and its major, minor and revision numbers to
 * the version API, waits for the reply and posts the download URL on the default EventBus. Callers
 * pass a VersionCheckerIdentifier and an auto flag; both travel in the intent and come back
 * unchanged in the event, so each screen can pick out its own answers. The event is posted even
 * when the request fails, then with a null URL.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.core.app.BaseConfig;
import com.taltevo.android.events.AppVersionCheckerEvent;
import com.taltevo.android.rest.version.GetVersionUrlsRequest;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.version.GetVersionUrlsRestResponse;
import com.taltevo.rest.version.VersionDTO;
import com.taltevo.rest.version.VersionRequestCommand;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks the server for a newer version of the app (its realm and version from BaseConfig) and posts
 * the answer as an AppVersionCheckerEvent carrying the id of the caller's VersionCheckerIdentifier.
 */
public class VersionCheckerService extends JobIntentServiceBase {

    public static final int JOB_ID = VersionCheckerService.class.hashCode();

    private static final String KEY_CHECKER_ID = "key_checker_id";
    private static final String KEY_AUTO = "key_auto";

    /** Tells the caller's checks from those of other screens. */
    public static class VersionCheckerIdentifier {
        private static final AtomicInteger sNextId = new AtomicInteger(1);
        /**
         * Ids come from one counter shared by all instances and starting at 1, so no identifier
         * has id 0, the value read back when the extra is missing.
         */
        private final int id = sNextId.getAndIncrement();

        public int getId() {
            return id;
        }
    }

    /** auto: the app checks by itself (true) rather than at the user's request (false). */
    public static void start(Context context, VersionCheckerIdentifier identifier, boolean auto) {
        // Without a context or an identifier nothing is queued, so no event will be posted for
        // that call.
        if (context == null || identifier == null) {
            return;
        }
        Intent intent = new Intent(context, VersionCheckerService.class);
        intent.putExtra(KEY_CHECKER_ID, identifier.getId());
        intent.putExtra(KEY_AUTO, auto);
        enqueueWork(context, VersionCheckerService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        BaseConfig config = TaltevoApp.getBaseConfig();
        VersionDTO current = new VersionDTO();
        current.setMajor(config.getMajor());
        current.setMinor(config.getMinor());
        current.setRevision(config.getRevision());
        VersionRequestCommand cmd = new VersionRequestCommand();
        cmd.setRealm(config.getRealm());
        cmd.setCurrentVersion(current);

        String downloadUrl = null;
        // The RequestFuture serves as both listener and error listener, which lets this worker
        // thread wait synchronously for the result.
        RequestFuture requestFuture = RequestFuture.newFuture();
        executeRequest(new GsonRequest<>(new GetVersionUrlsRequest(getBaseContext(), cmd), requestFuture, requestFuture));
        try {
            // Waits at most one minute; a timeout, a request error or an interruption lands in the
            // catch and leaves downloadUrl null.
            GetVersionUrlsRestResponse response = (GetVersionUrlsRestResponse) requestFuture.get(1, TimeUnit.MINUTES);
            if (response != null && response.getResponse() != null) {
                // A null response or a null inner response also leaves downloadUrl null.
                downloadUrl = response.getResponse().getDownloadUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted in every case, so a caller waiting on its id always gets an answer.
        EventBus.getDefault().post(new AppVersionCheckerEvent(intent.getIntExtra(KEY_CHECKER_ID, 0),
                intent.getBooleanExtra(KEY_AUTO, false), downloadUrl));
    }
}
