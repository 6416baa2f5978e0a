package com.taltevo.android.modual.hotlines.event;

/**
 * The service session ended: the message input closes.
 */
public class ColseMsgFunctionEvent {
}
