/*
 * Static helpers shared across the app: typeface holders, log wrappers that drop empty or literal
 * "null" text, and button styling that sets enabled state together with text colour and
 * background. getFirebaseToken is the one instance method and starts an asynchronous Firebase
 * instance ID request.
 */
package com.selsalix.utils

import android.app.Activity
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import com.selsalix.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult

class Utils {

    companion object {

        /**
         * Nothing here assigns these, so their getters return null until other code in the module
         * sets them.
         */
        @JvmField internal var gothamLight: Typeface? = null
        @JvmField internal var gothamBold: Typeface? = null
        fun getGothamLight(): Typeface? = gothamLight
        fun getGothamBold(): Typeface? = gothamBold
        private var NullTag: String = "null"

        fun e(tag: String, msg: String) {

            // A tag of "" or a message of "NULL" (case ignored) is dropped, while tag "API" with
            // message "ok" is logged.
            if(!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg) && !NullTag.equals(tag, true) && !NullTag.equals(msg, true))
                Log.e(tag,msg)
        }

        fun v(tag: String, msg: String) {

            if(!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg) && !NullTag.equals(tag, true) && !NullTag.equals(msg, true))
                Log.v(tag,msg)
        }

        /**
         * Enabled means white text on btn_change, and btnDisabled uses blue text on btn_back.
         */
        fun btnEnabled(activity:Activity,button:Button){

            button.setEnabled(true)
            button.setTextColor(activity.resources.getColor(R.color.white))
            button.background = activity.resources.getDrawable(R.drawable.btn_change)
        }

        fun btnDisabled(activity:Activity,button:Button){

            button.setEnabled(false)
            button.setTextColor(activity.resources.getColor(R.color.color_cr_blue))
            button.background = activity.resources.getDrawable(R.drawable.btn_back)
        }

        /**
         * Blue text on iback_enable sets it apart from the white-text btnEnabled style.
         */
        fun btnInterestEnabled(activity:Activity,button:Button){

            button.setEnabled(true)
            button.setTextColor(activity.resources.getColor(R.color.color_cr_blue))
            button.background = activity.resources.getDrawable(R.drawable.iback_enable)
        }

    }

    fun getFirebaseToken():String{

        // The listener assigns this captured variable, and the function returns whatever it holds
        // when the return line runs.
        var token = ""

        FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                    override fun onComplete(task: Task<InstanceIdResult>) {
                        // A failed task leaves token unchanged.
                        if (!task.isSuccessful) {
                            return
                        }
                        // Get new Instance ID token
                        val token_ = task.result?.token.toString()

                        token = token_
                    }
                })


        return token
    }

}
