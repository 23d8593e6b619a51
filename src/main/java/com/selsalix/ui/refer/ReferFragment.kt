/*
 * Shows a refer screen that, when its share button is tapped, sends the stored customer's referral
 * code with a Play Store link for this app through the system share chooser. onCreateView inflates
 * the layout, loads the customer details from preferences, then binds the button, so the details
 * are in place before any click can reach shareApp. The fragment is itself the click listener and
 * routes clicks by view id.
 */
package com.selsalix.ui.refer

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.selsalix.R
import com.selsalix.base.MasterFragment
import com.selsalix.objects.CustomerDetails
import com.selsalix.utils.AppConstants
import com.selsalix.utils.SettingPrefernce

class ReferFragment : MasterFragment(), View.OnClickListener {

    private lateinit var shareViewModel: ReferViewModel
    lateinit var llBase: View
    var btn_Share: Button? = null
    /**
     * Replaced in setBundleData before the button is bound; shareApp reads only referral_code from
     * it.
     */
    var customerDetails: CustomerDetails? = CustomerDetails()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        llBase = inflater.inflate(R.layout.fragment_refer, container, false)
        // Runs before initView so customerDetails is already loaded when the button starts taking
        // clicks.
        setBundleData()
        initView()
        return llBase
    }

    private fun initView() {
        btn_Share = llBase.findViewById<Button>(R.id.btnShare)
        addClickListner()
    }

    override fun onClick(v: View?) {
        when {
            // Only the share button is handled here; clicks from any other view fall through and
            // do nothing.
            v?.id == R.id.btnShare -> {
                shareApp()
            }
        }
    }

    private fun addClickListner() {
        btn_Share?.setOnClickListener(this)
    }

    private fun shareApp() {
        try {
            // If customerDetails or the host activity is null, the !! throws and the outer catch
            // ends the share without any message.
            val referralCode = customerDetails!!.referral_code
            val intent = Intent(Intent.ACTION_SEND)
            val packageName = activity!!.packageName
            var playStoreUrl: String
            try {
                // The store link is built from the running app's package name, so it points at
                // whichever build is installed.
                playStoreUrl = "https://play.google.com/store/apps/details?id=$packageName"
            } catch (activityNotFoundException: ActivityNotFoundException) {
                playStoreUrl = "https://play.google.com/store/apps/details?id=$packageName"
            }

            intent.type = "text/plain"
            val stringBuilder = StringBuilder()
            stringBuilder.append("Hey ! Download by app for free. and this my Referral Code $referralCode \n")
            stringBuilder.append(playStoreUrl)
            val subject = "Chingi Ringi/Title"
            val shareText = stringBuilder.toString()
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, shareText)
            // The chooser lists every installed app that accepts plain text; EXTRA_TEXT carries
            // the message and link, and EXTRA_SUBJECT is used by apps that show a subject.
            startActivity(Intent.createChooser(intent, "Share Using"))
        } catch (e: Exception) {
            // sharing failures are ignored
        }
    }

    private fun setBundleData() {
        customerDetails = SettingPrefernce.getCustDetailsFromPref(activity, AppConstants.custDetails)
    }
}
