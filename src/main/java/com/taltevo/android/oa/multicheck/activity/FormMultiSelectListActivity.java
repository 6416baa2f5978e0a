/*
 * Lets the user tick any number of a form field's options and returns them as JSON. Callers build
 * the intent with newIntent, which serialises the title, the options and the preselected values
 * with GsonHelper; onCreate reads them back. mItems holds every option, and mShown holds the
 * subset that matches the search text, which is what the adapter displays. mSelected holds the
 * ticked values. Ticks survive filtering because they are kept by value, not by row.
 */
package com.taltevo.android.oa.multicheck.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks several options of a multi-select form field; a search box filters them by text or
 * pinyin. "Done" returns the chosen values as a JSON string array under "list".
 */
public class FormMultiSelectListActivity extends BaseFragmentActivity {
    private static final String KEY_TITLE = "title";
    private static final String KEY_ITEMS = "items";
    private static final String KEY_SELECTED = "selected";

    /**
     * Replaced outright in onCreate when the options parse, which is why it is not final.
     */
    private List<Item> mItems = new ArrayList<>();
    private final List<Item> mShown = new ArrayList<>();
    /**
     * Matched by value with equals, so two options with the same value tick and untick together.
     */
    private final List<String> mSelected = new ArrayList<>();
    private BaseAdapter mAdapter;

    /** An option: its value and the pinyin of it for searching. */
    public static class Item {
        private String value;
        private String pinYin;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getPinYin() {
            return pinYin;
        }

        public void setPinYin(String pinYin) {
            this.pinYin = pinYin;
        }
    }

    public static Intent newIntent(Context context, String title, List<Item> items, List<String> selected) {
        Intent intent = new Intent(context, FormMultiSelectListActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_ITEMS, GsonHelper.toJson(items));
        intent.putExtra(KEY_SELECTED, GsonHelper.toJson(selected));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_multi_select_list);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        // Null results are tolerated below: the option list stays empty and nothing starts ticked.
        List<Item> items = GsonHelper.fromJson(getIntent().getStringExtra(KEY_ITEMS), new TypeToken<List<Item>>() {}.getType());
        List<String> selected = GsonHelper.fromJson(getIntent().getStringExtra(KEY_SELECTED), new TypeToken<List<String>>() {}.getType());
        if (items != null) {
            mItems = items;
        }
        if (selected != null) {
            mSelected.addAll(selected);
        }
        // Every option is shown until the user types.
        mShown.addAll(mItems);
        ListView listView = findViewById(R.id.list_view);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mShown.size();
            }

            @Override
            public Item getItem(int position) {
                return mShown.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so both the text and the checked state are set each time, and
                // no old tick carries over.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_form_multi_select, parent, false);
                }
                CheckedTextView tv = convertView.findViewById(R.id.ctv_item);
                tv.setText(getItem(position).getValue());
                // The tick comes from mSelected, not from the ListView's own choice state. That is
                // why a click only needs a redraw.
                tv.setChecked(mSelected.contains(getItem(position).getValue()));
                return convertView;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes mShown, the filtered list, not mItems.
            String value = mShown.get(position).getValue();
            // remove returns false when the value was not ticked, so this one call toggles: ticked
            // values are removed and others are added.
            if (!mSelected.remove(value)) {
                mSelected.add(value);
            }
            mAdapter.notifyDataSetChanged();
        });
        EditText etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed and lower-cased once here. filter lower-cases each option as well, so
                // matching ignores case; for example " Ab " matches "CAB".
                filter(s.toString().trim().toLowerCase());
            }
        });
    }

    /**
     * Rebuilds mShown from mItems in their original order. An empty keyword restores every option.
     * An option whose value and pinyin are both null matches only the empty keyword.
     */
    private void filter(String keyword) {
        mShown.clear();
        for (Item item : mItems) {
            if (keyword.isEmpty()
                    || item.getValue() != null && item.getValue().toLowerCase().contains(keyword)
                    || item.getPinYin() != null && item.getPinYin().toLowerCase().contains(keyword)) {
                mShown.add(item);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Added in code rather than inflated, and always shown in the action bar.
        menu.add(0, R.id.menu_action_done, 0, R.string.button_done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_done) {
            // Chosen values keep the order of the options.
            List<String> result = new ArrayList<>();
            // Walking mItems rather than mSelected also drops any preselected value that is not
            // among the options.
            for (Item option : mItems) {
                if (mSelected.contains(option.getValue())) {
                    result.add(option.getValue());
                }
            }
            Intent data = new Intent();
            data.putExtra("list", GsonHelper.toJson(result));
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
