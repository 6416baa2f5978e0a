/*
 * Backs a ListView of notice attachments followed by one closing footer row. The list passed to
 * setAttachmentList is stored by reference. getCount adds one footer slot only when that list is
 * non-empty, and getItemViewType tells the two row kinds apart by comparing the position with the
 * list size. getView builds a holder and click listener once per new view, then rebinds the
 * holder's dto on every call, so the listener reports the attachment currently shown.
 */
package com.taltevo.android.oa.enterprisenotice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltevo.android.R;
import com.taltevo.android.oa.enterprisenotice.adapter.holder.EnterpriseNoticeAttachmentHolder;
import com.taltevo.android.oa.enterprisenotice.adapter.holder.EnterpriseNotieFinishHolder;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.officeauto.rest.notice.EnterpriseNoticeAttachmentDTO;

import java.util.List;

public class EnterpriseNoticeAttachmentListAdapter extends BaseAdapter {

    private static final String TAG = EnterpriseNoticeAttachmentListAdapter.class.getSimpleName();
    private List<EnterpriseNoticeAttachmentDTO> mEnterpriseNoticeAttachmentList;
    private OnEnterpriseNoticeAttachmentListItemClickListener mOnEnterpriseNoticeAttachmentListItemClickListener;

    /**
     * Type 1 is an attachment row and type 0 is the footer, so ListView recycles each view only
     * into a row of its own kind.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size is the footer, and so is every position while the
        // list is null.
        int type;
        if (mEnterpriseNoticeAttachmentList != null && position < mEnterpriseNoticeAttachmentList.size()) {
            type = 1;
        } else {
            type = 0;
        }
        return type;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mEnterpriseNoticeAttachmentList != null) {
            count += mEnterpriseNoticeAttachmentList.size() ;
            // The footer is added only when there is at least one attachment: 3 attachments give 4
            // rows, while an empty or null list gives 0.
            if (count != 0){
                count+=1;
            }
        }
        return count;
    }

    /**
     * Returns null for the footer row.
     */
    @Override
    public EnterpriseNoticeAttachmentDTO getItem(int position) {
        int type = getItemViewType(position);
        EnterpriseNoticeAttachmentDTO item = null;
        if (type == 1) {
            item = mEnterpriseNoticeAttachmentList.get(position);
        }
        return item;
    }

    /**
     * The footer row has id 0, and attachment rows use their DTO's id.
     */
    @Override
    public long getItemId(int position) {
        int type = getItemViewType(position);
        long itemId = 0;
        if (type == 1 && mEnterpriseNoticeAttachmentList != null) {
            itemId = mEnterpriseNoticeAttachmentList.get(position).getId();
        }
        return itemId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        // The holder and click listener are made only for a new view; a recycled view keeps both
        // and is just rebound below.
        if (convertView == null){
            if (type == 1){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_enterprise_notice_attachment, null);
                final EnterpriseNoticeAttachmentHolder enterpriseNoticeAttachmentHolder = new EnterpriseNoticeAttachmentHolder(convertView);

                convertView.setTag(enterpriseNoticeAttachmentHolder);
                convertView.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        // Reads holder.dto at click time rather than capturing the position, so it
                        // follows whichever attachment the recycled view now shows.
                        if(mOnEnterpriseNoticeAttachmentListItemClickListener != null) {
                            mOnEnterpriseNoticeAttachmentListItemClickListener.onItemClick(enterpriseNoticeAttachmentHolder.dto);
                        }
                    }
                });
            }else {// footer
                // The footer shows no data, so it gets no tag and no click listener.
                EnterpriseNotieFinishHolder holder = new EnterpriseNotieFinishHolder(parent.getContext());
                convertView = holder.itemView;
            }
        }

        if (type == 1){
            EnterpriseNoticeAttachmentHolder holder = (EnterpriseNoticeAttachmentHolder) convertView.getTag();
            holder.dto = mEnterpriseNoticeAttachmentList.get(position);

            // getCount()-2 is the index of the last attachment, so every attachment but the last
            // shows a divider. With 3 attachments the count is 4, positions 0 and 1 show it, and
            // position 2 hides it.
            if(position < getCount()-2){
                holder.showDivider(true);
            } else {
                holder.showDivider(false);
            }

            holder.bindData(holder.dto);
        }

        return convertView;
    }

    /**
     * The ListView is not notified here, so callers call notifyDataSetChanged after replacing the
     * list.
     */
    public void setAttachmentList(List<EnterpriseNoticeAttachmentDTO> enterpriseNoticeAttachmentList) {
        mEnterpriseNoticeAttachmentList = enterpriseNoticeAttachmentList;
    }

    public interface OnEnterpriseNoticeAttachmentListItemClickListener {
        void onItemClick(EnterpriseNoticeAttachmentDTO dto);
    }

    public void setOnEnterpriseNoticeAttachmentListItemClickListener(OnEnterpriseNoticeAttachmentListItemClickListener onItemClickListener) {
        mOnEnterpriseNoticeAttachmentListItemClickListener = onItemClickListener;
    }

}
