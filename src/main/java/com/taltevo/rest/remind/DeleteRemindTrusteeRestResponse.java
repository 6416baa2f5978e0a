/*
 * Adds no fields or methods to RestResponseBase, so a delete reply carries only what that base
 * class holds.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;

public class DeleteRemindTrusteeRestResponse extends RestResponseBase {

}
