/*
 * Reports one evaluation result through getters only: the item id and name, free-text content, a
 * star byte and an input flag byte, each of which may be null.
 */
package com.taltevo.rest.flow;

public class FlowEvaluateResultDTO {

    private Long evaluateItemId;
    private String name;
    private String content;
    private Byte star;
    private Byte inputFlag;

    public Long getEvaluateItemId() {
        return evaluateItemId;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public Byte getStar() {
        return star;
    }

    public Byte getInputFlag() {
        return inputFlag;
    }
}
