/*
 * Shows one level of a cascading picker as a list of options and reports which option the user
 * taps. The level index, the current selection, the option list and a one-time scroll flag come
 * from the fragment arguments in parseData. The lazy load then fills the adapter and, once,
 * scrolls to the selected row. A tap updates the selection, repaints the tick and tells the
 * registered Callback the level, the option and whether it differs from the previous choice.
 * Subclasses supply parsing, equality and row binding for their item type.
 */
package com.taltevo.android.modual.form.component.editor.switcher.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.refresh.adapter.BaseRecyclerAdapter;
import com.taltevo.android.sdk.widget.refresh.adapter.SmartViewHolder;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.vendor.modual.task.fragment.LazyloadFragment;

import java.util.List;

public abstract class BaseCascadeItemFragment<Item> extends LazyloadFragment implements CascadeConstant {

    /**
     * Position of this level in the cascade, with 0 as the top level. It is echoed back in every
     * Callback.onSelected call so the panel knows which tab changed.
     */
    private int index;
    protected Item selected; // 已经选中的选项
    protected List<Item> cascadeOptionDTOS; // 当前选项列表
    /**
     * Both parse hooks receive the raw argument strings, which may be null when the key is absent.
     */
    protected abstract Item parseSelected(String str);
    protected abstract List<Item> parseOptions(String str);
    // 判断两个选定的item是否相等
    protected abstract boolean isItemEquals(Item a, Item b);

    // 绑定数据
    protected abstract void bindItemData(TextView tvTitle, ImageView ivChoose, Item item, Item selected);

    @Override
    protected int setContentView() {
        return R.layout.fragment_cascade_item;
    }

    @Override
    protected void parseData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to index 0 and to needLocation = true, so a level built
            // without the flag still scrolls to its selection on first load.
            index = bundle.getInt("index", 0);
            selected = parseSelected(bundle.getString("selectedText"));
            cascadeOptionDTOS = parseOptions(bundle.getString("list"));
            needLocation = bundle.getBoolean("needLocation", true);
        }
    }

    private RecyclerView recyclerView;

    private ListAdapter adapter;
    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The row position i is used directly as an index into cascadeOptionDTOS, so the
                // adapter must have been refreshed from this same list.
                Item item = cascadeOptionDTOS.get(i);
                // hasChanged must be computed before selected is overwritten on the next line.
                // Tapping the already-ticked row therefore reports false.
                boolean hasChanged = !isItemEquals(selected, item);
                selected = item;
                adapter.setSelected(selected);
                if (callback != null) {
                    callback.onSelected(index, cascadeOptionDTOS.get(i), hasChanged);
                }
            }
        });
        adapter.setOpenAnimationEnable(false);
    }

    /**
     * One-shot flag: cleared the first time the list scrolls to the selection, so later lazy loads
     * leave the scroll position alone.
     */
    private boolean needLocation;
    @Override
    protected void lazyLoad() {
        // The selection is pushed before the list so the first bind already shows the correct
        // tick.
        adapter.setSelected(selected);
        if (cascadeOptionDTOS != null) {
            adapter.refresh(cascadeOptionDTOS);
            // 滚动到所选中的条目
            if (needLocation) {
                needLocation = false;
                // Finds the index of the first option equal to the selection. For options [A, B,
                // C] with B selected, the loop breaks at position 1.
                int position = 0;
                for (Item item : cascadeOptionDTOS) {
                    if (isItemEquals(item, selected)) {
                        break;
                    }
                    position ++;
                }
                int finalPosition = position;
                // The scroll waits for the next pre-draw so the RecyclerView has been laid out.
                // The listener removes itself so the scroll happens only once, and the post defers
                // it until after that layout pass.
                recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                layoutManager.scrollToPositionWithOffset(finalPosition, 0);
                            }
                        });
                        return true;
                    }
                });
            }
        }
    }

    public Item getSelected() {
        return selected;
    }

    private Callback<Item> callback;
    public void setCallback(Callback<Item> callback) {
        this.callback = callback;
    }

    public interface Callback<T> {
        void onSelected(int index, T item, boolean isNew);
    }

    /**
     * Keeps its own copy of the selection for binding. setSelected triggers a full refresh so the
     * previously ticked row is repainted too.
     */
    class ListAdapter extends BaseRecyclerAdapter<Item> {

        private Item selected;

        public void setSelected(Item selected) {
            this.selected = selected;
            refresh();
        }

        @Override
        protected SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnMildItemClickListener mildItemClickListener) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cascade, parent, false), mildItemClickListener);
        }

        @Override
        protected void onBindViewHolder(SmartViewHolder holder, Item item, int position, int viewType) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bindData(item, selected);
        }

        class ViewHolder extends SmartViewHolder {

            private TextView tvTitle;
            private ImageView ivChoose;

            public ViewHolder(View itemView, OnMildItemClickListener mildItemClickListener) {
                super(itemView, mildItemClickListener);
                tvTitle = findViewById(R.id.tv_title);
                ivChoose = findViewById(R.id.iv_choose);
                ivChoose.setImageDrawable(TintUtils.tintDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.task_management_workbench_tick_icon), ContextCompat.getColor(itemView.getContext(), R.color.sdk_color_theme)));
            }

            public void bindData(Item cascadeOptionDTO, Item selected) {
                // Null entries in the option list bind nothing and keep whatever the recycled row
                // showed.
                if (cascadeOptionDTO == null) {
                    return;
                }
                bindItemData(tvTitle, ivChoose, cascadeOptionDTO, selected);
            }
        }

    }

    @Override
    protected void onHide() {
    }

    @Override
    public void onVisible() {

    }
}
