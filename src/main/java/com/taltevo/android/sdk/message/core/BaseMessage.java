/*
 * Plain public fields with no behavior; the message body stays as JSON text in json, so reading
 * its content means parsing it.
 */
package com.taltevo.android.sdk.message.core;

/**
 * A message as the message store keeps it: its app, its place in the message and store sequences,
 * the user it was fetched for, and the message itself as JSON.
 */
public class BaseMessage {
    public int _id;
    public long loginAccount;
    public int tableVersion;
    public long appId;
    public long messageSequence;
    public long storeSequence;
    public String json;
}
