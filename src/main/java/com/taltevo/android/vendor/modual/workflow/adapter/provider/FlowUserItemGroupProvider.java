/*
 * Binds the collapsible group header rows (view type 0) and rotates their arrow to show whether
 * the group is open. A tap toggles the group through the adapter and passes
 * EXPAND_COLLAPSE_PAYLOAD. That payload makes the header rebind through the payload overload, so
 * it animates its arrow instead of being redrawn in full.
 */
package com.taltevo.android.vendor.modual.workflow.adapter.provider;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemGroupNode;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class FlowUserItemGroupProvider extends BaseNodeProvider {

    /**
     * This value is recognised only by the payload overload of convert; other payload values leave
     * the row as it is.
     */
    public static final int EXPAND_COLLAPSE_PAYLOAD = 110;

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_oa_contacts_select_group;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        FlowUserItemGroupNode node = (FlowUserItemGroupNode) baseNode;
        String groupName = FlowUserItemGroupNode.getTypeName(node.getType());
        baseViewHolder.setText(R.id.tv_group_name, groupName)
                .setImageResource(R.id.iv_arrow, R.drawable.organization_tag_group_fold_icon);

        // A full bind snaps the arrow to its final angle with no animation, so recycled views
        // never show a rotation halfway through.
        setArrowSpin(baseViewHolder, baseNode, false);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item, @NotNull List<?> payloads) {
        for (Object payload : payloads) {
            if (payload instanceof Integer && ((Integer) payload).intValue() == EXPAND_COLLAPSE_PAYLOAD) {
                // Animate the transition
                setArrowSpin(helper, item, true);
            }
        }
    }

    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        FlowUserItemGroupNode entity = (FlowUserItemGroupNode) data;
        ImageView imageView = helper.getView(R.id.iv_arrow);
        // Expanded shows the arrow at 90 degrees and collapsed at 0. The animated and direct
        // branches reach the same angles, so an animation that is cut short still ends correctly
        // on the next full bind.
        if (entity.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(90f)
                        .start();
            } else {
                imageView.setRotation(90f);
            }

        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f)
                        .start();
            } else {
                imageView.setRotation(0f);
            }
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        // The header's own position is passed in, so the children directly after it are inserted
        // or removed.
        getAdapter().expandOrCollapse(position, true, true, EXPAND_COLLAPSE_PAYLOAD);
    }
}
