/*
 * Implemented per message app; both callbacks receive the server's MessageDTO form, not the stored
 * BaseMessage with its JSON.
 */
package com.taltevo.android.sdk.message.core;

import com.taltevo.message.rest.messaging.MessageDTO;

import java.util.List;

/**
 * A message app's handler of its messages: the fetched ones, after they are stored, and the ones
 * pushed in real time.
 */
public interface IAppMessageListener {

    void onMessage(List<MessageDTO> messages);

    void onHandleRealTimeMessage(MessageDTO messageDTO);
}
