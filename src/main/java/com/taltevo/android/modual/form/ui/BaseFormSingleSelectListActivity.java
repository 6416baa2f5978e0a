/*
 * Shows a list of options of type T and returns the one the user picks to the calling screen.
 * onCreate runs argument parsing, view setup and listener setup in that order. Options come from a
 * JSON string extra parsed by the subclass, and the current selection comes from a second extra;
 * the adapter is built from both. Tapping a row writes that option into the result intent and
 * finishes with RESULT_OK. A clear menu item, shown only when something is selected, finishes with
 * RESULT_OK and an empty intent. Subclasses supply parsing, the adapter, search handling and how
 * the result is written.
 */
package com.taltevo.android.modual.form.ui;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.modual.form.adapter.BaseListSingleSelectAdapter;
import com.taltevo.android.sdk.widget.SearchHintBar;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public abstract class BaseFormSingleSelectListActivity<T> extends BaseFragmentActivity {

    /**
     * Intent extra keys: a JSON string holding the option list, and the currently selected option.
     */
    public static final String KEY_OPTIONS = "options";
    public static final String KEY_SELECTED_OPTION = "selectedOption";

    private ListView listView;
    private SearchHintBar searchHintBar;
    /**
     * Replaced by reference in updateOptions; row clicks always index into whichever list is
     * current.
     */
    private List<T> mOptions = new ArrayList<>();
    private T mSelectedOption;
    private BaseListSingleSelectAdapter<T> mAdapter;

    /**
     * Forwards each adapter data change to the subclass; it is registered in initViews and
     * unregistered in onDestroy.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            onAdapterDataChanged(mAdapter);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_form_single_select_list);

        // Must run before initViews, because createAdapter receives the parsed options and
        // selection.
        parseArguments();

        initViews();

        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAdapter is assigned during onCreate, so this call depends on onCreate having completed.
        mAdapter.unregisterDataSetObserver(dataSetObserver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from any screen launched here, such as a search screen a subclass opens, is
        // passed straight back to this screen's caller.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no menu. For String options, a selection that Utils.isNullString
        // rejects counts as nothing selected.
        if (mSelectedOption == null || (mSelectedOption instanceof String && Utils.isNullString((String) mSelectedOption))) {
            return false;
        } else {
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_clear, menu);
            return true;
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_clear) {
            // RESULT_OK with an intent that carries no selection data.
            setResult(RESULT_OK, new Intent());
            finish();
            return true;
        } else {
            return super.onOptionsItemMildSelected(item);
        }
    }

    private void parseArguments() {
        // A parse failure is printed and leaves mOptions empty; the selected option is still
        // parsed afterwards.
        try {
            String optionsJson = getIntent().getStringExtra(KEY_OPTIONS);
            List<T> optionList = parseOptionList(optionsJson);
            // CollectionUtils.isNotEmpty treats null and empty the same way, so a null parse
            // result adds nothing.
            if (CollectionUtils.isNotEmpty(optionList)) {
                mOptions.addAll(optionList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSelectedOption = parseSelectedOption(getIntent(), KEY_SELECTED_OPTION);
    }

    private void initViews() {
        //toolbar
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView((ViewGroup) findViewById(R.id.layout_toolbar));
        if (Utils.isNullString(mActionBarTitle)) {
            setTitle(getString(R.string.form_radio_page));
        } else {
            setTitle(mActionBarTitle);
        }

        //header
        View headerView = LayoutInflater.from(this).inflate(R.layout.list_item_form_single_select_header, null, false);
        searchHintBar = headerView.findViewById(R.id.search_hint_bar);
        searchHintBar.setSearchHint(R.string.menu_search);

        //list
        listView = (ListView) findViewById(R.id.list_view);
        listView.addHeaderView(headerView);
        //empty footer view
        listView.addFooterView(new View(this));

        //adapter
        mAdapter = createAdapter(this, mOptions, mSelectedOption);
        mAdapter.registerDataSetObserver(dataSetObserver);
        listView.setAdapter(mAdapter);
    }

    private void initListeners() {

        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include the header row. With one header, position 1 maps to
                // mOptions index 0, and a tap on the header gives -1 and is ignored.
                int index = position - listView.getHeaderViewsCount();
                if (index < 0) {
                    return;
                }
                returnSelectAndFinish(mOptions.get(index));
            }
        });

        searchHintBar.setOnSearchBarClickListener(view -> {
            onSearchBarClick(mOptions, mSelectedOption);
        });
    }

    private void returnSelectAndFinish(T option) {
        Intent intent = new Intent();
        setReturnSelectedData(intent, option);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A null list is ignored. Otherwise the new list replaces mOptions, and the adapter is updated
     * only if it has already been created.
     */
    protected void updateOptions(List<T> options) {
        if (options == null) {
            return;
        }
        mOptions = options;
        if (mAdapter != null) {
            mAdapter.setList(mOptions);
        }
    }

    /**
     * Turns the options extra into a list; it may return null or throw, and both leave the list
     * empty.
     */
    protected abstract List<T> parseOptionList(String optionsJson);

    protected abstract T parseSelectedOption(Intent data, String key);

    /**
     * Called once in initViews with the parsed options and selection.
     */
    protected abstract BaseListSingleSelectAdapter<T> createAdapter(Context context, List<T> options, T selectedOption);

    /**
     * Receives the current option list and selection when the header search bar is tapped.
     */
    protected abstract void onSearchBarClick(List<T> options, T selectedOption);

    protected abstract void onAdapterDataChanged(BaseListSingleSelectAdapter<T> adapter);

    /**
     * Writes the chosen option into the result intent; it is called only from
     * returnSelectAndFinish.
     */
    protected abstract void setReturnSelectedData(Intent data, T option);
}
