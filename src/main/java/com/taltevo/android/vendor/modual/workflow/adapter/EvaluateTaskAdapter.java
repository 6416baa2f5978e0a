/*
 * Backs a ListView of evaluation items with three row layouts. When status is set, every row is
 * read-only and shows the stored star score and comment from the item's dto. Otherwise each row is
 * an editable star rating, and items whose dto input flag equals TrueOrFalseFlag.TRUE's code also
 * get a note box. Edits go straight into the list given to the constructor (star, evaluated flag,
 * note). After a rating change, the context, cast to EvaluateTaskActivity, is asked to
 * checkEvaluateNum, so the adapter must be built with that activity.
 */
package com.taltevo.android.vendor.modual.workflow.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.RatingBar;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.vendor.modual.workflow.EvaluateTaskActivity;
import com.taltevo.android.vendor.modual.workflow.model.FlowEvaluateResultCheck;
import com.taltevo.rest.approval.TrueOrFalseFlag;

import java.util.List;

public class EvaluateTaskAdapter extends BaseAdapter {

    /**
     * View type ids. getViewTypeCount returns 3, so they must stay within 0 to 2.
     */
    private final int ITEM_CONTENT = 0;
    private final int ITEM_STAR = 1;
    private final int ITEM_STAR_EDIT = 2;

    private LayoutInflater mInflater;
    private List<FlowEvaluateResultCheck> mData;
    private Context mContext;
    private boolean status;

    public EvaluateTaskAdapter(Context context, List<FlowEvaluateResultCheck> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    /**
     * getItemViewType reads the mode at every bind, so rows already on screen keep their layout
     * until the list binds them again.
     */
    public void setStatus(boolean status){
        this.status = status;
    }

    @Override
    public int getItemViewType(int position) {
        if (status){
            return ITEM_CONTENT;
        }else {
            // The note box is offered only when the input flag is present and equals the TRUE
            // code. A null flag gives the plain star row.
            if (getItem(position).getDto().getInputFlag()!=null&&getItem(position).getDto().getInputFlag().equals(TrueOrFalseFlag.TRUE.getCode())){
                return ITEM_STAR_EDIT;
            }
            return ITEM_STAR;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public FlowEvaluateResultCheck getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        FlowEvaluateResultCheck item = getItem(position);
        // Uses the evaluate item id, or 0 when the item or its dto is missing.
        return item == null ? 0 : item.getDto() == null ? 0 : item.getDto().getEvaluateItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new view picks a layout. A recycled convertView comes from the list for the same
        // view type, so its tag holds the matching holder kind.
        if (convertView == null) {
            if (getItemViewType(position) == ITEM_STAR) {
                convertView = mInflater.inflate(R.layout.recycler_item_flow_evaluate_star, parent, false);
            } else if (getItemViewType(position)==ITEM_STAR_EDIT){
                convertView = mInflater.inflate(R.layout.recycler_item_flow_evaluate_star_edit, parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.recycler_item_flow_evaluate_content, parent, false);
            }
        }

        FlowEvaluateResultCheck item = getItem(position);
        if (getItemViewType(position) == ITEM_STAR){
            StarViewHolder holder = getStarHolder(convertView);
            holder.bindView(position, item);
        }else if (getItemViewType(position) == ITEM_STAR_EDIT){
            StarEditViewHolder holder = getStarEditHolder(convertView);
            holder.bindView(position, item);
        }else{
            ContentViewHolder holder = getContentHolder(convertView);
            holder.bindView(position, item);
        }

        return convertView;
    }

    /**
     * Creates the holder the first time a view is bound and stores it in the tag; later binds
     * reuse it.
     */
    public ContentViewHolder getContentHolder(View view) {
        ContentViewHolder holder = (ContentViewHolder) view.getTag();
        if (holder == null) {
            holder = new ContentViewHolder(view);
            view.setTag(holder);
        }

        return holder;
    }

    public StarViewHolder getStarHolder(View view) {
        StarViewHolder holder = (StarViewHolder) view.getTag();
        if (holder == null) {
            holder = new StarViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    public StarEditViewHolder getStarEditHolder(View view) {
        StarEditViewHolder holder = (StarEditViewHolder) view.getTag();
        if (holder == null) {
            holder = new StarEditViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    private class StarEditViewHolder{
        TextView name;
        RatingBar ratingBar;
        TextView evaluateType;
        EditText etNote;
        TextView leftNum;
        /**
         * Position of the row last bound. The note watcher is attached once per holder, outlives
         * rebinds and reads this field.
         */
        int position;

        public StarEditViewHolder(View contentView){
            name = (TextView) contentView.findViewById(R.id.name);

            ratingBar = (RatingBar) contentView.findViewById(R.id.evaluate_star);
            evaluateType = (TextView) contentView.findViewById(R.id.tv_evaluate_type);
            etNote = (EditText) contentView.findViewById(R.id.et_note);
            leftNum = (TextView)contentView.findViewById(R.id.tv_leftnum);

            // The 100 here matches the "100" that afterTextChanged shows in the counter.
            ValidatorUtil.lengthFilter(mContext, etNote, 100, mContext.getString(R.string.max_input_char_1, 100));
            etNote.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes the note into the item at the last bound position. It then refreshes
                    // the counter with ValidatorUtil's character count against 100.
                    mData.get(position).setNote(s.toString());
                    leftNum.setText(mContext.getString(R.string.formater_text_limit, String.valueOf(ValidatorUtil.getCharacterCount(s.toString())), "100"));
                }
            });
        }

        public void bindView(int position, FlowEvaluateResultCheck mObject){
            if (mObject == null || mObject.getDto() == null) {
                return;
            }
            String name = mObject.getDto().getName();

            this.name.setText(name == null ? " " : name);
            // A recycled row shows this item's own stars and note; the stars are set with no
            // listener, so the row's last item is not changed and this one is not marked.
            this.position = position;
            // setText fires the note watcher, which writes the text back to mData at position.
            // That is why position is updated just above: with the old value, this note would be
            // copied into the previous item.
            etNote.setText(mObject.getNote());
            ratingBar.setOnRatingBarChangeListener((RatingBar.OnRatingBarChangeListener) null);
            ratingBar.setRating(mObject.getStar());
            // This listener uses the bindView parameter position, which shadows the field. It
            // stores the star, marks the item evaluated, sets the label and asks the activity to
            // recount.
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    mData.get(position).setStar(rating);
                    if (!mData.get(position).isEvaluate()){
                        mData.get(position).setEvaluate(true);
                    }

                    // The rating is truncated, so 4.5 becomes 4 and shows the "well" label. Any
                    // value other than 1 to 4 takes the default label.
                    switch ((int) rating) {
                        case 1:
                            evaluateType.setText(R.string.evaluate_very_bad);
                            break;
                        case 2:
                            evaluateType.setText(R.string.evaluate_very_poor);
                            break;
                        case 3:
                            evaluateType.setText(R.string.evaluate_general);
                            break;
                        case 4:
                            evaluateType.setText(R.string.evaluate_well);
                            break;
                        default:
                            evaluateType.setText(R.string.evaluate_very_good);
                            break;
                    }
                    ((EvaluateTaskActivity)mContext).checkEvaluateNum();
                }
            });
        }
    }
    private class StarViewHolder {
        TextView name;
        RatingBar ratingBar;
        TextView evaluateType;

        public StarViewHolder(View contentView) {
            name = (TextView) contentView.findViewById(R.id.name);
            ratingBar = (RatingBar) contentView.findViewById(R.id.evaluate_star);
            evaluateType = (TextView) contentView.findViewById(R.id.tv_evaluate_type);
        }

        /**
         * Unlike the note row, this bind asks the activity to checkEvaluateNum every time a row is
         * shown, not only after a rating change.
         */
        public void bindView(int position, FlowEvaluateResultCheck mObject) {
            if (mObject == null || mObject.getDto() == null) {
                return;
            }
            String name = mObject.getDto().getName();

            this.name.setText(name == null ? " " : name);
            ratingBar.setOnRatingBarChangeListener((RatingBar.OnRatingBarChangeListener) null);
            ratingBar.setRating(mObject.getStar());
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    mData.get(position).setStar(rating);
                    if (!mData.get(position).isEvaluate()){
                        mData.get(position).setEvaluate(true);
                    }

                    switch ((int) rating) {
                        case 1:
                            evaluateType.setText(R.string.evaluate_very_bad);
                            break;
                        case 2:
                            evaluateType.setText(R.string.evaluate_very_poor);
                            break;
                        case 3:
                            evaluateType.setText(R.string.evaluate_general);
                            break;
                        case 4:
                            evaluateType.setText(R.string.evaluate_well);
                            break;
                        default:
                            evaluateType.setText(R.string.evaluate_very_good);
                            break;
                    }
                    ((EvaluateTaskActivity)mContext).checkEvaluateNum();
                }
            });

            ((EvaluateTaskActivity)mContext).checkEvaluateNum();
        }
    }

    private class ContentViewHolder {
        TextView name;
        RatingBar ratingBar;
        TextView evaluateType;
        TextView content;

        public ContentViewHolder(View contentView) {
            name = (TextView) contentView.findViewById(R.id.name);
            ratingBar = (RatingBar) contentView.findViewById(R.id.evaluate_star);
            evaluateType = (TextView) contentView.findViewById(R.id.tv_evaluate_type);
            content = (TextView) contentView.findViewById(R.id.content);
        }

        public void bindView(int position, FlowEvaluateResultCheck mObject) {
            if (mObject == null || mObject.getDto() == null) {
                return;
            }
            String name = mObject.getDto().getName();
            String content = mObject.getDto().getContent();
            // The read-only score comes from the dto's byte star, not from the item's editable
            // star.
            byte star = mObject.getDto().getStar();

            this.name.setText(name == null ? " " : name);

            ratingBar.setRating(star);
            // Rows without comment text hide the content view and rows with text show it again,
            // since views are recycled.
            if (TextUtils.isEmpty(content)) {
                this.content.setVisibility(View.GONE);
            } else {
                this.content.setVisibility(View.VISIBLE);
                this.content.setText(content);
            }

            // Uses the same labels as the editable rows. The byte is used as it is, so any value
            // other than 1 to 4 takes the default label.
            switch (star) {
                case 1:
                    evaluateType.setText(R.string.evaluate_very_bad);
                    break;
                case 2:
                    evaluateType.setText(R.string.evaluate_very_poor);
                    break;
                case 3:
                    evaluateType.setText(R.string.evaluate_general);
                    break;
                case 4:
                    evaluateType.setText(R.string.evaluate_well);
                    break;
                default:
                    evaluateType.setText(R.string.evaluate_very_good);
                    break;
            }
        }
    }
}
