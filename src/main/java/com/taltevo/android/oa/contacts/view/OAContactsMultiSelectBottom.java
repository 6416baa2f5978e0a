/*
 * Builds the bottom bar of a multi-select contacts screen: a strip of chips (text tags or avatar
 * pictures) for the current selection, a "more" area and a confirm button that shows the count.
 * getView must run first, because it inflates the layout and binds the fields that every setList*
 * method uses. Each setList* method updates the button at once, then posts a pass to the strip so
 * that its measured width is known. That pass adds chips until their estimated widths reach the
 * strip width, then shows the "more" area and stops. Button, more-icon and chip taps all go to one
 * OnMoreClickListener.
 */
package com.taltevo.android.oa.contacts.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.base.utils.OAViewUtils;
import com.taltevo.android.oa.contacts.bean.OAContactsDepartmentSelectItem;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectLabel;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode;
import com.taltevo.rest.flow.FlowUserSelectionType;
import com.taltevo.rest.neworganization.LabelDTO;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.CollectionUtils;

public class OAContactsMultiSelectBottom {

    private Context context;
    private LinearLayout mllTagContent;
    private ImageView mIvMore;
    /**
     * Overwritten by each createTagView call; the setList methods read its paint right after
     * creating a chip, so text is measured with the newest chip's TextView.
     */
    private TextView mTvTag;
    /**
     * Holds only the avatar view of the most recently created picture chip.
     */
    private CircleImageView mCivAvatar;
    /**
     * When true, disabled items are shown ahead of the selected ones, and the confirm button stays
     * enabled even with nothing selected.
     */
    private boolean allowIsEmpty;
    private LinearLayout mllMore;
    private SubmitMaterialButton mSmtSure;
    /**
     * May be null; every click handler checks it before calling, so taps before a listener is set
     * do nothing.
     */
    private OnMoreClickListener listener;


    /**
     * Only stores the arguments; no views exist until getView is called.
     */
    public OAContactsMultiSelectBottom(Context context,boolean allowIsEmpty) {
        this.context=context;
        this.allowIsEmpty=allowIsEmpty;
    }

    /**
     * Inflates with attachToRoot false, so the caller must add the returned view itself; the
     * setList* methods dereference the fields bound here and fail if called before this.
     */
    public View getView(@NotNull ViewGroup viewGroup) {
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.layout_oa_contacts_multi_select_bottom, viewGroup, false);
        mllTagContent = contentView.findViewById(R.id.ll_tag_content);
        mIvMore = contentView.findViewById(R.id.iv_more);
        mllMore = contentView.findViewById(R.id.ll_more);
        mSmtSure = contentView.findViewById(R.id.mbt_sure);
        // Stays disabled until a setList* call finds a non-empty list or allowIsEmpty permits an
        // empty one.
        mSmtSure.setEnabled(false);
        mSmtSure.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(listener!=null){
                    listener.onSureClick();
                }
            }

        });
        mIvMore.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(listener!=null){
                    listener.onMoreClick();
                }
            }
        });
        return contentView;
    }

    /**
     * Merges disabled and selected labels, sets the confirm text, then lays out chips for the
     * merged list. Example: allowIsEmpty true, 2 disabled and 3 selected gives 5 entries and
     * formerDisableSize 2; with allowIsEmpty false it is always 0.
     */
    public void setList(@NotNull List<OAContactsSelectLabel> list, @NotNull List<OAContactsSelectLabel> disableList) {
        List<OAContactsSelectLabel> labelList=new ArrayList<>();
        int formerDisableSize=0;
        if(allowIsEmpty){
            labelList.addAll(disableList);
        }
        labelList.addAll(list);
        // number of disabled items placed ahead of the selected ones
        formerDisableSize=labelList.size()-list.size();

        final int finalFormerDisableSize=formerDisableSize;

        // Empty result clears the chips; the button is enabled only if an empty selection is
        // allowed, and shows the plain confirm text without a count.
        if(labelList.isEmpty()){
            mllTagContent.removeAllViews();
            mSmtSure.setEnabled(allowIsEmpty);
            mSmtSure.setText(R.string.confirm);
            mllMore.setVisibility(View.INVISIBLE);
            return;
        }
        mSmtSure.setEnabled(true);
        // The count includes the disabled entries when allowIsEmpty is true, e.g. 5 in the example
        // above.
        String sure = context.getString(R.string.oa_contacts_confirm_format, labelList.size());
        mSmtSure.setText(sure);
        // Posted because the strip's width is 0 until it has been laid out; running later also
        // means the chips from the previous call are removed first.
        mllTagContent.post(() -> {
            int contentWidth = mllTagContent.getWidth();
            mllTagContent.removeAllViews();
            int accumulateWidth = 0;
            int i=0;
            int position;
            for ( i = 0; i < labelList.size(); i++) {
                // Maps the merged index back into the selected list: with 2 disabled entries, i=3
                // gives position 1. Disabled entries give negative values, which are clamped to 0.
                position=i-finalFormerDisableSize;
                if(position<0) {
                    position=0;
                }
                OAContactsSelectLabel label = labelList.get(i);
                // select status 3 marks an item that cannot be removed
                boolean isUnEdit = label.getSelectStatus() == 3;
                // type 2 is a label
                if (label.getType() == 2) {
                    LabelDTO labelDTO = label.getLabelDTO();
                    if (labelDTO!=null) {
                        String name = labelDTO.getName()==null?"":labelDTO.getName();
                        View tagView = createTagView(name, mllTagContent,position, isUnEdit);
                        // Width estimate is the text width plus 40dp for the icon and padding.
                        // Example: 60px of text at density 2 gives 60 + 80 = 140px.
                        int viewWidth = OAViewUtils.measureTextWidth(mTvTag.getPaint(), name)
                                + DensityUtils.dp2px(context, 40.0F);
                        mllTagContent.addView(tagView);
                        accumulateWidth += viewWidth;
                        // The chip that crosses the strip width is still added before the loop
                        // stops; any remaining entries get no chip and are reachable only through
                        // "more".
                        if (accumulateWidth >= contentWidth) {
                            mllMore.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            mllMore.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same merge, count and layout scheme as setList, for departments. Every entry gets a chip
     * named from its organization DTO, with the default tag icon.
     */
    public void setListDepartment(@NotNull List<OAContactsDepartmentSelectItem> list, @NotNull List<OAContactsDepartmentSelectItem> disableList) {
        List<OAContactsDepartmentSelectItem> departmentSelectItems=new ArrayList<>();
        int formerDisableSize=0;
        if(allowIsEmpty){
            departmentSelectItems.addAll(disableList);
        }
        departmentSelectItems.addAll(list);
        // number of disabled items placed ahead of the selected ones
        formerDisableSize=departmentSelectItems.size()-list.size();

        final int finalFormerDisableSize=formerDisableSize;

        if(departmentSelectItems.isEmpty()){
            mllTagContent.removeAllViews();
            mSmtSure.setEnabled(allowIsEmpty);
            mSmtSure.setText(R.string.confirm);
            mllMore.setVisibility(View.INVISIBLE);
            return;
        }
        mSmtSure.setEnabled(true);
        String sure = context.getString(R.string.oa_contacts_confirm_format, departmentSelectItems.size());
        mSmtSure.setText(sure);
        mllTagContent.post(() -> {
            int contentWidth = mllTagContent.getWidth();
            mllTagContent.removeAllViews();
            int accumulateWidth = 0;
            int i=0;
            int position;
            for ( i = 0; i < departmentSelectItems.size(); i++) {
                position=i- finalFormerDisableSize;
                if(position<0) {
                    position=0;
                }
                OAContactsDepartmentSelectItem label = departmentSelectItems.get(i);
                // Same status value 3 as for labels marks an entry whose chip shows the overlay
                // and ignores delete taps.
                boolean isUnEdit = label.getSelectedStatus() == 3;
                String name=label.getOrganizationDTO().getName();
                View tagView = createTagView(name, mllTagContent,position, isUnEdit);
                int viewWidth = OAViewUtils.measureTextWidth(mTvTag.getPaint(), name)
                        + DensityUtils.dp2px(context, 40.0F);
                mllTagContent.addView(tagView);
                accumulateWidth += viewWidth;
                if (accumulateWidth >= contentWidth) {
                    mllMore.setVisibility(View.VISIBLE);
                    break;
                } else {
                    mllMore.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Same merge and count scheme as setList, but each entry becomes an avatar chip taken from its
     * contact DTO.
     */
    public void setListContact(@NotNull List<OAContactsMultipleItem> list, @NotNull List<OAContactsMultipleItem> disableList) {
        List<OAContactsMultipleItem> multipleItemList=new ArrayList<>();
        int formerDisableSize=0;
        if(allowIsEmpty){
            multipleItemList.addAll(disableList);
        }
        multipleItemList.addAll(list);
        formerDisableSize=multipleItemList.size()-list.size();

        final int finalFormerDisableSize=formerDisableSize;
        if(multipleItemList.isEmpty()){
            mllTagContent.removeAllViews();
            mSmtSure.setEnabled(allowIsEmpty);
            mSmtSure.setText(R.string.confirm);
            mllMore.setVisibility(View.INVISIBLE);
            return;
        }
        mSmtSure.setEnabled(true);
        String sure = context.getString(R.string.oa_contacts_confirm_format, multipleItemList.size());
        mSmtSure.setText(sure);
        mllTagContent.post(() -> {
            int contentWidth = mllTagContent.getWidth();
            mllTagContent.removeAllViews();
            int accumulateWidth = 0;
            int i=0;
            int position;
            for ( i = 0; i < multipleItemList.size(); i++) {
                OAContactsMultipleItem multipleItem = multipleItemList.get(i);
                OrganizationMemberDetailDTO contactDTO = multipleItem.getContactDTO();
                boolean isUnEdit = multipleItem.getSelectStatus() == 3;
                position=i- finalFormerDisableSize;
                if(position<0) {
                    position=0;
                }
                View tagView = createPicView(contactDTO.getAvatar(), mllTagContent,position, isUnEdit);
                // Avatar chips use a fixed 40dp estimate, so at density 2 a 400px strip holds 5
                // chips, and the fifth reaches 400 and shows "more".
                int viewWidth = DensityUtils.dp2px(context, 40.0F);
                mllTagContent.addView(tagView);
                accumulateWidth += viewWidth;
                if (accumulateWidth >= contentWidth) {
                    mllMore.setVisibility(View.VISIBLE);
                    break;
                } else {
                    mllMore.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    /**
     * Shows flow-user selections with no disabled list, so the chip position is the list index
     * itself and no chip is ever marked uneditable.
     */
    public void setListFlowUserSelected(@NotNull List<FlowUserItemNode> nodeList){

        // CollectionUtils.isEmpty also treats a null list as empty, so null takes the same path as
        // an empty selection.
        if(CollectionUtils.isEmpty(nodeList)){
            mllTagContent.removeAllViews();
            mSmtSure.setEnabled(allowIsEmpty);
            mSmtSure.setText(R.string.confirm);
            mllMore.setVisibility(View.INVISIBLE);
            return;
        }
        mSmtSure.setEnabled(true);
        String sureStr = context.getString(R.string.oa_contacts_confirm_format, nodeList.size());
        mSmtSure.setText(sureStr);
        mllTagContent.post(() -> {
            int contentWidth = mllTagContent.getWidth();
            mllTagContent.removeAllViews();
            int accumulateWidth = 0;
            int size = nodeList.size();

            for (int i = 0; i < size; i++) {
                FlowUserItemNode item = nodeList.get(i);
                boolean isUnEdit = false;
                int viewWidth;
                View tagView;
                // People become avatar chips with the fixed 40dp width; every other node becomes a
                // text chip whose icon depends on its selection type.
                if(item.isPerson()){
                    tagView = createPicView(item.getAvatarUrl(), mllTagContent,i, isUnEdit);
                    viewWidth = DensityUtils.dp2px(context, 40.0F);
                }else{
                    FlowUserSelectionType type = item.getSelectionType();
                    // A missing selection type is treated as VARIABLE, which keeps the tag icon.
                    if(type==null){
                        type = FlowUserSelectionType.VARIABLE;
                    }
                    String title = item.getTitle();
                    int iconResId = R.drawable.organization_selected_tag_icon;
                    // POSITION and MANAGER share the post icon; any type not listed here keeps the
                    // tag icon set above.
                    switch (type){

                        case DEPARTMENT:
                            iconResId = R.drawable.organization_selected_department_icon;
                            break;

                        case POSITION:
                        case MANAGER:
                            iconResId = R.drawable.organization_selected_post_icon;
                            break;

                        case VARIABLE:
                            iconResId = R.drawable.organization_selected_tag_icon;
                            break;

                        default:
                            break;
                    }
                    // The width below is measured after this call because createTagView rebinds
                    // mTvTag to this chip's text view.
                    tagView = createTagView(title, iconResId, mllTagContent,i, false);
                    viewWidth = OAViewUtils.measureTextWidth(mTvTag.getPaint(), title)
                            + DensityUtils.dp2px(context, 40.0F);

                }

                mllTagContent.addView(tagView);
                accumulateWidth += viewWidth;
                if (accumulateWidth >= contentWidth) {
                    mllMore.setVisibility(View.VISIBLE);
                    break;
                } else {
                    mllMore.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    /**
     * Uses the tag icon, which is the icon used by label and department chips.
     */
    private View createTagView(String name, @NotNull ViewGroup viewGroup,int position,boolean isUnEdit) {
        return createTagView(name,R.drawable.organization_selected_tag_icon,viewGroup,position,isUnEdit);
    }

    /**
     * Inflates a chip without attaching it; the caller adds it to the strip. Binding mTvTag here
     * is what lets the callers measure the new chip's text.
     */
    private View createTagView(String name,int imageResId, @NotNull ViewGroup viewGroup,int position,boolean isUnEdit) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_oa_contacts_muiti_select_tag, viewGroup, false);
        ImageView mIvUnEdit = view.findViewById(R.id.iv_unedit);
        mTvTag = view.findViewById(R.id.tv_tag);
        mTvTag.setText(name);
        mTvTag.setCompoundDrawablesWithIntrinsicBounds(imageResId, 0, 0, 0);
        mIvUnEdit.setVisibility(isUnEdit ? View.VISIBLE : View.GONE);
        // Posted so the chip has its laid-out size; the overlay is then stretched to cover the
        // whole chip.
        view.post(()->{
            mIvUnEdit.setLayoutParams(new RelativeLayout.LayoutParams(view.getWidth(),view.getHeight()));
        });
        view.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(listener!=null) {
                    // While "more" is visible, a tap on any chip opens "more" instead of deleting.
                    // Otherwise only editable chips report their position for deletion.
                    if (mllMore.getVisibility() != View.VISIBLE) {
                        if(!isUnEdit){
                            listener.onDeleteClick(position);
                        }
                    } else {
                        listener.onMoreClick();
                    }
                }
            }
        });
        return view;
    }


    /**
     * Builds an avatar chip; the avatar URL and the default user_avatar_icon drawable are passed
     * to RequestManager.applyPortrait for the avatar view.
     */
    private View createPicView(String icon, @NotNull ViewGroup viewGroup,int position,boolean isUnEdit) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_oa_contacts_muiti_select_picture, viewGroup, false);
        mCivAvatar = view.findViewById(R.id.civ_avatar);
        ImageView mIvUnEdit = view.findViewById(R.id.iv_unedit);
        mIvUnEdit.setVisibility(isUnEdit ? View.VISIBLE : View.GONE);
        RequestManager.applyPortrait(mCivAvatar, R.drawable.user_avatar_icon, icon);
        view.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(listener!=null) {
                    // Uses the same tap rule as text chips: "more" wins while it is shown, and
                    // uneditable chips never report a delete.
                    if (mllMore.getVisibility() != View.VISIBLE) {
                        if(!isUnEdit){
                            listener.onDeleteClick(position);
                        }
                    } else {
                        listener.onMoreClick();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Replaces any earlier listener; only one receives the events.
     */
    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the bar's events. onMoreClick comes from the more icon or from any chip while
     * "more" is shown, onSureClick from the confirm button, and onDeleteClick with a chip's
     * position.
     */
    public interface OnMoreClickListener{
         void onMoreClick();
         void onSureClick();
         void onDeleteClick(int position);
    }

}
