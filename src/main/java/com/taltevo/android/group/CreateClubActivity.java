/*
 * Creates a club from a name and an optional introduction. create checks the name and sends a
 * CreateGroupCommand with the club type given by the caller. onRestComplete then posts
 * RefreshClubEvent for that type and finishes. The send item of the shared broadcast send menu
 * starts the request.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.CreateGroupCommand;
import com.taltevo.rest.group.CreateRestResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * Creates a club of a type: its name and introduction. Created, it tells the club lists
 * (RefreshClubEvent) and closes.
 */
public class CreateClubActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Carries the club type as a byte code, turned back into a ClubType with fromCode in onCreate.
     */
    private static final String KEY_TYPE = "key_type";

    private EditText mEtName;
    private EditText mEtDescription;
    private ClubType mType;

    public static void actionActivity(Context context, byte clubType) {
        Intent intent = new Intent(context, CreateClubActivity.class);
        intent.putExtra(KEY_TYPE, clubType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_club);
        setTitle(R.string.club_create);
        // Without the extra, the type falls back to the NORMAL code.
        mType = ClubType.fromCode(getIntent().getByteExtra(KEY_TYPE, ClubType.NORMAL.getCode()));
        mEtName = findViewById(R.id.et_name);
        mEtDescription = findViewById(R.id.et_description);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_broadcast_send, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_send) {
            create();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void create() {
        String name = mEtName.getText().toString().trim();
        // Only the name is required; an empty introduction is sent as an empty string.
        if (name.isEmpty()) {
            ToastManager.show(this, R.string.club_name_empty);
            return;
        }
        CreateGroupCommand cmd = new CreateGroupCommand();
        cmd.setName(name);
        cmd.setDescription(mEtDescription.getText().toString().trim());
        cmd.setClubType(mType.getCode());
        RestRequestBase request = new RestRequestBase(this, cmd);
        request.setApi("/group/create");
        // The response is parsed as CreateRestResponse, though onRestComplete only uses the fact
        // that it completed.
        request.setResponseClazz(CreateRestResponse.class);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The event carries mType so receivers can tell which type of club list changed.
        EventBus.getDefault().post(new RefreshClubEvent(mType));
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Errors leave the screen open with the input kept for another try.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress shows only while running and is hidden on completion or failure.
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else {
            hideProgress();
        }
    }
}
