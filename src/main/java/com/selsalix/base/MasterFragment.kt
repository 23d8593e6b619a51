/*
 * Base fragment with the same helpers as MasterActivity, except that fragment swaps go through the
 * host activity's supportFragmentManager. Those swaps need the fragment to be attached, because
 * activity is read with !!. The progress dialog belongs to each fragment instance and is separate
 * from the activity's dialog. It follows the same rule: show only when none is held, and clear the
 * field on stop.
 */
package com.selsalix.base

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.selsalix.R
import com.selsalix.utils.Utils

open class MasterFragment : Fragment() {
    /******* Progress bar methods *******/
    var dialog: ProgressDialog? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This placeholder view is used by subclasses that do not override onCreateView.
        return TextView(activity)
    }

    fun replaceCurrentFrament(fragment: Fragment) {
        try {
            val fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.replace(R.id.container, fragment)
            fragmentTransaction.commit()
        } catch (ex: Exception) {
        }
    }

    fun replaceCurrentFramentBackStack(fragment: Fragment) {
        try {
            val fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
            // The entry is named "Add", so the back stack can be popped back to this point by that
            // name.
            fragmentTransaction.addToBackStack("Add")
            fragmentTransaction.replace(R.id.container, fragment)
            fragmentTransaction.commit()
        } catch (ex: Exception) {
        }
    }

    fun replaceCurrentFramentBundle(fragment: Fragment, bundle: Bundle) {
        try {
            val fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.replace(R.id.container, fragment)
            // The bundle is attached before commit, so the new fragment sees it when it is
            // created.
            fragment.arguments = bundle
            fragmentTransaction.commit()
        } catch (ex: Exception) {
        }
    }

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
                // Like the activity's version, this dialog blocks back and outside taps until
                // stopProgress is called.
                dialog!!.setMessage("Please Wait")
                dialog!!.setCancelable(false)
                dialog!!.setCanceledOnTouchOutside(false)
                dialog!!.show()
            }
        } catch (ex: Exception) {
            Utils.e("Exception ", ex.toString())
        }
    }
}
