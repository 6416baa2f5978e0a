/*
 * A plain data holder for one message row, filled in and read directly through its public fields.
 */
package com.taltevo.android.message.conversation.holder;

import com.taltevo.message.rest.messaging.MessageDTO;

/**
 * A message row: the message, whether it came from the server or was sent from here (and then
 * its sending state), and whether the user sent it.
 */
public class GeneralMsg {
    public MessageDTO messageDTO;
    public boolean isRemote;
    public int state;
    public boolean myself;
    /**
     * Local id passed to Conversation.resend when a failed message is retried.
     */
    public int conversationMessageId;
}
