/*
 * Backs a conversation list with an array of MessagePackage rows from setMessagePackageList and
 * hands each row's drawing to a holder picked by its MessageHolderType. A holder is made the first
 * time its type is used and then kept, so all rows of one type share one instance. The view type
 * also records whether a message is the user's own, so a recycled view from one side is never
 * handed to a row of the other. destroy empties the rows, the holders and the picture list, and
 * later getView calls rebuild holders as needed.
 */
package com.taltevo.android.message.conversation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.holder.ContentMsgHolder;
import com.taltevo.android.message.conversation.holder.GeneralMsg;
import com.taltevo.android.message.conversation.holder.HintMsgHolder;
import com.taltevo.android.message.conversation.holder.MessageHolderType;
import com.taltevo.android.message.conversation.holder.MessagePackageHolder;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The rows of a conversation: time hints, dividers and messages (the user's own on the right),
 * each drawn by the holder of its kind.
 */
public class ConversationAdapter extends BaseAdapter {
    private final Console console;
    /**
     * One holder per type, filled lazily by holderOf and emptied by destroy.
     */
    private final Map<MessageHolderType, MessagePackageHolder> holders = new EnumMap<>(MessageHolderType.class);
    private MessagePackage[] messagePackages = new MessagePackage[0];
    private List<ConversationMessage> imageMessages = new ArrayList<>();

    public ConversationAdapter(Console console) {
        this.console = console;
    }

    public void setMessagePackageList(MessagePackage[] messagePackages) {
        // A null array becomes empty so getCount and the position lookups never see null.
        this.messagePackages = messagePackages == null ? new MessagePackage[0] : messagePackages;
        notifyDataSetChanged();
    }

    /** Every picture of the conversation, for browsing them from one. */
    public void setImageMessages(List<ConversationMessage> imageMessages) {
        this.imageMessages = imageMessages == null ? new ArrayList<>() : imageMessages;
    }

    public List<ConversationMessage> getImageMessages() {
        return imageMessages;
    }

    public void destroy() {
        holders.clear();
        messagePackages = new MessagePackage[0];
        imageMessages.clear();
    }

    @Override
    public int getCount() {
        return messagePackages.length;
    }

    @Override
    public MessagePackage getItem(int position) {
        return messagePackages[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Own and others' messages of one kind use different rows, so they get different types. */
    @Override
    public int getItemViewType(int position) {
        MessagePackage mp = messagePackages[position];
        // Each holder type takes two consecutive ids: even for others' rows and hint rows, odd for
        // the user's own; e.g. ordinal 3 and mine gives 7.
        int base = mp.getType().ordinal() * 2;
        // Only a GeneralMsg carries myself, so time and divider data always count as not mine.
        boolean mine = mp.getData() instanceof GeneralMsg && ((GeneralMsg) mp.getData()).myself;
        return base + (mine ? 1 : 0);
    }

    @Override
    public int getViewTypeCount() {
        // Twice the number of types, so the largest id (last ordinal times two plus one) stays
        // below the count, as BaseAdapter requires.
        return MessageHolderType.values().length * 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessagePackage mp = messagePackages[position];
        return holderOf(mp.getType()).render(mp.getData(), convertView, parent);
    }

    private MessagePackageHolder holderOf(MessageHolderType type) {
        MessagePackageHolder holder = holders.get(type);
        if (holder == null) {
            Conversation conversation = console.getConversation();
            // Time hints and history dividers get a HintMsgHolder; every other type gets a
            // ContentMsgHolder told its type.
            holder = type == MessageHolderType.TIME_HINT || type == MessageHolderType.HISTORY_DIVIDER
                    ? new HintMsgHolder(conversation) : new ContentMsgHolder(conversation, type);
            holders.put(type, holder);
        }
        return holder;
    }
}
