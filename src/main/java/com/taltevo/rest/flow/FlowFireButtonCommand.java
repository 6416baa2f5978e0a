/*
 * Collects the inputs for firing a button on a flow case: the case and button ids, content, image
 * strings, an entity id and type, a title and a step count. It has setters only, and nothing is
 * validated or copied.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class FlowFireButtonCommand {

    private Long flowCaseId;
    private Long buttonId;
    private String content;
    /**
     * The list reference is stored as given, so later changes to the caller's list show up here.
     */
    private List<String> images;
    private Long entityId;
    private String title;
    private Long stepCount;
    /**
     * This is a boxed Byte, while FlowEntityType.getCode returns a primitive byte; passing
     * FlowEntityType.FLOW_USER.getCode() autoboxes to 1.
     */
    private Byte flowEntityType;

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public void setButtonId(Long buttonId) {
        this.buttonId = buttonId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStepCount(Long stepCount) {
        this.stepCount = stepCount;
    }

    public void setFlowEntityType(Byte flowEntityType) {
        this.flowEntityType = flowEntityType;
    }
}
