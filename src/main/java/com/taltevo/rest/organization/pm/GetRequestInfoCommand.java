/*
 * Both ids are boxed Longs, so either one can be null when the command is built.
 */
package com.taltevo.rest.organization.pm;

/**
 * Filled from the application message's meta object (its callers parse that JSON as this command):
 * the group, family or enterprise applied to and the applicant.
 */
public class GetRequestInfoCommand {

    private Long resourceId;
    private Long requestorUid;
}
