/*
 * Lets the user pick a car series from a list grouped under initial letters, with a side bar for
 * jumping to a letter. onCreate sets up the views and a loading overlay, then asks the ParkHandler
 * for the car series. onRequestComplete flattens the response into one list of items, inserting a
 * letter header before each series whose initial has not been seen yet. It then feeds the letters
 * to the side bar and builds the adapter. Tapping a series opens BrandCategoryActivity for it, and
 * the add menu action opens AddModelActivity.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.PinnedSectionListView;
import com.taltevo.android.utils.AppManager;
import com.taltevo.android.utils.PinyinUtil;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.activity.AddModelActivity;
import com.taltevo.android.vendor.modual.park.apply.adapter.BrandAdapter;
import com.taltevo.android.vendor.modual.park.model.Item;
import com.taltevo.android.vendor.modual.park.widget.SideBar;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.parking.rest.parking.ListParkingCarSeriesResponse;
import com.taltevo.parking.rest.parking.ParkingCarSerieDTO;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingCarSeriesRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 车辆品牌选择页 (车辆品牌选择)
 */
public class BrandActivity extends BaseFragmentActivity implements SideBar.OnTouchingLetterChangedListener,
        UiProgress.Callback{
    private static final String TAG = BrandActivity.class.getSimpleName();

    private TextView mDialog;
    private FrameLayout mLayoutContainer;
    private FrameLayout mLayoutRoot;
    private PinnedSectionListView mListView;
    private SideBar  mSideBar;
    private BrandAdapter mAdapter;
    private UiProgress mProgress;


    /**
     * Initial letters in first-seen order. They are used both to detect a new section and as the
     * side bar's letters.
     */
    private ArrayList<String> groups = new ArrayList<String>();
    /**
     * Flat rows for the adapter: type 0 is a section header holding a letter, and type 1 is a
     * series with its id in parentId. Click positions index this list directly, since no header
     * views are added to the list.
     */
    private ArrayList<Item> items = new ArrayList<Item>();

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, BrandActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        AppManager.addActivity(this);
        initView();
        initListener();
        initData();

    }

    private void initView() {
        mLayoutContainer = (FrameLayout) findViewById(R.id.root_container);
        mLayoutRoot = (FrameLayout) findViewById(R.id.frame_root);
        mProgress = new UiProgress(this, this);
        // The overlay shows loading until onComplete reports success or an error or network state
        // replaces it.
        mProgress.attach(mLayoutContainer,mLayoutRoot);
        mProgress.loading();
        mSideBar = (SideBar)findViewById(R.id.side_bar);
        mDialog = (TextView)findViewById(R.id.dialog);
        mListView = (PinnedSectionListView)findViewById(R.id.list);
        mSideBar.setTextView(mDialog);
        mListView.setShadowVisible(false);
    }

    private void initListener(){
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Header rows ignore taps; only series rows open the category page, passing the
                // series id and name.
                Item item =items.get(position);
                if(item.type==1){
                    BrandCategoryActivity.actionActivity(BrandActivity.this,item.parentId,item.text);
                }
            }
        });
        mSideBar.setOnTouchingLetterChangedListener(this);
    }

    private void initData(){

        // The same call with a null argument is repeated by both retry callbacks.
        mHandler.listParkingCarSeries(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_manual_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {

        // The add action opens the manual model entry page instead of choosing from the list.
        if(item.getItemId() == R.id.action_add){
            AddModelActivity.actionActivity(BrandActivity.this);
            return true;
        }

        return super.onOptionsItemMildSelected(item);
    }

    /**************字母侧边栏****************/
    /**
     * 侧边栏触摸回调
     */
    @Override
    public void onTouchingLetterChanged(final String s) {
        // Ignored before the first response, while mAdapter is still null. Only the first
        // character of the touched letter is looked up, and -1 means no section starts with it, so
        // the list stays where it is.
        if(!Utils.isNullString(s) && mAdapter != null){
            int position = mAdapter.getPositionForSection(s.charAt(0));
            if(position != -1){
                mListView.setSelection(position);
            }
        }
    }

    private ParkHandler mHandler = new ParkHandler(this) {

        @Override
        public void onStateChanged(RestRequestBase request,
                                   RestRequestBase.RestState state) {
            switch (state) {
                // A network quit always shows the no-network state here, whether or not data was
                // loaded.
                case QUIT:
                    mProgress.networkNo();
                    break;
            }
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public boolean onError(RestRequestBase request, int errCode, String errMsg) {
            mProgress.error(errMsg,getString(R.string.retry));
            return true;
        }

        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // loadingSuccess follows even when the response had no series, so an empty result
            // shows a blank list rather than an empty-state view.
            onRequestComplete(request, response);
            mProgress.loadingSuccess();
        }
    };

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {

            ParkingListParkingCarSeriesRestResponse restResponse = (ParkingListParkingCarSeriesRestResponse) response;
            ListParkingCarSeriesResponse listParkingCarSeriesResponse =  restResponse.getResponse();
            // A null response or an empty series list leaves the adapter unset and the side bar
            // unchanged.
            if(listParkingCarSeriesResponse!=null && CollectionUtils.isNotEmpty(listParkingCarSeriesResponse.getCarSeries())) {
                List<ParkingCarSerieDTO> carSeries = listParkingCarSeriesResponse.getCarSeries();
                for (ParkingCarSerieDTO parkingCarSerieDTO : carSeries) {
                    // The section letter is the upper-cased first character of the name's pinyin
                    // sort key. For example, a key starting with b opens section B.
                    String sortKey = PinyinUtil.getSortKey(parkingCarSerieDTO.getName());
                    // A series whose sort key is empty gets no header of its own and falls into
                    // the section before it.
                    if(!Utils.isNullString(sortKey)) {
                        String substring = sortKey.substring(0, 1).toUpperCase();
                        // Headers follow arrival order and nothing is sorted here, so each series
                        // sits under the header last added before it. Grouping by letter holds
                        // only as far as the response is already ordered by sort key.
                        if (!groups.contains(substring)){
                            groups.add(substring);
                            //添加区头
                            Item item = new Item();
                            item.type = 0;
                            item.text = substring;
                            items.add(item);

                        }
                    }
                    //添加内容
                    Item item = new Item();
                    // Every series becomes a row, with or without a header of its own.
                    item.type = 1;
                    item.text = parkingCarSerieDTO.getName();
                    item.parentId =parkingCarSerieDTO.getId();
                    items.add(item);
                }


                // The side bar letters match the header rows one to one and in the same order.
                mSideBar.setB(groups.toArray(new String[groups.size()]));
                // The adapter is created only once data exists. Inside this method, this is the
                // activity.
                mAdapter = new BrandAdapter(this, -1, items);
                mListView.setAdapter(mAdapter);

        }

    }

    @Override
    public void todoAfterError() {
        // Both retry paths repeat the full list request.
        mHandler.listParkingCarSeries(null);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mHandler.listParkingCarSeries(null);
    }

    @Override
    public void todoAfterEmpty() {

    }
}
