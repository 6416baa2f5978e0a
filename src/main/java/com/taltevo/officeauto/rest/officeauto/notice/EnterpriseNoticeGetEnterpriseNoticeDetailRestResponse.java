/*
 * Wraps the EnterpriseNoticeDTO detail in a RestResponseBase envelope, offering only a getter for
 * the payload.
 */
package com.taltevo.officeauto.rest.officeauto.notice;

import com.taltevo.officeauto.rest.notice.EnterpriseNoticeDTO;
import com.taltevo.rest.RestResponseBase;

public class EnterpriseNoticeGetEnterpriseNoticeDetailRestResponse extends RestResponseBase {

    private EnterpriseNoticeDTO response;

    public EnterpriseNoticeDTO getResponse() {
        return response;
    }
}
