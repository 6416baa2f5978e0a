package com.taltevo.rest.common;

import com.taltevo.util.StringHelper;

public class OpenMsgSessionActionData {
    private String dstChannel;
    private String dstChannelId;
    private String srcChannel;
    private String srcChannelId;
    private String senderUid;

    public String getDstChannel() {
        return dstChannel;
    }

    public void setDstChannel(String dstChannel) {
        this.dstChannel = dstChannel;
    }

    public String getDstChannelId() {
        return dstChannelId;
    }

    public void setDstChannelId(String dstChannelId) {
        this.dstChannelId = dstChannelId;
    }

    public String getSrcChannel() {
        return srcChannel;
    }

    public void setSrcChannel(String srcChannel) {
        this.srcChannel = srcChannel;
    }

    public String getSrcChannelId() {
        return srcChannelId;
    }

    public void setSrcChannelId(String srcChannelId) {
        this.srcChannelId = srcChannelId;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
