/*
 * Inflates the delivery layout and binds txt_delivery from it. customerDetails starts as a fresh
 * CustomerDetails rather than null, although its type still allows null.
 */
package com.selsalix.ui.delivery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selsalix.R
import com.selsalix.base.MasterFragment
import com.selsalix.objects.CustomerDetails

class   DeliveryFragment : MasterFragment(),View.OnClickListener {
    lateinit var llBase: View
    var customerDetails: CustomerDetails? = CustomerDetails()

    var txt_delivery:TextView?=null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        llBase = inflater.inflate(R.layout.fragment_delivery, container, false)
        initView()
        return llBase
    }

    /**
     * Must run after llBase is assigned, because the lookup reads from it; txt_delivery stays null
     * until then.
     */
    private fun initView(){
        txt_delivery = llBase.findViewById(R.id.txt_delivery)
    }

    override fun onClick(v: View?) {

    }

}
