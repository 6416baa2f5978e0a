/*
 * Adds a LiveData extension that forwards only the first value delivered to an observer.
 */
@file:JvmName("QRCodeUtilKt")

package com.taltevo.android.vendor.module.aclink.main.qrcode.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Delivers a single value to [observer], then removes itself.
 */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T) {
            observer.onChanged(t)
            // Removal comes after forwarding, so the wrapped observer sees exactly one value
            // before it detaches.
            removeObserver(this)
        }
    })
}
