package com.selsalix.utils

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

object UtilsMain {

    /**
     * JPEG-encodes the bitmap and returns the bytes as one line of Base64, the form the backend
     * takes shop and slider pictures in.
     */
    fun getBase64String(bitmap: Bitmap): String {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
    }
}
