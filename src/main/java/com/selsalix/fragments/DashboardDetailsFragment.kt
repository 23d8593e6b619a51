/*
 * Inflates the dashboard details layout, then calls setBundleData and initView in that order
 * before returning the inflated root held in llBase.
 */
package com.selsalix.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.selsalix.R
import com.selsalix.objects.dashboardByCatId.CategoryDatumDetails

class DashboardDetailsFragment : Fragment() {

    var ARG_PARAM: String = ""
    var llBase: View? = null
    var categoryDatum: CategoryDatumDetails? = null

    override fun onCreateView(
        inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        llBase = inflater.inflate(R.layout.fragment_dashboard_details, container, false)
        setBundleData()
        initView()
        return llBase
    }


    private fun setBundleData() {}

    private fun initView() {}


}
