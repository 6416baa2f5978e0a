/*
 * ClientController calls onRequireQueryMessage after each connect and on each notify frame, using
 * app id 1 when the frame names none.
 */
package com.taltevo.android.sdk.message.core;

import com.taltevo.message.rest.messaging.MessageDTO;

/**
 * Takes in the messages of a message app (appId): one pushed in real time, or the news that there
 * are messages to fetch.
 */
public interface IMessageReceiver {

    void onReceiveRealTimeMessage(Long appId, MessageDTO messageDTO);

    void onRequireQueryMessage(Long appId);
}
