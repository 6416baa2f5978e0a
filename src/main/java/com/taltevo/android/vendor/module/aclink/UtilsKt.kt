/*
 * Extension helpers that turn a string resource holding HTML markup into a styled Spanned, for
 * either a Context or a Fragment; the file-level JvmName makes Java callers reach them as static
 * methods on UtilsKt.
 */
@file:JvmName("UtilsKt")

package com.taltevo.android.vendor.module.aclink

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned

import androidx.fragment.app.Fragment

fun Context.getHtmlText(resId: Int): Spanned {
    // From API 24 the overload taking flags is used with legacy mode, while older releases only
    // have the single-argument form.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(getString(resId), Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(getString(resId))
    }
}

fun Fragment.getHtmlText(resId: Int): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(getString(resId), Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(getString(resId))
    }
}
