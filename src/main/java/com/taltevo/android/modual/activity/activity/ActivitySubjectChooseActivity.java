/*
 * Lets the user pick one activity subject (a content category) under a given category and returns
 * it to the caller as JSON. The caller launches it for a result with the category id and the
 * currently chosen content category id. onCreate reads those ids, binds a ListView to an adapter
 * that shares mActivityCategoryDTOs, then requests the category list. The response fills that
 * shared list, minus the first entry flagged as "all", and the adapter ticks the row whose id
 * equals the preset one. Tapping a row returns its DTO serialized under "contentCategoryJson" with
 * RESULT_OK and closes the screen.
 */
package com.taltevo.android.modual.activity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.activity.ListActivityCategoryRequest;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityCategoryDTO;
import com.taltevo.rest.activity.ListActivityCategoryRestResponse;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.ui.activity.ListActivityCategoryCommand;
import com.taltevo.rest.ui.activity.ListActivityCategoryReponse;

import java.util.ArrayList;
import java.util.List;

public class ActivitySubjectChooseActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Started for a result so the choice reaches the caller's onActivityResult with this
     * requestCode; the keys must match parseArguments.
     */
    public static void actionActivity(Activity activity, int requestCode, Long categoryId, Long contentCategoryId){
        Intent intent = new Intent(activity, ActivitySubjectChooseActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("contentCategoryId", contentCategoryId);
        activity.startActivityForResult(intent, requestCode);
    }

    private ListView mListView;

    /**
     * Stored as primitives, so a missing extra becomes 0.
     */
    private long mCategoryId;
    private long mDefaultContentCategoryId;
    private SubjectAdapter mAdapter;

    /**
     * The same list instance is handed to the adapter and never reassigned, so adding or removing
     * items and then calling notifyDataSetChanged is how the rows change.
     */
    private List<ActivityCategoryDTO> mActivityCategoryDTOs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_post_content_category);
        parseArguments();
        initViews();
        initListeners();

        listCategory();
    }

    private void parseArguments() {
        mCategoryId = getIntent().getLongExtra("categoryId", 0L);
        // A default of 0 leaves every row unticked unless some category actually has id 0.
        mDefaultContentCategoryId = getIntent().getLongExtra("contentCategoryId", 0);
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.list_filter);

        mAdapter = new SubjectAdapter(this, mActivityCategoryDTOs);
        mListView.setAdapter(mAdapter);
    }

    private void initListeners() {
        mListView.setOnItemClickListener(mOnMildItemClickListener);
    }

    private void listCategory(){
        ListActivityCategoryCommand cmd = new ListActivityCategoryCommand();
        cmd.setCategoryId(mCategoryId);
        // The namespace comes from the app's base config, not from the intent.
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        ListActivityCategoryRequest request = new ListActivityCategoryRequest(ActivitySubjectChooseActivity.this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListActivityCategoryReponse result = ((ListActivityCategoryRestResponse) response).getResponse();
        if (result != null) {
            // Each response is appended to the existing list rather than replacing it; the request
            // is sent only once, from onCreate.
            mActivityCategoryDTOs.addAll(result.getActivityCategoryList());
            // Only the first DTO whose allFlag equals the TRUE code is removed. The break right
            // after the removal ends the loop, so the iteration does not continue over the changed
            // list. For example, [All, A, B] with All flagged becomes [A, B].
            for (ActivityCategoryDTO dto : mActivityCategoryDTOs) {
                if (dto != null && dto.getAllFlag() != null && dto.getAllFlag().equals(TrueOrFalseFlag.TRUE.getCode())) {
                    mActivityCategoryDTOs.remove(dto);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Nothing is shown here on failure; the list simply stays empty and false is handed back
        // to the request layer.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The position indexes the shared list directly, because the adapter reads the same
            // list and uses the position as the item id.
            ActivityCategoryDTO item = mActivityCategoryDTOs.get(position);
            if (item != null) {
                //带 contentCategoryJson 回去
                Intent intent = new Intent();
                // The whole DTO is serialized with GsonHelper, so the caller must parse it back
                // from the "contentCategoryJson" extra.
                intent.putExtra("contentCategoryJson", GsonHelper.toJson(item));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

    private class SubjectAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<ActivityCategoryDTO> categories;

        public SubjectAdapter(Context context, List<ActivityCategoryDTO> categories){
            inflater = LayoutInflater.from(context);
            this.categories = categories;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return categories==null ? 0 : categories.size();
        }

        @Override
        public ActivityCategoryDTO getItem(int i) {
            return categories==null ? null : categories.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is used as the id; rows carry no stable ids.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row view is reused and only inflated when none is supplied.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.list_item_post_filter, parent, false);
            }

            Holder holder = getHolder(convertView);

            ActivityCategoryDTO dto = getItem(position);
            holder.tvDisplayName.setText(dto.getName());
            // The avatar slot in the shared row layout is always hidden for categories.
            holder.imgAvatar.setVisibility(View.GONE);

            //过滤把被选中的列表勾选出来
            if(dto.getId() != null && mDefaultContentCategoryId == dto.getId()) {
                // This is reached only when the row's id is non-null and equals the preset id; the
                // null check before it keeps the Long from being unboxed when it is null.
                holder.imgChecked.setVisibility(View.VISIBLE);
            } else {
                // Resetting to GONE is needed because a recycled row may still show the tick from
                // an earlier position.
                holder.imgChecked.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * The holder is cached in the view's tag, so findViewById runs once per inflated row, not
         * on every bind.
         */
        public Holder getHolder(View v){
            Holder holder = (Holder) v.getTag();

            if(holder == null){
                holder = new Holder(v);
                v.setTag(holder);
            }

            return holder;
        }

        class Holder {

            private TextView tvDisplayName;
            private CircleImageView imgAvatar;
            private ImageView imgChecked;

            public Holder(View v){
                tvDisplayName = (TextView) v.findViewById(R.id.tv_display_name);
                imgAvatar = (CircleImageView) v.findViewById(R.id.img_avatar);
                imgChecked = (ImageView) v.findViewById(R.id.img_checked);
                // The check starts hidden; getView decides its visibility for each bound row.
                imgChecked.setVisibility(View.GONE);

                // Whatever drawable the layout gives the check is re-tinted with the theme colour;
                // without a drawable, nothing is tinted.
                Drawable drawable = imgChecked.getDrawable();
                if (drawable != null) {
                    imgChecked.setImageDrawable(TintUtils.tintDrawable(drawable,
                            ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_theme)));
                }
            }
        }
    }
}
