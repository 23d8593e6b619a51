/*
 * Base activity that loads the master layout and gives subclasses helpers for working in it. These
 * helpers swap the fragment shown in R.id.container and record each swap on the back stack. They
 * also hide the soft keyboard and show or dismiss one blocking progress dialog. The dialog field
 * links showProgress and stopProgress. Showing creates a dialog only when none is held, so
 * repeated calls do not stack. Stopping dismisses the dialog and clears the field, so the next
 * show builds a fresh one.
 */
package com.selsalix.base

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.selsalix.R
import com.selsalix.utils.Utils

open class MasterActivity : AppCompatActivity() {
    var dialog: ProgressDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master)
    }

    /**
     * Because the transaction is added to the back stack, pressing back returns to the fragment
     * that was replaced.
     */
    fun replaceCurrentFrament(fragment: Fragment) {
        try {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.replace(R.id.container, fragment)
            fragmentTransaction.commit()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun replaceCurrentFramentBundle(fragment: Fragment, bundle: Bundle) {
        try {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.replace(R.id.container, fragment)
            // The arguments are set before commit, so the fragment can read the bundle once it is
            // created.
            fragment.arguments = bundle
            fragmentTransaction.commit()
        } catch (ex: Exception) {
        }
    }

    /**
     * The view must be attached to a window, because its windowToken identifies which window's
     * keyboard to hide.
     */
    fun hideSoftKeyBoard(context: Context, view: View) {
        try {
            val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /******* Progress bar methods *******/
    fun stopProgress() {
        try {
            if (dialog != null) {
                if (dialog != null) dialog!!.dismiss()
                dialog = null
            }
        } catch (ex: Exception) {
            Utils.e("Exception ", ex.toString())
        }
    }

    fun showProgress(context: Context) {
        try {
            if (dialog == null) {
                dialog = ProgressDialog(context)
                dialog!!.setMessage("Please Wait")
                // The dialog cannot be cancelled by back or by an outside tap. Only stopProgress
                // closes it.
                dialog!!.setCancelable(false)
                dialog!!.setCanceledOnTouchOutside(false)
                dialog!!.show()
            }
        } catch (ex: Exception) {
            Utils.e("Exception ", ex.toString())
        }
    }
}
