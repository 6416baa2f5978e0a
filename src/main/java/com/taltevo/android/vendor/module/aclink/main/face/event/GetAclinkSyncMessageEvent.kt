/*
 * Event object whose only payload is the immutable router string it is built with.
 */
package com.taltevo.android.vendor.module.aclink.main.face.event

class GetAclinkSyncMessageEvent(val router: String)
