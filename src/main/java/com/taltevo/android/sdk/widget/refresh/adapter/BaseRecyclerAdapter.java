/*
 * Keeps the items in mList and turns the RecyclerView hooks into subclass hooks. Holder creation
 * also receives the item click listener, and binding receives the item at that position together
 * with its view type. A slide-in animation at attach time is limited by mLastPosition, the highest
 * position already animated.
 */
package com.taltevo.android.sdk.widget.refresh.adapter;

import android.animation.ObjectAnimator;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items: subclasses make the holders and bind an item;
 * {@link #refresh(Collection)} replaces the items. New rows slide in unless the open animation is
 * switched off.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    private final List<T> mList = new ArrayList<>();
    private OnMildItemClickListener mListener;
    private boolean mOpenAnimationEnable = true;
    /**
     * Rows at or below this position do not animate again when scrolled back into view;
     * refresh(Collection) resets it to -1.
     */
    private int mLastPosition = -1;

    protected abstract SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnMildItemClickListener itemClickListener);

    protected abstract void onBindViewHolder(SmartViewHolder holder, T item, int position, int viewType);

    @NonNull
    @Override
    public SmartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is handed over only when a holder is made, so set it before the list
        // creates rows; holders made earlier are not updated here.
        return onCreateViewHolder(parent, viewType, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull SmartViewHolder holder, int position) {
        onBindViewHolder(holder, mList.get(position), position, getItemViewType(position));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull SmartViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        if (mOpenAnimationEnable && position > mLastPosition) {
            mLastPosition = position;
            // Starts half the row's height lower and slides up over 200 ms; an 80px row starts
            // 40px down.
            ObjectAnimator.ofFloat(holder.itemView, "translationY", holder.itemView.getHeight() / 2f, 0).setDuration(200).start();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T get(int position) {
        return mList.get(position);
    }

    public void setOnItemClickListener(OnMildItemClickListener listener) {
        mListener = listener;
    }

    public void setOpenAnimationEnable(boolean enable) {
        mOpenAnimationEnable = enable;
    }

    /** Binds the rows again (e.g. after a change of the selection). */
    public BaseRecyclerAdapter<T> refresh() {
        // Keeps mLastPosition, so rows already shown do not slide in again.
        notifyDataSetChanged();
        return this;
    }

    /** Replaces the items with the given ones. */
    public BaseRecyclerAdapter<T> refresh(Collection<T> collection) {
        mList.clear();
        if (collection != null) {
            mList.addAll(collection);
        }
        mLastPosition = -1;
        notifyDataSetChanged();
        return this;
    }
}
