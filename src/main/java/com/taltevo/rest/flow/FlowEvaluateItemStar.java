/*
 * Holds one entry for FlowPostEvaluateCommand.stars: an item id, a stat byte and free text, all
 * write-only.
 */
package com.taltevo.rest.flow;

public class FlowEvaluateItemStar {

    private String content;
    private Byte stat;
    private Long itemId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setStat(Byte stat) {
        this.stat = stat;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }
}
