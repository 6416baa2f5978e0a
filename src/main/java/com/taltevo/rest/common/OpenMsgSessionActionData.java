/*
 * Parameters for opening a message session: a destination channel and id, a source channel and id,
 * and a sender user id. Channel names are Strings and ids are Longs, all nullable and set
 * independently. toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.common;

import com.taltevo.util.StringHelper;

public class OpenMsgSessionActionData {
    private String dstChannel;
    private Long dstChannelId;
    /**
     * The source fields mirror the destination pair, and nothing here requires both halves of a
     * pair to be set.
     */
    private String srcChannel;
    private Long srcChannelId;
    private Long senderUid;

    public String getDstChannel() {
        return dstChannel;
    }

    public void setDstChannel(String dstChannel) {
        this.dstChannel = dstChannel;
    }

    public Long getDstChannelId() {
        return dstChannelId;
    }

    public void setDstChannelId(Long dstChannelId) {
        this.dstChannelId = dstChannelId;
    }

    public String getSrcChannel() {
        return srcChannel;
    }

    public void setSrcChannel(String srcChannel) {
        this.srcChannel = srcChannel;
    }

    public Long getSrcChannelId() {
        return srcChannelId;
    }

    public void setSrcChannelId(Long srcChannelId) {
        this.srcChannelId = srcChannelId;
    }

    public Long getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(Long senderUid) {
        this.senderUid = senderUid;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
