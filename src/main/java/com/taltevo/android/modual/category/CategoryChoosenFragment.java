/*
 * Screen that lists the child categories of one parent and returns the one the user taps.
 * buildIntent packs the parent id, the current pick and the show-all switch for FragmentLaunch,
 * and onViewCreated reads them back under the same keys. It also sets up the list and fires one
 * category request with this fragment as the callback. onRestComplete fills mCategories, which the
 * adapter is bound to. A tap goes through choose, which asks putResult for the extras, sets
 * RESULT_OK and finishes the host activity.
 */
package com.taltevo.android.modual.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.rest.activity.ListActivityCategoryRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityCategoryDTO;
import com.taltevo.rest.activity.ListActivityCategoryRestResponse;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.ui.activity.ListActivityCategoryCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories under a parent category, the current one ticked; the "all" entry is shown only when asked for.
 * A pick is returned as "key_category_id" and "key_category_name" and the page closes.
 */
public class CategoryChoosenFragment extends BaseFragment implements RestCallback {
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_PARENT_ID = "key_parent_id";
    private static final String KEY_SELECTED_ID = "key_selected_id";
    private static final String KEY_SHOW_ALL = "key_show_all";

    private long mParentId;
    /**
     * Boxed so that "nothing selected" (null) stays distinct from an id of 0.
     */
    private Long mSelectedId;
    private boolean mShowAll;
    /**
     * The adapter is built on this very list, so clearing or adding here and then calling
     * notifyDataSetChanged is how the rows change.
     */
    private final List<ActivityCategoryDTO> mCategories = new ArrayList<>();
    private ArrayAdapter<ActivityCategoryDTO> mAdapter;

    public static Intent buildIntent(Context context, int type, long parentId, Long selectedId, boolean showAll) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", CategoryChoosenFragment.class.getName());
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_PARENT_ID, parentId);
        // The key is written only for a real selection. onViewCreated then tests for the key to
        // tell "none" apart from 0.
        if (selectedId != null) {
            intent.putExtra(KEY_SELECTED_ID, selectedId.longValue());
        }
        intent.putExtra(KEY_SHOW_ALL, showAll);
        return intent;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_content_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.category);
        // With no arguments, an empty Bundle is used, giving the defaults: parent 0, nothing
        // ticked and the "all" entry hidden.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mParentId = args.getLong(KEY_PARENT_ID, 0L);
        // getLong would return 0 for a missing key, so the key is tested first and null is kept
        // when it is absent.
        mSelectedId = args.containsKey(KEY_SELECTED_ID) ? args.getLong(KEY_SELECTED_ID) : null;
        mShowAll = args.getBoolean(KEY_SHOW_ALL, false);

        ListView listView = view.findViewById(R.id.list_filter);
        // The resource id is 0 because getView is overridden and inflates its own row layout.
        mAdapter = new ArrayAdapter<ActivityCategoryDTO>(getContext(), 0, mCategories) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // A row is inflated only when there is no recycled view. The avatar is hidden once
                // at that point and stays hidden on reuse, because nothing shows it again.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_post_filter, parent, false);
                    convertView.findViewById(R.id.img_avatar).setVisibility(View.GONE);
                }
                ActivityCategoryDTO dto = getItem(position);
                ((TextView) convertView.findViewById(R.id.tv_display_name)).setText(dto.getName());
                ImageView checked = convertView.findViewById(R.id.img_checked);
                // The tick needs a non-null id equal to mSelectedId. The "all" entry has no id and
                // is never ticked, and a null mSelectedId ticks nothing.
                checked.setVisibility(dto.getId() != null && dto.getId().equals(mSelectedId) ? View.VISIBLE : View.GONE);
                return convertView;
            }
        };
        listView.setAdapter(mAdapter);
        // The position indexes mCategories directly, which is the adapter's own backing list, so
        // row and item always match.
        listView.setOnItemClickListener((AdapterView<?> parent, View v, int position, long id) -> choose(mCategories.get(position)));

        // Asks for the children of mParentId in the app's namespace. The answer arrives in
        // onRestComplete, and until then the list is empty.
        ListActivityCategoryCommand cmd = new ListActivityCategoryCommand();
        cmd.setCategoryId(mParentId);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        ListActivityCategoryRequest request = new ListActivityCategoryRequest(getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void choose(ActivityCategoryDTO dto) {
        Activity activity = getActivity();
        // If the fragment has no activity, there is nowhere to return the result, so the tap is
        // ignored.
        if (dto == null || activity == null) {
            return;
        }
        Intent data = new Intent();
        // This is the subclass hook: ActivityTagChoosenFragment writes different keys here.
        putResult(data, dto);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /** The extras the caller reads back. */
    protected void putResult(Intent data, ActivityCategoryDTO dto) {
        // A null id, as on the "all" entry, is returned as 0.
        data.putExtra("key_category_id", dto.getId() == null ? 0L : dto.getId());
        data.putExtra("key_category_name", dto.getName());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The list is cleared first, so a repeated response replaces the rows instead of appending
        // to them.
        mCategories.clear();
        if (((ListActivityCategoryRestResponse) response).getResponse() != null
                && ((ListActivityCategoryRestResponse) response).getResponse().getActivityCategoryList() != null) {
            for (ActivityCategoryDTO dto : ((ListActivityCategoryRestResponse) response).getResponse().getActivityCategoryList()) {
                // An entry counts as "all" when its allFlag equals the TRUE code. Null entries are
                // dropped, and "all" entries are kept only if mShowAll is set. For example, [A,
                // all, B] with mShowAll false leaves [A, B].
                boolean all = dto != null && TrueOrFalseFlag.TRUE.getCode().equals(dto.getAllFlag());
                if (dto != null && (mShowAll || !all)) {
                    mCategories.add(dto);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Returns false and leaves the list as it was.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
