/*
 * Wraps two separate commands, a form-values submission and an approval submission, so that they
 * travel as one request.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import com.taltevo.officeauto.rest.general_approval.PostGeneralFormValCommand;
import com.taltevo.rest.generalformv2.PostGeneralFormValuesCommand;
import com.taltevo.util.StringHelper;

public class PostEnterpriseApprovalFormValuesCommand {
    /**
     * The type names are similar: this field is PostGeneralFormValuesCommand from the
     * generalformv2 package, while the next is PostGeneralFormValCommand from general_approval.
     */
    private PostGeneralFormValuesCommand postFormValueCommand;

    private PostGeneralFormValCommand postApprovalCommand;

    /**
     * Leaves both fields null; use the two-argument constructor or the setters before handing the
     * object on.
     */
    public PostEnterpriseApprovalFormValuesCommand(){

    }

    public PostEnterpriseApprovalFormValuesCommand(PostGeneralFormValuesCommand postFormValueCommand, PostGeneralFormValCommand postApprovalCommand){
        this.postFormValueCommand = postFormValueCommand;
        this.postApprovalCommand = postApprovalCommand;
    }

    public PostGeneralFormValuesCommand getPostFormValueCommand() {
        return postFormValueCommand;
    }

    public void setPostFormValueCommand(PostGeneralFormValuesCommand postFormValueCommand) {
        this.postFormValueCommand = postFormValueCommand;
    }

    public PostGeneralFormValCommand getPostApprovalCommand() {
        return postApprovalCommand;
    }

    public void setPostApprovalCommand(PostGeneralFormValCommand postApprovalCommand) {
        this.postApprovalCommand = postApprovalCommand;
    }

    @Override
    public String toString(){
        return StringHelper.toJsonString(this);
    }
}
