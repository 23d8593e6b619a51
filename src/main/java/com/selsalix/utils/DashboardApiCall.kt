/*
 * Fetches dashboard tab and slider details for the current coordinates and hands the result to the
 * fragment that started the call. The caller supplies an activity for resources, a view to anchor
 * snackbars, and the fragment. getTabDetailsAPI checks the network, shows progress on a
 * MasterFragment and posts the coordinates from AppConstants asynchronously. The callbacks stop
 * progress and route by HTTP and status code: success goes to a HomeFragment or a
 * MerchantLoginFragment, and every other outcome becomes a snackbar.
 */
package com.selsalix.utils

import android.app.Activity
import android.view.View

import androidx.fragment.app.Fragment

import com.selsalix.R
import com.selsalix.base.MasterFragment
import com.selsalix.fragments.LoginFragment
import com.selsalix.merchant.MerchantLoginFragment
import com.selsalix.objects.ResponseStatusHeader
import com.selsalix.objects.dashboardTabDetailObjRes.dashboard.ObjTabDetailsMain
import com.selsalix.objects.sliderApi.ObjSliderByLatLong
import com.selsalix.ui.home.HomeFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.net.HttpURLConnection

/**
 * Dashboard tab and slider details
 */
class DashboardApiCall(
    var activity: Activity,
    var rlMain: View,
    var fragment: Fragment
) {

    /**
     * Request body reused across calls; its coordinates are overwritten from AppConstants each
     * time getTabDetailsAPI runs.
     */
    var objSliderByLatLong: ObjSliderByLatLong? = ObjSliderByLatLong()


    fun getTabDetailsAPI() {
        if (CommonMethod.isNetworkAvailable(activity)) {
            // Only a MasterFragment gets a progress indicator, and both callbacks test the same
            // type before stopping it, so showing and stopping stay paired.
            if (fragment is MasterFragment) {
                (fragment as MasterFragment).showProgress(activity )
            }


            // A new Retrofit client is built on every call, against the base URL held by
            // LoginFragment.
            val retrofit = Retrofit.Builder()
                .baseUrl(LoginFragment.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            objSliderByLatLong?.setLat(AppConstants.lattiude)
            objSliderByLatLong?.setLong(AppConstants.longitude)


            val api = retrofit.create(APIInterface::class.java)
            val call = api.dashboardSliderAndTabDetails(objSliderByLatLong!!)

            // enqueue runs the request off the main thread, and on Android Retrofit delivers both
            // callbacks on the main thread, so the fragment and snackbar are touched directly
            // here.
            call!!.enqueue(object : Callback<ObjTabDetailsMain> {
                override fun onResponse(
                    call: Call<ObjTabDetailsMain>,
                    response: Response<ObjTabDetailsMain>
                ) {
                    if (fragment is MasterFragment) {
                        (fragment as MasterFragment).stopProgress()
                    }
                    // Only HTTP 200 is handled; any other code shows the generic error. The body,
                    // dashboardResponse and responseStatusHeader are asserted non-null here.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        val main = response.body()!!

                        val responseStatusHeader: ResponseStatusHeader =
                            main.dashboardResponse!!.responseStatusHeader!!
                        val statusCode = responseStatusHeader.statusCode

                        // Codes are compared case-sensitively. A success that reaches a fragment
                        // that is neither HomeFragment nor MerchantLoginFragment is dropped
                        // without any message.
                        if (statusCode.equals(StatusCodes.successCode, false)) {
                            if (fragment is HomeFragment)
                                (fragment as HomeFragment).getTabAndSliderDetailsAPIRes(main)
                            else if (fragment is MerchantLoginFragment)
                                (fragment as MerchantLoginFragment).callToMerchantList(main)
                        }  else if (statusCode.equals(
                                StatusCodes.codenotFound,
                                false
                            )
                        ) {
                            // Shown when the server answers 200 but reports the not-found status.
                            CommonMethod.showSnackbar(activity.resources.getString(R.string.not_found),activity, rlMain)
                        } else
                            CommonMethod.showSnackbar(activity.resources.getString(R.string.something_went),activity, rlMain)
                    } else
                        CommonMethod.showSnackbar(activity.resources.getString(R.string.something_went),activity, rlMain)
                }

                // On a transport failure the progress is stopped and the generic error is shown.
                override fun onFailure(call: Call<ObjTabDetailsMain>, t: Throwable) {
                    if (fragment is MasterFragment) {
                        (fragment as MasterFragment).stopProgress()
                    }
                    CommonMethod.showSnackbar(activity.resources.getString(R.string.something_went),activity, rlMain)
                }
            })
        } else
            CommonMethod.showSnackbar(
                activity.resources.getString(R.string.no_internet),
                activity,
                rlMain
            )
    }

}
