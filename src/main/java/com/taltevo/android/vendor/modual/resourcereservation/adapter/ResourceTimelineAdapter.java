/*
 * Lists rental sites in a RecyclerView. Each row shows the site name, a strip of small label chips
 * and a TimelineView of the site's enabled time ranges. On bind, the chip strip is cleared and
 * rebuilt, with an optional headcount chip first and then chips for the structures flagged as
 * supported. Taps on the row and taps on its timeline both reach the same OnItemClickListener with
 * the row's adapter position, so the listener cannot tell which part was tapped.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.resourcereservation.view.TimelineView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.rentalv2.RangeDTO;
import com.taltevo.rest.rentalv2.RentalSiteDTO;
import com.taltevo.rest.rentalv2.SiteStructureDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ResourceTimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ResourceTimelineAdapter.class.getSimpleName();

    private List<RentalSiteDTO> mRentalSites = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;

    public ResourceTimelineAdapter(List<RentalSiteDTO> rentalSiteDTOs){
        mRentalSites = rentalSiteDTOs;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_resource_timeline, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder){
            RentalSiteDTO dto = mRentalSites.get(position);
            // The name view is hidden rather than left blank when the site name is missing.
            if(!Utils.isNullString(dto.getSiteName())){
                ((ViewHolder) holder).name.setText(dto.getSiteName());
                ((ViewHolder) holder).name.setVisibility(View.VISIBLE);
            }else{
                ((ViewHolder) holder).name.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).structures.removeAllViews();
            // The chips from a previously bound site are removed just above, since holders are
            // recycled. offset counts the chips placed before the structure chips: 1 when a
            // headcount chip exists, otherwise 0.
            int offset = 0;
            // 先添加一个人数的展示
            if(dto.getPeopleSpec() != null) {

                offset = 1;
                // Each chip is a fresh inflation of layout_resource_structure with no parent, and
                // it is then added with its own layout params.
                View userCountTextView = View.inflate(((ViewHolder) holder).structures.getContext(),
                        R.layout.layout_resource_structure, null);
                TextView tv = userCountTextView.findViewById(R.id.name);
                // The text comes from the application context's num_people_format resource, with
                // peopleSpec as the argument.
                tv.setText(TaltevoApp.getContext().getString(R.string.num_people_format, dto.getPeopleSpec()));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every chip gets a 4dp right margin, converted to pixels, which separates it from
                // the next chip.
                params.setMargins(0, 0, StaticUtils.dpToPixel(4), 0);
                ((ViewHolder) holder).structures.addView(userCountTextView, 0, params);
            }
            if(CollectionUtils.isNotEmpty(dto.getStructures())) {
                List<SiteStructureDTO> list = new ArrayList<>();
                List<SiteStructureDTO> structures = dto.getStructures();
                for(SiteStructureDTO s : structures) {
                    // Only structures whose isSurport value equals TrueOrFalseFlag.TRUE's code
                    // become chips. Because the comparison uses equals on the known code, a null
                    // flag is simply skipped.
                    if(TrueOrFalseFlag.TRUE.getCode().equals(s.getIsSurport())) {
                        list.add(s);
                    }
                }
                if(list.size() > 5) {
                    list = list.subList(0, 4);
                }
                int size = list.size();
                // Chip i goes at index offset + i. With a headcount chip and three supported
                // structures, the headcount sits at index 0 and the structures land at 1, 2 and 3.
                for(int i = 0; i < size; i++) {

                    View textView = View.inflate(((ViewHolder) holder).structures.getContext(),
                            R.layout.layout_resource_structure, null);
                    TextView tv = textView.findViewById(R.id.name);
                    String displayName = list.get(i).getDisplayName();
                    // A chip with an empty display name keeps whatever text the freshly inflated
                    // layout carries, since the view is new on every bind.
                    if(!Utils.isNullString(displayName)) {
                        tv.setText(displayName);
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, StaticUtils.dpToPixel(4), 0);
                    ((ViewHolder) holder).structures.addView(textView, offset + i, params);
                }

            }

            // An empty or missing range list is passed as null, so a recycled row's timeline drops
            // the previous site's ranges.
            if (CollectionUtils.isNotEmpty(dto.getEnableTimeRanges())) {
                List<RangeDTO> ranges = dto.getEnableTimeRanges();
                Log.d("bbb", GsonHelper.toJson(ranges));
                ((ViewHolder) holder).timelineView.setRange(ranges);
            } else {
                ((ViewHolder) holder).timelineView.setRange(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mRentalSites != null) {
            return mRentalSites.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are package-private because onBindViewHolder sets them directly instead of
         * going through a bind method.
         */
        TextView name;
        LinearLayout structures;
        TimelineView timelineView;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            structures = (LinearLayout) itemView.findViewById(R.id.structures);
            timelineView = (TimelineView) itemView.findViewById(R.id.timeline);


            itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (mOnItemClickListener != null) {
                        int position = getAdapterPosition();
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row
                        // has no current adapter position, for example while it is being removed.
                        // Such taps are dropped instead of reporting an invalid index.
                        if(position >= 0) {
                            mOnItemClickListener.onItemClick(position);
                        }
                    }
                }
            });

            // The timeline's own tapped position is ignored, so a tap anywhere on the timeline
            // reports the row's position, exactly as a tap on the row does.
            timelineView.setOnItemClickListener(new TimelineView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (mOnItemClickListener != null) {
                        int i = getAdapterPosition();
                        if(i >= 0) {
                            mOnItemClickListener.onItemClick(i);
                        }
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
