/*
 * Shared stateless helpers for checking connectivity and showing messages. A dialog with a single
 * OK button is used for modal alerts, and a long snackbar anchored to a given view is used for
 * transient notices; the dashboard call uses the network check before each request and the
 * snackbar to report outcomes.
 */
package com.selsalix.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.view.View

import com.google.android.material.snackbar.Snackbar

object CommonMethod {
    val DISPLAY_MESSAGE_ACTION = "com.sampleco.broking." + "gcm"
    val EXTRA_MESSAGE = "message"

    fun isNetworkAvailable(ctx: Context): Boolean {
        val connectivityManager =
            ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.getActiveNetworkInfo()
        // False both when there is no active network and when one exists but is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected()
    }

    fun showAlert(message: String, context: Activity) {
        var alert = AlertDialog.Builder(context)
        // With cancelling disabled, the dialog closes only through OK, whose listener adds nothing
        // to the default dismissal.
        alert.setMessage(message).setCancelable(false).setPositiveButton("OK",
            DialogInterface.OnClickListener { dialog, id ->
            })

        try {
            alert.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }


    }

    fun showSnackbar(
        message: String,
        context: Activity,
        layout: View
    ) {
        var snack = Snackbar.make(layout, message, Snackbar.LENGTH_LONG)
        snack.setActionTextColor(context.getResources().getColor(android.R.color.holo_red_light))
        snack.show()
    }

}
