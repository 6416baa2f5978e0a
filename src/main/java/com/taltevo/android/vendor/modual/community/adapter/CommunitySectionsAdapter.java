/*
 * Adapts a map from section key to a list of communities into a sectioned list for
 * LetterSectionsListView, with each section's label drawn inside its first row rather than in a
 * separate header view. setData replaces the map, takes the section order from the map's key
 * iteration order, and then rebuilds the index bar in a background task that pairs each letter
 * section with the flat list position of its first row. Rows use one of two view types: rows in
 * the section whose key matches the localized "nearby" string show text that depends on the locate
 * status, and all other rows show a plain community. The locate status and the search-hint flag
 * are read by both view holders, and changing either calls notifyDataSetChanged so that visible
 * rows rebind.
 */
package com.taltevo.android.vendor.modual.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.sdk.widget.lettersectionslistview.BaseSectionsAdapter;
import com.taltevo.android.sdk.widget.lettersectionslistview.LetterSectionsListView;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.IndexBarView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.common.TrueOrFalseFlag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunitySectionsAdapter extends BaseSectionsAdapter{

    /**
     * These view type values are 0 and 1, which keeps them inside the range that getViewTypeCount
     * declares.
     */
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_NEARBY = VIEW_TYPE_NORMAL + 1;

    private Context mContext;
    private LayoutInflater mInflater;
    private LetterSectionsListView mListView;
    private IndexBarView mIndexBarView;
    private ViewGroup mHeader;

    private OnCommunityListener mOnCommunityListener;

    /**
     * When false, section labels are hidden and every row shows its divider.
     */
    private boolean isShowSearchHintBar = true;

    /***
     * 当前具体显示的数组
     */
    private ArrayList<String> mSectionsArray = new ArrayList<>();
    /***
     * 所有数据
     */
    private Map<String, List<CommunityModel>> mSectionsDict = new HashMap<>();
    /**
     * Starts as LOCATING, so the nearby row shows the locating text until setLocateStatus is
     * called.
     */
    private int mLocateStatus = LOCATE_STATUS.LOCATING;

    public CommunitySectionsAdapter(Context context, LetterSectionsListView listView, ViewGroup header, IndexBarView indexBarView){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mListView = listView;
        mIndexBarView = indexBarView;
        mHeader = header;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both view types so the list recycles nearby and normal rows separately.
        return 2;
    }

    /**
     * A null argument keeps the current data but still rebuilds the index bar.
     */
    public synchronized void setData(Map<String, List<CommunityModel>> sectionsDict) {
        if (sectionsDict != null) {
            mSectionsDict = sectionsDict;
            // Section order follows the passed map's iteration order, so the caller must pass an
            // ordered map if the sections need a fixed order.
            mSectionsArray = new ArrayList<>(mSectionsDict.keySet());
        }
        // Makes sure both fields are non-null before the index bar is rebuilt.
        if (mSectionsDict == null){
            mSectionsDict = new HashMap<>();
        }
        if (mSectionsArray == null) {
            mSectionsArray = new ArrayList<>();
        }

        updateIndexBarView();
    }

    public void updateIndexBarView(){
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mContext) {

            // Holds the flat list position of the current section's first row, counting header
            // views. sectionValues and sectionPosition are parallel lists handed to the index bar.
            int previousCount = 0;
            ArrayList<String> sectionValues = new ArrayList<>();
            ArrayList<Integer> sectionPosition = new ArrayList<>();

            @Override
            protected Object doInBackground(Object contenxt, Object... params) {
                if (mSectionsArray != null){
                    int headerViewCount = mListView.getHeaderViewsCount();
                    // Header views only get a "↑" index entry at position 0 when the header
                    // container has children, but their count always shifts later positions. For
                    // example, with 1 header, A holding 3 rows and B holding 2, the result is
                    // "↑"→0, A→1, B→4.
                    if (headerViewCount > 0 && mHeader.getChildCount() > 0){
                        sectionValues.add("↑");
                        sectionPosition.add(0);
                        previousCount += headerViewCount;
                    }else if(headerViewCount > 0){
                        previousCount += headerViewCount;
                    }
                    for ( String section : mSectionsArray ) {
                        // Only a section whose first character, upper-cased, is A–Z gets an index
                        // entry. Other sections, such as a non-Latin label, still add their rows
                        // to previousCount so that later positions stay correct.
                        if (!Utils.isNullString(section) && section.length() > 0) {
                            char a = section.toUpperCase().charAt(0);
                            if (a >= 'A' && a <= 'Z') {
                                sectionValues.add(section);
                                sectionPosition.add(previousCount<0?0:previousCount);
                            }
                        }
                        checkSectionDict();
                        if (mSectionsDict.get(section) != null){
                            previousCount += mSectionsDict.get(section).size();
                        }
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Object context, Object result) {
                super.onPostExecute(context, result);
                if (mIndexBarView != null && mListView != null){
                    // Both lists are only passed on after the background loop has finished filling
                    // them.
                    mIndexBarView.setData(mListView, sectionValues, sectionPosition);
                    mListView.invalidate();
                }
            }
        });
    }

    @Override
    public int getSectionCount() {
        return mSectionsArray == null ? 0 : mSectionsArray.size();
    }

    @Override
    public int getCountForSection(int section) {
        int count = 0;
        if (mSectionsArray != null && mSectionsDict != null){
            // A negative section yields 0 rows instead of an index exception.
            if (section < 0){
                return 0;
            }

            if (section < mSectionsArray.size()){
                String key = mSectionsArray.get(section);
                checkSectionDict();
                if (mSectionsDict.containsKey(key)){
                    List<CommunityModel> list = mSectionsDict.get(key);
                    if (list != null){
                        count = list.size();
                    }
                }
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int section, int row) {
        // Precondition: section must be a valid index into mSectionsArray. Every row of the
        // section whose key matches the localized nearby string, ignoring case, uses the nearby
        // layout.
        if (mSectionsArray.get(section).equalsIgnoreCase(mContext.getString(R.string.address_community_nearby))){
            return VIEW_TYPE_NEARBY;
        }else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public CommunityModel getItem(int section, int row) {
        // Returns null when the section or row is out of range, and the holders' bindData methods
        // accept null.
        if (section < mSectionsArray.size()){
            checkSectionDict();
            List<CommunityModel> list = mSectionsDict.get(mSectionsArray.get(section));
            if (list != null && row < list.size()){
                return list.get(row);
            }
        }
        return null;
    }

    @Override
    public View getItemView(int section, int row, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(section, row);
        if (viewType == VIEW_TYPE_NEARBY){
            NearbyViewHolder holder = null;
            // Checking the tag type stops a recycled row of the other layout from being cast to
            // the wrong holder.
            if (convertView == null || !(convertView.getTag() instanceof NearbyViewHolder)){
                convertView = mInflater.inflate(R.layout.list_item_community_nearby, parent, false);
                holder = new NearbyViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (NearbyViewHolder) convertView.getTag();
            }
            // A divider is requested for every row except the section's last. With 3 rows, rows 0
            // and 1 get true and row 2 gets false.
            holder.bindData(getItem(section, row), row < getCountForSection(section)-1);
            // Only the first row of a section carries the section label.
            holder.setSection(row==0 ? mSectionsArray.get(section) : null);
        }else {
            ViewHolder holder = null;
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)){
                convertView = mInflater.inflate(R.layout.list_item_community, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.bindData(getItem(section, row), row < getCountForSection(section)-1);
            // Binding is the same as for nearby rows, except that normal rows ignore the locate
            // status.
            holder.setSection(row==0 ? mSectionsArray.get(section) : null);
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // An empty View is returned because the section label is drawn inside the first row by
        // setSection.
        return new View(mContext);
    }

    @Override
    public boolean isRowEnabled(int section, int row) {
        return true;
    }

    /**
     * Called before each map lookup so that lookups never hit a null map.
     */
    private void checkSectionDict(){
        if (mSectionsDict == null){
            mSectionsDict = new HashMap<>();
        }
    }

    /**
     * Expects one of the LOCATE_STATUS values. The redraw is needed for the nearby row to pick up
     * the new text.
     */
    public void setLocateStatus(int locateStatus){
        this.mLocateStatus = locateStatus;
        notifyDataSetChanged();
    }

    public void setShowSearchHintBar(boolean isShow){
        this.isShowSearchHintBar = isShow;
        notifyDataSetChanged();
    }

    public void setOnCommunityListener(OnCommunityListener listener){
        this.mOnCommunityListener = listener;
    }

    /**
     * Caches the views of a normal community row so that they are looked up once per inflated
     * view.
     */
    private class ViewHolder{

        private TextView tvName;
        private View vSiteFlag;
        private View vApartmentFlag;
        private TextView tvSection;
        private View divider;

        public ViewHolder(View view){
            tvName = view.findViewById(R.id.tv_name);
            vSiteFlag = view.findViewById(R.id.tv_site_flag);
            vApartmentFlag = view.findViewById(R.id.tv_apartment_flag);
            tvSection = view.findViewById(R.id.include_section);
            divider = view.findViewById(R.id.divider);
        }

        public void bindData(CommunityModel item, boolean showDivider){
            // A null item shows an empty name with both flags hidden.
            tvName.setText(item!=null ? item.getName() : "");
            // A flag is shown only when its byte equals the code of TrueOrFalseFlag.TRUE.
            vSiteFlag.setVisibility(item != null && item.getSiteFlag() == TrueOrFalseFlag.TRUE.getCode().byteValue()
                    ? View.VISIBLE : View.GONE);
            vApartmentFlag.setVisibility(item != null && item.getApartmentFlag() == TrueOrFalseFlag.TRUE.getCode().byteValue()
                    ? View.VISIBLE : View.GONE);
            // With the search hint bar hidden, every row shows its divider, even the last row of a
            // section.
            divider.setVisibility(showDivider||!isShowSearchHintBar ? View.VISIBLE : View.GONE);
        }

        public void setSection(String section){
            tvSection.setText(section);
            // The label is shown only when Utils.isNullString reports false for it and the hint
            // bar is enabled.
            tvSection.setVisibility(!Utils.isNullString(section) && isShowSearchHintBar ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Holds the nearby row's views. Its name text and relocate button follow mLocateStatus rather
     * than only the item.
     */
    private class NearbyViewHolder{
        private TextView tvName;
        private View vSiteFlag;
        private View vApartmentFlag;
        private TextView tvSection;
        private TextView tvRelocate;
        private View divider;

        public NearbyViewHolder(View view){
            tvName = view.findViewById(R.id.tv_name);
            vSiteFlag = view.findViewById(R.id.tv_site_flag);
            vApartmentFlag = view.findViewById(R.id.tv_apartment_flag);
            tvSection = view.findViewById(R.id.include_section);
            tvRelocate = view.findViewById(R.id.tv_relocate);
            // A click on relocate is forwarded to the listener and does nothing if no listener has
            // been set.
            tvRelocate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCommunityListener != null){
                        mOnCommunityListener.onRelocate();
                    }
                }
            });
            divider = view.findViewById(R.id.divider);
        }

        public void bindData(CommunityModel item, boolean showDivider){
            // For every status except SUCCESS, the item's name is replaced by a status message,
            // but the site and apartment flags are still taken from the item.
            switch (mLocateStatus){
                case LOCATE_STATUS.LOCATING:
                    tvName.setText(R.string.address_locating_ellipsis);
                    tvName.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_gray_light));
                    tvRelocate.setVisibility(View.GONE);
                    break;
                case LOCATE_STATUS.FAILED:
                    tvName.setText(R.string.address_locate_fail);
                    tvName.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_gray_light));
                    tvRelocate.setVisibility(View.VISIBLE);
                    break;
                case LOCATE_STATUS.EMPTY:
                    tvName.setText(R.string.address_nearby_no_community);
                    tvName.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_gray_light));
                    tvRelocate.setVisibility(View.VISIBLE);
                    break;
                case LOCATE_STATUS.SUCCESS:
                    tvName.setText(item==null?"":item.getName());
                    tvName.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_black_light));
                    tvRelocate.setVisibility(View.GONE);
                    break;
                // An unknown status leaves the text, color and relocate visibility as they were,
                // which on a recycled view come from its previous binding.
                default:
                    break;
            }
            vSiteFlag.setVisibility(item != null && item.getSiteFlag() == TrueOrFalseFlag.TRUE.getCode().byteValue()
                    ? View.VISIBLE : View.GONE);
            vApartmentFlag.setVisibility(item != null && item.getApartmentFlag() == TrueOrFalseFlag.TRUE.getCode().byteValue()
                    ? View.VISIBLE : View.GONE);
            divider.setVisibility(showDivider||!isShowSearchHintBar ? View.VISIBLE : View.GONE);
        }

        public void setSection(String section){
            tvSection.setText(section);
            tvSection.setVisibility(!Utils.isNullString(section) && isShowSearchHintBar  ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Source retention means the constants are plain ints at runtime, so setLocateStatus gets no
     * check beyond the switch default.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LOCATE_STATUS{
        //定位中
        int LOCATING = 0;
        //定位失败
        int FAILED = 1;
        //定位成功，附近小区为空
        int EMPTY = 2;
        //定位成功，附近有小区
        int SUCCESS = 3;
    }

    /**
     * Walks the sections adding up their row counts and returns the first section whose running
     * total reaches position. With A holding 3 rows and B holding 2, positions 0 to 3 give A,
     * position 4 gives B, and position 6 gives null. Header views are not counted.
     */
    public String getSection(int position){
        int sectionLength = mSectionsArray.size();
        int count = 0;
        String section = null;
        checkSectionDict();
        for (int index = 0; index < sectionLength; index++) {
            section = mSectionsArray.get(index);
            List<CommunityModel> list = mSectionsDict.get(section);
            if (list!=null){
                count += list.size();
            }
            if (count >=position){
                return section;
            }
        }
        return null;
    }

    /**
     * Lets the host react when the user taps relocate on the nearby row.
     */
    public interface OnCommunityListener{
        void onRelocate();
    }
}
