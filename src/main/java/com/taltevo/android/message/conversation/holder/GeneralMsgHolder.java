/*
 * Renders one message row in a conversation list and leaves the message body, its clicks, long
 * clicks and retry handling to subclasses. render reuses a recycled row or builds one through
 * initConvertView, which picks the right-hand layout for the user's own message or the left-hand
 * one otherwise and stores a ViewHolder as the row tag. On every later render the row's tag is
 * pointed at the current message, then the send-state icons, avatar and sender name are set before
 * renderContent is called. Listeners are attached once per row and read the message from the
 * ViewHolder at click time, so they follow whatever message the row shows now. showOperationDialog
 * gives subclasses a titled list dialog of OperationItem choices.
 */
package com.taltevo.android.message.conversation.holder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.sdk.message.core.client.MessageSessionType;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupDiscriminator;
import com.taltevo.rest.ui.user.SceneContactV2DTO;

import java.util.List;

public abstract class GeneralMsgHolder extends MessagePackageHolder {

    /**
     * Session type captured once at construction; the avatar click reads it later to decide
     * whether to try the enterprise contact card.
     */
    private MessageSessionType mMessageSessionType;

    /**
     * True only for group sessions; it decides both whether the name label is shown and whether it
     * gets a click listener.
     */
    private boolean displayUserName = true;

    public GeneralMsgHolder(Conversation conversation) {
        super(conversation);
        this.mMessageSessionType = conversation.getConfig().messageSession.getSessionType();
        // A null session type counts as non-group, so the name label ends up GONE.
        displayUserName = mMessageSessionType != null && mMessageSessionType == MessageSessionType.GROUP_SESSION;
    }

    /**
     * Resolves a string resource through the holder's context.
     */
    protected String getString(int id) {
        return getContext().getResources().getString(id);
    }

    @Override
    public View render(Object object, View convertView, ViewGroup parent) {
        GeneralMsg generalMsg = (GeneralMsg) object;
        if (null == convertView) {
            convertView = initConvertView(generalMsg, parent);
        }
        // Precondition: convertView must come from initConvertView, whose tag is a ViewHolder, or
        // this cast fails.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // The click listeners read this field, so it must be updated on every render or they would
        // act on the row's previous message.
        viewHolder.generalMsg = generalMsg;

        // Stops any animation left running from the message this row showed before; the state
        // switch below restarts it only while sending. The cast assumes the progress drawable is
        // an AnimationDrawable.
        if (viewHolder.progress.getDrawable() != null) {
            ((AnimationDrawable) viewHolder.progress.getDrawable()).stop();
        }

        // Remote messages never show progress or resend. For local ones, sending shows the
        // animated progress, failed shows the resend icon, and sent or any other value shows
        // neither.
        if (generalMsg.isRemote) {
            setVisibility(viewHolder.progress, false);
            setVisibility(viewHolder.resend, false);
        } else {
            switch (generalMsg.state) {
                case ConversationMessage.STATE_SENDING:
                    setVisibility(viewHolder.progress, true);
                    setVisibility(viewHolder.resend, false);
                    // The animation is started only when the progress view actually has a
                    // drawable.
                    if (viewHolder.progress.getDrawable() != null) {
                        ((AnimationDrawable) viewHolder.progress.getDrawable()).start();
                    }
                    break;
                case ConversationMessage.STATE_FAILED:
                    setVisibility(viewHolder.progress, false);
                    setVisibility(viewHolder.resend, true);
                    break;
                case ConversationMessage.STATE_SENT:
                    setVisibility(viewHolder.progress, false);
                    setVisibility(viewHolder.resend, false);
                    break;
                default:
                    setVisibility(viewHolder.progress, false);
                    setVisibility(viewHolder.resend, false);
            }
        }

        //头像
        Long senderUid = generalMsg.messageDTO.getSenderUid();
        // The avatar is looked up per sender through the conversation, so different senders in one
        // session get their own portraits.
        String avatar = conversation.getUserAvatar(senderUid);

        if (2L == senderUid && Utils.isNullString(avatar)) {
            //【默认】未修改头像的助理头像需使用本地图片
            viewHolder.portrait.setImageResource(R.mipmap.ic_launcher);
        } else {
            // Passes a transparent color and the default avatar drawable to RequestManager along
            // with the avatar value.
            RequestManager.applyPortrait(viewHolder.portrait, R.color.bg_transparent, R.drawable.user_avatar_icon, avatar);
        }
        // 组会话显示用户名
        if (displayUserName) {
            String userName = conversation.getUserName(generalMsg.messageDTO.getSenderUid());
            viewHolder.userName.setText(userName);
        } else {
            // Clearing the text keeps a recycled row from showing a previous sender's name.
            viewHolder.userName.setText("");
        }

        // The subclass fills contentLayout with the message body.
        renderContent(generalMsg, viewHolder.contentLayout);
        return convertView;
    }

    /**
     * Runs once per new row; everything set here survives recycling, so per-message values belong
     * in render instead.
     */
    private View initConvertView(GeneralMsg generalMsg, ViewGroup parent) {
        final ViewHolder viewHolder = new ViewHolder();
        View convertView;
        if (generalMsg.myself) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.conversation_msg_holder_right, parent, false);
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.conversation_msg_holder_left, parent, false);
        }
        convertView.setTag(viewHolder);
        View view = convertView.findViewById(R.id.layout_container);
        // marginTop is inherited; when set it becomes the container's top padding, otherwise 8dp
        // is converted to pixels for the current density.
        if (null != marginTop) {
            view.setPadding(view.getPaddingLeft(), marginTop, view.getPaddingRight(), view.getPaddingBottom());
        } else {
            view.setPadding(view.getPaddingLeft(), DensityUtils.dp2px(getContext(), 8), view.getPaddingRight(), view.getPaddingBottom());
        }

        viewHolder.contentLayout = convertView.findViewById(R.id.message_item_content_parent);
        viewHolder.portrait = (CircleImageView) convertView.findViewById(R.id.message_item_in_portrait);
        viewHolder.progress = (ImageView) convertView.findViewById(R.id.message_item_content_progress);
        viewHolder.resend = (ImageView) convertView.findViewById(R.id.message_item_user_sendstatus);

        // The resend view may be missing from the inflated layout, so its listener is attached
        // only when found; setVisibility likewise accepts null.
        if (viewHolder.resend != null) {
            viewHolder.resend.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View view) {
                    onRetryClicked(viewHolder.generalMsg);
                }
            });
        }

        viewHolder.contentLayout.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                onContentClick(viewHolder.generalMsg, viewHolder.contentLayout);
            }
        });

        viewHolder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The subclass's return value decides whether the long click is consumed.
                return onContentLongClick(viewHolder.generalMsg, viewHolder.contentLayout);
            }
        });

        viewHolder.portrait.setConfig(new NetworkImageView.Config(1));
        //头像点击监听
        viewHolder.portrait.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                //系统消息不需要响应点击事件
                if (null != getConversation() && null != getConversation().getConfig() &&
                        null != getConversation().getConfig().conversationId) {
                    // Any conversation whose config carries a conversationId makes the avatar
                    // click do nothing.
                    return;
                }

                // Order of checks: the current user's own uid opens the profile editor; in a group
                // session whose cached group is an enterprise, the organization contact card
                // opens; every other case opens the user info page.
                Long uid = viewHolder.generalMsg.messageDTO.getSenderUid();
                if (uid != null) {
                    // 自己
                    if (uid == UserInfoCache.getUid()) {
                        MyProfileEditorActivity.actionActivity(getContext());
                        return;
                    }
                    // 企业详情
                    if (mMessageSessionType != null && mMessageSessionType == MessageSessionType.GROUP_SESSION) {
                        // The group id is parsed from the first participant's channel token, so a
                        // group session needs at least one participant with a numeric token.
                        long groupId = Long.valueOf(conversation.getConfig().messageSession.getParticipants().get(0).getChannelToken());
                        // When the group is not in the cache, the click falls through to the
                        // personal user info page.
                        GroupDTO groupDTO = GroupCacheSupport.getByGroupId(getContext(), groupId);
                        if (null != groupDTO) {
                            GroupDiscriminator discriminator = GroupDiscriminator.fromCode(groupDTO.getDiscriminator());
                            if (null != discriminator && discriminator == GroupDiscriminator.ENTERPRISE) {
                                // Reads a stored JSON value keyed by the current user's uid, not
                                // the sender's; when present it is parsed into a SceneContactV2DTO
                                // and turned into watermark text, otherwise the card gets an empty
                                // string.
                                String info = TaltevoApp.getUserMessageApp().getAssistInfoProvider().getInfoValue(conversation.getConfig().messageSession.getSessionIdentifier(), "group/organization/userinfo/" + UserInfoCache.getUid());
                                String value = "";
                                if (!Utils.isNullString(info)) {
                                    SceneContactV2DTO sceneContactV2DTO = GsonHelper.fromJson(info, SceneContactV2DTO.class);
                                    value = ContactHelper.parseWaterMarkText(sceneContactV2DTO);
                                }
                                ContactInfoFragment.newInstanceByOrganizationUser(getContext(), uid, groupDTO.getOrgId(), value);
                                return;
                            }
                        }
                    }
                    // 个人详情
                    UserInfoActivity.actionActivity(getContext(), uid);
                }
            }
        });
        viewHolder.userName = (TextView) convertView.findViewById(R.id.message_item_user_name);

        // In non-group sessions the label is GONE and takes no space.
        viewHolder.userName.setVisibility(displayUserName ? View.VISIBLE : View.GONE);
        if (displayUserName) {
            viewHolder.userName.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    //回调@人
                    Long senderUid = viewHolder.generalMsg.messageDTO.getSenderUid();
                    if (null != conversation.getOnOperationListener()) {
                        // Passes the sender's uid and display name to the conversation's operation
                        // listener; nothing happens when no listener is registered.
                        conversation.getOnOperationListener().onApplyUser(senderUid, conversation.getUserName(senderUid));
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Hidden views use GONE rather than INVISIBLE so they take no layout space.
     */
    private void setVisibility(View view, boolean isVisibility) {
        if (null != view) {
            view.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Subclass hook for a tap on the content area; parent is the row's contentLayout.
     */
    protected abstract void onContentClick(GeneralMsg generalMsg, ViewGroup parent);

    /**
     * Return true to consume the long click.
     */
    protected abstract boolean onContentLongClick(GeneralMsg generalMsg, ViewGroup parent);

    /**
     * Called on every render to draw the body of generalMsg into parent, which may still hold a
     * previous message's views.
     */
    protected abstract void renderContent(GeneralMsg generalMsg, ViewGroup parent);

    /**
     * Called from the resend icon with the message the row currently shows.
     */
    protected abstract void onRetryClicked(GeneralMsg generalMsg);

    @Override
    public boolean isContent() {
        return true;
    }

    /**
     * Per-row view cache stored as the row tag; generalMsg is replaced on each render.
     */
    private class ViewHolder {
        CircleImageView portrait;
        TextView userName;
        ViewGroup contentLayout;
        ImageView progress;
        ImageView resend;
        GeneralMsg generalMsg;
    }

    /**
     * One choice in showOperationDialog; operationId lets the listener tell choices apart without
     * matching text.
     */
    class OperationItem {
        String text;
        int operationId;
        public OperationItem(String text, int operationId) {
            this.text = text;
            this.operationId = operationId;
        }

        @Override
        public String toString() {
            // ArrayAdapter displays toString() in text1, so this is the label shown in the dialog.
            return text;
        }
    }

    /**
     * The adapter is filled from operationItems in order, so the clicked position which maps
     * straight back into the same list. For example, tapping the second row passes
     * operationItems.get(1) to the listener.
     */
    protected void showOperationDialog(List<OperationItem> operationItems, final OnOperationSelectedListener listener) {
        final ArrayAdapter<OperationItem> adapter = new ArrayAdapter<OperationItem>(getContext(),
                android.R.layout.simple_list_item_1, android.R.id.text1);
        adapter.addAll(operationItems);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(conversation.getTitle()).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.OnOperationSelected(operationItems.get(which));
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Receives the OperationItem the user picked; the dialog is built with the conversation title
     * as its heading.
     */
    interface OnOperationSelectedListener {
        void OnOperationSelected(OperationItem item);
    }
}
