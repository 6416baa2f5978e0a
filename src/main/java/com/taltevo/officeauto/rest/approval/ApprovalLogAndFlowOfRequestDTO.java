/*
 * Type with no fields, used as the element type of the log-and-flow list.
 */
package com.taltevo.officeauto.rest.approval;

public class ApprovalLogAndFlowOfRequestDTO {

}
