/*
 * One mutable row model of the warning list; type decides whether ExceptionWarningAdapter reads
 * text or dto.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor

import com.taltevo.aclink.rest.aclink.AclinkExceptionDTO

/**
 * A row of the exception-warning list: a date header (type 0, text) or one exception (type 1, dto).
 */
class WarningItem {
    /**
     * Defaults to 0, the header type, so a new item renders as a header until set to 1.
     */
    var type: Int = 0
    var text: String? = null
    var dto: AclinkExceptionDTO? = null
}
