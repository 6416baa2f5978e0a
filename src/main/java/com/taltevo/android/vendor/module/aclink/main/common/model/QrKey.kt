package com.taltevo.android.vendor.module.aclink.main.common.model

/**
 * One cached QR door key, kept in a QrkeyCache list.
 */
class QrKey
