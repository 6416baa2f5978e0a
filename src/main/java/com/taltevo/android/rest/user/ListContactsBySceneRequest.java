/*
 * Lists contacts for a scene and, after the base class handles the reply, refreshes the contact
 * cache on a background task. It then broadcasts the cached data and records when it was fetched.
 * The request's API key names the cache entry. The same key is used to write the contacts, to read
 * back the map that is posted, and to build the timestamp key.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.ui.user.ListContactBySceneRespose;
import com.taltevo.rest.ui.user.ListContactsBySceneCommand;
import com.taltevo.rest.ui.user.SceneContactDTO;
import com.taltevo.rest.ui.user.UserListContactsBySceneRestResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ListContactsBySceneRequest extends RestRequestBase {


    public ListContactsBySceneRequest(Context context, ListContactsBySceneCommand cmd) {
        super(context, cmd);

        setApi("/ui/user/listContactsByScene");
        setResponseClazz(UserListContactsBySceneRestResponse.class);
    }


    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
            @Override
            protected Object doInBackground(Object weakActivity, Object... params) {
                UserListContactsBySceneRestResponse response = (UserListContactsBySceneRestResponse) ListContactsBySceneRequest.this.getRestResponse();
                ListContactBySceneRespose data = response.getResponse();
                // An empty response body skips the cache update, the event and the timestamp
                // alike.
                if (data != null) {
                    Context context = ListContactsBySceneRequest.this.getContext();
                    String apiKey = ListContactsBySceneRequest.this.getApiKey();
                    List<SceneContactDTO> contacts = data.getContacts();
                    // The cache is updated before posting, so subscribers receive a map that
                    // already contains the new contacts.
                    ContactCache.updateContactData(context, apiKey, Contact.toContacts(contacts));
                    EventBus.getDefault().post(ContactCache.getDataMap(context, apiKey));

                    // Fetch time in milliseconds, stored per user: the key is the API key with the
                    // user id appended, so API key K and uid 42 give K42.
                    BasePreferences.saveLong(context, apiKey + UserInfoCache.getUid(), System.currentTimeMillis());
                }
                return null;
            }
        });
    }
}
