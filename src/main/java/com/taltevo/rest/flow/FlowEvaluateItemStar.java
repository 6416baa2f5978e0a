package com.taltevo.rest.flow;

public class FlowEvaluateItemStar {

    private String content;
    private Byte stat;

    public void setContent(String content) {
        this.content = content;
    }

    public void setStat(Byte stat) {
        this.stat = stat;
    }
}
