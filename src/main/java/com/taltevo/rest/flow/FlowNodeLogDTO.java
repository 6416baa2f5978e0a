/*
 * Describes one node within a lane log through getters only: its name, a current-node flag and its
 * form data. Two fields share the GeneralFormFieldsConfigDTO type and sit alongside
 * formRelationType, formVersion and formOriginId. Nothing is assigned here, so every value may be
 * null.
 */
package com.taltevo.rest.flow;

import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldsConfigDTO;

public class FlowNodeLogDTO {

    private Byte formRelationType;
    private GeneralFormFieldsConfigDTO formConfigDTO;
    private Long formVersion;
    private Long formOriginId;
    /**
     * A Byte flag, like FlowLaneLogDTO.isCurrentLane; compare it by value, since it can be null.
     */
    private Byte isCurrentNode;
    private GeneralFormFieldsConfigDTO formDirectRelation;
    private String nodeName;

    public Byte getFormRelationType() {
        return formRelationType;
    }

    public GeneralFormFieldsConfigDTO getFormConfigDTO() {
        return formConfigDTO;
    }

    public Long getFormVersion() {
        return formVersion;
    }

    public Long getFormOriginId() {
        return formOriginId;
    }

    public Byte getIsCurrentNode() {
        return isCurrentNode;
    }

    public GeneralFormFieldsConfigDTO getFormDirectRelation() {
        return formDirectRelation;
    }

    public String getNodeName() {
        return nodeName;
    }
}
