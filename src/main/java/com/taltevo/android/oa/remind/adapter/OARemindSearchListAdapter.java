/*
 * Backs a search list with four separate lists: own and shared, each split into not-done and done.
 * listType picks which pair is shown. Positions run through the chosen not-done list first, then
 * continue into its done list. The list setters and adders copy entries into the adapter's own
 * lists but never notify. Only setListType refreshes, so callers must notify after changing data.
 */
package com.taltevo.android.oa.remind.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.oa.remind.holder.OARemindSelfHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * OA remind search results: for list type 0 the user's own reminds, otherwise the shared ones;
 * reminds not done come first, then the done ones. A tap reports the remind and the list type.
 */
public class OARemindSearchListAdapter extends RecyclerView.Adapter<OARemindSelfHolder> {

    public interface OnItemClickListener {
        /**
         * type is the listType in effect when the row was tapped: 0 means own reminds, anything
         * else means shared.
         */
        void onItemClick(OARemindBean remind, byte type);
    }

    private final Context context;
    private final List<OARemindBean> selfUndoList = new ArrayList<>();
    private final List<OARemindBean> selfDoneList = new ArrayList<>();
    private final List<OARemindBean> shareUndoList = new ArrayList<>();
    private final List<OARemindBean> shareDoneList = new ArrayList<>();
    /**
     * 0 selects the own lists. Any other value selects the shared ones.
     */
    private byte listType;
    private OnItemClickListener listener;

    public OARemindSearchListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setListType(Byte listType) {
        // A null type counts as 0, the own reminds.
        this.listType = listType == null ? 0 : listType;
        notifyDataSetChanged();
    }

    public void setSelfRemindUndoList(List<OARemindBean> list) {
        selfUndoList.clear();
        // Replaces the not-done list. A null argument just empties it.
        if (list != null) selfUndoList.addAll(list);
    }

    public void addSelfRemindDoneList(List<OARemindBean> list) {
        // Appends instead of replacing, so pages can accumulate. clearSelfRemindDoneList() starts
        // over.
        if (list != null) selfDoneList.addAll(list);
    }

    public void clearSelfRemindDoneList() {
        selfDoneList.clear();
    }

    public void setShareRemnidUndoList(List<OARemindBean> list) {
        shareUndoList.clear();
        if (list != null) shareUndoList.addAll(list);
    }

    public void addShareRemindDoneList(List<OARemindBean> list) {
        if (list != null) shareDoneList.addAll(list);
    }

    public void clearShareRemindDoneList() {
        shareDoneList.clear();
    }

    /**
     * Looks at both own lists whatever listType is, so it can be checked before switching views.
     */
    public boolean isSelfEmpty() {
        return selfUndoList.isEmpty() && selfDoneList.isEmpty();
    }

    public boolean isShareEmpty() {
        return shareUndoList.isEmpty() && shareDoneList.isEmpty();
    }

    private List<OARemindBean> undo() {
        return listType == 0 ? selfUndoList : shareUndoList;
    }

    private List<OARemindBean> done() {
        return listType == 0 ? selfDoneList : shareDoneList;
    }

    private OARemindBean get(int position) {
        List<OARemindBean> undo = undo();
        // Maps a flat position onto the two lists. With 3 not-done and 2 done, position 4 becomes
        // done().get(1).
        return position < undo.size() ? undo.get(position) : done().get(position - undo.size());
    }

    @NonNull
    @Override
    public OARemindSelfHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same holder type whatever list it comes from.
        return new OARemindSelfHolder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull OARemindSelfHolder holder, int position) {
        holder.bindData(get(position));
        // Every row except the last gets a divider. With 5 rows, positions 0 to 3 show one.
        holder.showDivider(position < getItemCount() - 1);
        // The listener is set again on each bind because holders are recycled. listType is read at
        // tap time.
        holder.setOnItemClickListener(remind -> {
            if (listener != null) listener.onItemClick(remind, listType);
        });
    }

    @Override
    public int getItemCount() {
        return undo().size() + done().size();
    }
}
