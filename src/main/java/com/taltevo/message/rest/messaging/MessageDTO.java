/*
 * Carries one message with its routing (app, sender, channel list), its ordering (message and
 * store sequences, create time) and its content (body type, body, meta). It is a mutable bean.
 * Every field is a boxed type or a reference, so any of them may be null until set. The setters
 * store the given list and map as passed. toJson and toString both call the shared JSON helper on
 * the object and return the same text.
 */
package com.taltevo.message.rest.messaging;

import java.util.List;
import java.util.Map;

import com.taltevo.util.StringHelper;

/**
 * One message of the messaging service: the app it belongs to (appId), its sender and channels, its
 * place in the message and store sequences, its body and the meta pairs that tell the app how to handle
 * it.
 */
public class MessageDTO {
    private Long appId;
    private String senderTag;
    private Long senderUid;
    /**
     * The parties the message goes through; this class checks neither their number nor their
     * order.
     */
    private List<MessageChannel> channels;
    /**
     * messageSequence and storeSequence are separate counters; nothing here ties one to the other
     * or requires either one to be set.
     */
    private Long messageSequence;
    private Long storeSequence;
    private Long createTime;
    private String bodyType;
    private String body;
    /**
     * String-to-string pairs, null until setMeta is called; the map is kept as passed, so later
     * changes to the caller's map show up here.
     */
    private Map<String, String> meta;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getSenderTag() {
        return senderTag;
    }

    public void setSenderTag(String senderTag) {
        this.senderTag = senderTag;
    }

    public Long getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(Long senderUid) {
        this.senderUid = senderUid;
    }

    public List<MessageChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<MessageChannel> channels) {
        this.channels = channels;
    }

    public Long getMessageSequence() {
        return messageSequence;
    }

    public void setMessageSequence(Long messageSequence) {
        this.messageSequence = messageSequence;
    }

    public Long getStoreSequence() {
        return storeSequence;
    }

    public void setStoreSequence(Long storeSequence) {
        this.storeSequence = storeSequence;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Map<String, String> getMeta() {
        return meta;
    }

    public void setMeta(Map<String, String> meta) {
        this.meta = meta;
    }

    /**
     * The message as JSON, as the message store keeps it.
     */
    public String toJson() {
        // Returns exactly what toString returns, because both call the same helper on this object.
        return StringHelper.toJsonString(this);
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
