/*
 * Puts a QR image into an ImageView, either by encoding the given text into a bitmap or by
 * decoding a Base64 string of image bytes. Both helpers clear the view on null or empty input, and
 * they log errors instead of throwing.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.ImageView

import com.taltevo.android.support.qrcode.Encoder

import timber.log.Timber

class QRCodeUtil {

    companion object {
        /**
         * 显示二维码
         */
        @JvmStatic
        fun displayQRImage(imageView: ImageView, qrCode: String?) {
            try {
                if (!qrCode.isNullOrEmpty()) {
                    // A null bitmap leaves whatever image the view already showed.
                    val bitmap = Encoder.createQRCodeBitmap(qrCode, 400, 10, false, null, 0, false)
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap)
                    }
                } else {
                    imageView.setImageBitmap(null)
                }
            } catch (e: Exception) {
                Timber.e("displayQrImage..$e")
            }
        }

        /**
         * 显示二维码
         */
        @JvmStatic
        fun displayBase64QRImage(imageView: ImageView, qrCode: String?) {
            try {
                if (!qrCode.isNullOrEmpty()) {
                    // Malformed Base64 throws here and is caught below. Bytes that BitmapFactory
                    // cannot decode yield null, which leaves the current image in place.
                    val decodeByteArray = Base64.decode(qrCode, Base64.NO_WRAP)
                    val bitmap = BitmapFactory.decodeByteArray(decodeByteArray, 0, decodeByteArray.size)
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap)
                    }
                } else {
                    imageView.setImageBitmap(null)
                }
            } catch (e: Exception) {
                Timber.e("displayQrImageBase64..$e")
            }
        }
    }
}
