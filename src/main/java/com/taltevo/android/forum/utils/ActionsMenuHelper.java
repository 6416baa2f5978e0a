/*
 * Adds a round action button to a fragment's root layout, asks the server for the forum's service
 * types as soon as it is built, and turns the reply into either a direct launch or a popup list.
 * The constructor inflates the button, creates a PostHandler whose requests run through the
 * fragment, and sends the request. onComplete passes the reply to initFloatingMenu, which stores
 * the list and builds the RecyclerView content that showPopWindow wraps in a PopupWindow. Button
 * and row clicks reach actionActivity, and the host window stays dimmed while the popup is open.
 */
package com.taltevo.android.forum.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.forum.ForumConstant;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.activity.NewTopicActivity;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.modual.activity.activity.AddActivityActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.ForumModuleType;
import com.taltevo.rest.forum.ForumServiceType;
import com.taltevo.rest.forum.ForumServiceTypeDTO;
import com.taltevo.rest.forum.ListForumServiceTypesResponse;
import com.taltevo.rest.forum.ListForumServiceTypesRestResponse;
import com.taltevo.rest.ui.user.ActivityLocationScope;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Hosts a floating action button in the given root layout and, once the forum service types
 * arrive, either opens the single available action directly or shows a popup list of them. The
 * list of service types is kept by this helper.
 */
public class ActionsMenuHelper {

    /**
     * Inflated button layout added to mRootLayout; it is hidden when a reply carries no service
     * types and detached by removeFromView.
     */
    private View mView;
    private ViewGroup mRootLayout;
    private PopupWindow mPopupWindow;
    private ImageButton mBtnAction;
    /**
     * Host activity taken from the fragment once in the constructor; used for resources, window
     * dimming and starting screens.
     */
    private Activity mContext;
    /**
     * Popup content, inflated again by each non-empty reply; initFloatingMenu clears mPopupWindow
     * at the same time, so the next show wraps this new view.
     */
    private View rvViewLayout;

    private PostHandler mHandler;
    private BaseFragment mFragment;
    /**
     * Null until a non-empty reply arrives; the button ignores clicks while it is null or empty,
     * and popup row positions index into it.
     */
    private List<ForumServiceTypeDTO> mServiceTypeDTOS;

    /**
     * Assigned by showPopWindow when it builds a popup; the row and footer holders read it at
     * click time, not when they are created.
     */
    public OnItemClickListener mOnItemClickListener;

    /**
     * Sent with the service type request and passed on to every editor screen that is launched.
     */
    private Long mForumEntryId = 0L;
    /**
     * Passed as the tag to each editor screen; nothing in this class assigns it another value.
     */
    private String mTag = "";

    /**
     * The fields must be set before init, which needs mContext and mRootLayout. The handler must
     * exist before the request is sent, hence init, then initHandler, then the request.
     * fragment.getActivity() is read here, so the fragment has to be attached when this runs.
     */
    public ActionsMenuHelper(BaseFragment fragment, ViewGroup rootLayout, long forumEntryId) {
        mFragment = fragment;
        mRootLayout = rootLayout;
        mContext = fragment.getActivity();
        mForumEntryId = forumEntryId;
        init();
        initHandler();

        listForumServiceTypesReq();
    }

    /**
     * Can be called again to refresh; each non-empty reply replaces the stored list and the popup
     * content.
     */
    public void listForumServiceTypesReq(){
        mHandler.listForumServiceTypesReq(mForumEntryId);
    }

    /**
     * Icons looked up by index: bindData uses 1 for topics, 2 for activities, 3 for polls and 4
     * for both task types; indexes 0 and 5 are not read in this class.
     */
    public static int[] categoryResourceId = new int[]{
            R.drawable.forum_type_all_icon,
            R.drawable.forum_type_topic_icon,
            R.drawable.forum_type_activity_icon,
            R.drawable.forum_type_vote_icon,
            R.drawable.forum_type_article_icon,
            R.drawable.forum_type_article_icon,
    };

    /**
     * The button background is a state list: the pressed state gets the pressed theme tint and
     * every other state the normal tint. StateListDrawable picks the first entry that matches, and
     * the empty state set matches everything, so the pressed entry has to be added first.
     */
    private void init() {
        // Inflated without a parent, so addView below gives it the root layout's default layout
        // parameters.
        mView = LayoutInflater.from(mRootLayout.getContext()).inflate(R.layout.btn_info_flow_menu, null);
        mBtnAction = (ImageButton) mView.findViewById(R.id.btn_actions_menu);
        mRootLayout.addView(mView);

        Drawable shapeDrawable = ContextCompat.getDrawable(mContext, R.drawable.service_square_edit_btn_circle_normal);
        Drawable backgroundDrawable = TintUtils.tintDrawable(shapeDrawable, ContextCompat.getColor(mContext, R.color.sdk_color_theme));
        backgroundDrawable.setBounds(0, 0, backgroundDrawable.getMinimumWidth(), backgroundDrawable.getMinimumHeight());

        Drawable shapeDrawable2 = ContextCompat.getDrawable(mContext, R.drawable.service_square_edit_btn_circle_normal);
        Drawable backgroundDrawable2 = TintUtils.tintDrawable(shapeDrawable2, ContextCompat.getColor(mContext, R.color.sdk_color_theme_pressed));
        backgroundDrawable2.setBounds(0, 0, backgroundDrawable2.getMinimumWidth(), backgroundDrawable2.getMinimumHeight());

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, backgroundDrawable2);
        stateListDrawable.addState(new int[]{}, backgroundDrawable);
        mBtnAction.setBackgroundDrawable(stateListDrawable);

        mBtnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a non-empty reply is stored, clicks do nothing.
                if(CollectionUtils.isEmpty(mServiceTypeDTOS)){
                    return;
                }

                // With exactly one type the popup is skipped and that type is launched directly.
                if(mServiceTypeDTOS.size() == 1){
                    actionActivity(mServiceTypeDTOS.get(0));
                    return;
                }
                showPopWindow();
            }
        });
    }

    /**
     * Only detaches the button; any request already sent and the stored list stay as they are.
     */
    public void removeFromView() {
        if (mRootLayout != null && mView !=null )
        mRootLayout.removeView(mView);
    }

    /**
     * The popup and its click listener are built once per content view and then reused.
     * initFloatingMenu clears mPopupWindow, so new content gets a new popup. Each show places the
     * popup relative to the button and then dims the host window.
     */
    private void showPopWindow(){
        if (mPopupWindow == null){
            mPopupWindow = new PopupWindow(rvViewLayout, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setWidth(mContext.getResources().getDimensionPixelSize(R.dimen.dialog_actions_menu_item_width));
            // A transparent background, together with the focusable and outside-touchable
            // settings, lets a tap outside or the back key dismiss the popup, and dismissal runs
            // the listener that restores full opacity.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);

            mPopupWindow.update();
            /**
             * 关闭时恢复背景透明度
             */
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });

            // The listener is stored on the helper, not on the adapter, and the holders read it
            // when clicked, so it serves whichever adapter the current content view holds.
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The adapter position matches the index in this helper's service type list
                    // only because the adapter was built from that same list.
                    actionActivity(mServiceTypeDTOS.get(position));

                    if(mPopupWindow != null){
                        mPopupWindow.dismiss();
                    }
                }

                @Override
                public void onItemFooterClick() {
                    // The footer row only closes the popup.
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });


        }

        // The position is recomputed on every show, so it follows wherever the button currently
        // is.
        int[] pos = calculatePopWindowPos(mBtnAction, rvViewLayout);
        mPopupWindow.showAtLocation(mBtnAction, Gravity.START | Gravity.TOP, pos[0], pos[1]);

        /**
         * 创建变暗的背景效果
         */
        backgroundAlpha(0.5f);
    }

    /**
     * Returns the screen x and y for the popup's top-left corner, aligned to the right edge of the
     * screen. measure(0, 0) passes unspecified specs, so the content reports its natural size
     * before it is ever shown.
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();

        final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        final int screenHeight = windowManager.getDefaultDisplay().getHeight();
        final int screenWidth  = windowManager.getDefaultDisplay().getWidth();

        contentView.measure(0, 0);
        final int contentHeight = contentView.getMeasuredHeight();
        final int contentWidth  = contentView.getMeasuredWidth();

        // 下方空间不足时在按钮上方弹出
        boolean bottom = screenHeight - (anchorLoc[1]) - anchorHeight < contentHeight;
        // Example: screen height 1920, button top 1700 and height 150, content height 400. 1920 -
        // 1700 - 150 = 70 is less than 400, so the popup opens upward. y = 1700 - 400 + 135 =
        // 1435, which puts its bottom at 1835, a tenth of the button above the button's bottom
        // edge. x is pulled in by a tenth of the button width.
        if (bottom) {
            windowPos[0] = screenWidth - contentWidth - anchorView.getMeasuredWidth() / 10;
            windowPos[1] = anchorLoc[1] - contentHeight + (anchorView.getMeasuredHeight()/10) * 9;
        } else {
            // With room below, the popup sits flush against the right edge of the screen, directly
            // under the button.
            windowPos[0] = screenWidth - contentWidth;
            windowPos[1] =  anchorLoc[1] + anchorHeight;
        }
        return windowPos;

    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Sets the window alpha, then uses an exact comparison with 1. Only 1f, as passed by the
        // dismiss listener, clears FLAG_DIM_BEHIND; any other value sets it.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Shows the service types followed by one footer row. Positions 0 to size-1 map to the list
     * passed in, and position size is the footer; for example, three types give four rows with the
     * footer at position 3.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        List<ForumServiceTypeDTO> forumServiceTypeDTOS;

        public MyAdapter(List<ForumServiceTypeDTO> forumServiceTypeDTOS){
            this.forumServiceTypeDTOS = forumServiceTypeDTOS;
        }

        private static final  int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;



        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = null;
            // Any view type other than the two constants yields null; getItemViewType only ever
            // returns those two.
            switch (viewType){
                case TYPE_ITEM:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_actions_menu_item,parent, false);
                    return new ViewHolder(view);
                case TYPE_FOOTER:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_actions_menu_item_footer,parent, false);
                    return new FooterViewHolder(view);
            }
            return null;
        }

        public class ViewHolder extends RecyclerView.ViewHolder{

            TextView tvContent;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvContent = itemView.findViewById(R.id.tv_item_action_menu);

                // getAdapterPosition is read when the click happens, so the index reflects the
                // row's current place in the list.
                itemView.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        if(mOnItemClickListener != null){
                            mOnItemClickListener.onItemClick(getAdapterPosition());
                        }
                    }
                });
            }

            /**
             * An unknown code, or a known type without a case here, leaves the row's text and icon
             * as they were.
             */
            private void bindData(ForumServiceTypeDTO item){
                ForumServiceType serviceType = ForumServiceType.fromCode(item.getServiceType());
                if(serviceType == null){
                    return;
                }

                switch (serviceType){
                    case ACTIVITY:
                        setTextview(tvContent, R.string.menu_new_activity, categoryResourceId[2]);
                        break;
                    case TOPIC:
                        setTextview(tvContent, R.string.menu_new_topic, categoryResourceId[1]);
                        break;
                    case POLL:
                        setTextview(tvContent, R.string.menu_new_vote, categoryResourceId[3]);
                        break;
                    case PM_TASK_REPAIR:
                        setTextview(tvContent, R.string.menu_new_property_repair, categoryResourceId[4]);
                        break;
                    case PM_TASK_ADVICE:
                        setTextview(tvContent, R.string.menu_new_advice, categoryResourceId[4]);
                        break;
                }
            }
        }


        public class FooterViewHolder extends RecyclerView.ViewHolder{

            public FooterViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        if(mOnItemClickListener != null){
                            mOnItemClickListener.onItemFooterClick();
                        }
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The footer has nothing to bind; its view comes entirely from its layout.
            if(holder instanceof ViewHolder){
                ForumServiceTypeDTO item = forumServiceTypeDTOS.get(position);
                ((ViewHolder) holder).bindData(item);
            }else if(holder instanceof FooterViewHolder){

            }
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer; a null list gives a count of 0, so this is
            // then never asked.
            if(position +1 == getItemCount()){
                return TYPE_FOOTER;
            } else{
                return TYPE_ITEM;
            }
        }

        @Override
        public int getItemCount() {
            if(forumServiceTypeDTOS != null){
                // One extra row for the footer; a null list shows nothing, not even the footer.
                return forumServiceTypeDTOS.size() + 1;
            }
            return 0;
        }

        private void setTextview(TextView textView, int resId, int drawableId) {
            textView.setText(mContext.getString(resId));
            Drawable drawable = mContext.getResources().getDrawable(drawableId);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first; the icon goes at the start of the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }

    }

    /**
     * onItemClick receives the adapter position of a type row; onItemFooterClick is for the footer
     * row.
     */
    public  interface OnItemClickListener {
    void onItemClick(int position);
    void onItemFooterClick();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * A non-empty service URI takes priority and is dispatched as is. Otherwise the type code
     * picks an editor: only ACTIVITY, TOPIC and POLL start a screen here, and other types or
     * unknown codes do nothing.
     */
    private void actionActivity(ForumServiceTypeDTO item){
        if(!Utils.isNullString(item.getServiceUri())){
            ModuleDispatchingController.forward(mContext, null, item.getServiceUri());
            return;
        }
        ForumServiceType serviceType = ForumServiceType.fromCode(item.getServiceType());
        if(serviceType == null){
            return;
        }
        // The forum id is read from ActionsMenuInstance at launch time rather than held by this
        // helper.
        Long forumId = ActionsMenuInstance.getInstance().getForumId();
        switch (serviceType){
            case ACTIVITY:
                AddActivityActivity.actionActivity(mContext, ActivityLocationScope.NEARBY.getCode(), false, 0L, forumId, mTag, mForumEntryId, ForumModuleType.FORUM.getCode());
                break;
            case TOPIC:
                NewTopicActivity.actionActivity(mContext, PostCategory.GENERAL, forumId, ForumConstant.DEFAULT_FORUM, mTag, mForumEntryId, ForumModuleType.FORUM.getCode());
                break;
            case POLL:
                PostEditorActivity.actionActivity(mContext, PostCategory.VOTE, forumId, ForumConstant.DEFAULT_FORUM, mTag, mForumEntryId, ForumModuleType.FORUM.getCode());
                break;
        }
    }

    private void initFloatingMenu(List<ForumServiceTypeDTO> dtos){
        // Replies that arrive after the activity is gone or finishing are dropped.
        if(mContext == null || mContext.isFinishing()){
            return;
        }
        if(CollectionUtils.isEmpty(dtos)){
            // An empty reply hides the button but keeps the previously stored list; the list
            // cannot be used while the button is hidden.
            mView.setVisibility(View.GONE);
            return;
        }

        mView.setVisibility(View.VISIBLE);
        mServiceTypeDTOS = dtos;
        // Cleared so that the next showPopWindow builds a popup around the content view inflated
        // below rather than reusing one that wraps the old view.
        mPopupWindow = null;
        rvViewLayout = LayoutInflater.from(mContext).inflate(R.layout.rv_info_flow_menu, null);

        RecyclerView rvActionsMenu = rvViewLayout.findViewById(R.id.rv_actions_menu);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvActionsMenu.setLayoutManager(layoutManager);
        // The adapter gets the same list object that is stored in mServiceTypeDTOS, which keeps
        // popup positions and list indexes in step.
        MyAdapter myAdapter = new MyAdapter(dtos);
        rvActionsMenu.setAdapter(myAdapter);
    }

    /**
     * Besides onComplete, only call does anything: it hands requests to the fragment to run. The
     * progress, result and cancel hooks are empty, and onError returns false.
     */
    private void initHandler() {
        mHandler = new PostHandler(mContext) {
            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // A null response is dropped before the request id is checked.
                if (response == null)
                    return;

                // Only the service type list request is taken here; responses with any other id
                // are ignored.
                if (request.getId() == REST_LIST_FORUM_SERVICE_TYPES) {
                    // The cast relies on the request id checked above.
                    ListForumServiceTypesResponse res =((ListForumServiceTypesRestResponse) response).getResponse();
                    if(res != null) {
                        initFloatingMenu(res.getDtos());
                    }
                }
            }

            @Override
            public void progressHide() {

            }

            @Override
            public void progressShow() {

            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener l, Intent intent, int requestCode) {

            }

            @Override
            public void call(Request request) {
                mFragment.executeRequest(request);
            }

            @Override
            public void cancel(Request request) {

            }

            @Override
            public boolean onError(RestRequestBase request, int restState, String error) {
                return false;
            }
        };
    }
}
