/*
 * Sends the detail request for one category tab and sends the result back to the fragment that
 * asked for it. It fills a request with the tab key and the coordinates in AppConstants, then
 * posts it through Retrofit to LoginFragment.baseUrl. If the fragment is a MasterFragment, a
 * progress indicator shows while the call runs, and both callbacks stop it. A response goes to a
 * TabCommonFrag only when the HTTP code and the body status code both mean success; every other
 * outcome shows a snackbar over rlMain.
 */
package com.selsalix.utils

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.selsalix.R
import com.selsalix.base.MasterFragment
import com.selsalix.fragments.LoginFragment
import com.selsalix.objects.dashboardByCatId.ObjDashBoardRes
import com.selsalix.objects.singleTabItemDetails.ObjSingleTabItemReq
import com.selsalix.ui.CommonFragment.TabCommonFrag
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.net.HttpURLConnection

class SingleTabItemDetailsAPICall(activity: Activity, rlMain: View,fragment: Fragment,tabKey:String) {

    /**
     * One request object serves every call, and each getTabDetailsAPI call overwrites its catId,
     * lat and long before sending.
     */
    var objSingleTabItemReq: ObjSingleTabItemReq? = ObjSingleTabItemReq()
    var activity: Activity
    var rlMain: View
    var fragment: Fragment
    var tabKey:String

    init {
        this.activity = activity

        this.rlMain = rlMain

        this.fragment = fragment

        this.tabKey = tabKey
    }

    fun getTabDetailsAPI(){

        // When no network is available, no request is made and no progress indicator shows; only
        // the no_internet snackbar appears.
        if(CommonMethod.isNetworkAvailable(activity)){






            if (fragment is MasterFragment) {

                (fragment as MasterFragment).showProgress(activity)
            }

            // Retrofit is rebuilt on each call and reads LoginFragment.baseUrl at that moment;
            // Gson converts both the request and the response.
            var retrofit =
                Retrofit.Builder().baseUrl(LoginFragment.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()

            objSingleTabItemReq?.catId = tabKey

            objSingleTabItemReq?.long = AppConstants.longitude
            objSingleTabItemReq?.lat = AppConstants.lattiude



            val API = retrofit.create(APIInterface::class.java)
            val  call = API.singleTabItemDetails(objSingleTabItemReq!!)


            // enqueue returns at once, and the callbacks later use the activity and fragment
            // passed to the constructor.
            call.enqueue(object: Callback<ObjDashBoardRes> {

                override fun onFailure(call: Call<ObjDashBoardRes>, t: Throwable) {

                    if (fragment is MasterFragment) {

                        (fragment as MasterFragment).stopProgress()
                    }
                }

                override fun onResponse(call: Call<ObjDashBoardRes>, response: Response<ObjDashBoardRes>) {

                    if (fragment is MasterFragment) {

                        (fragment as MasterFragment).stopProgress()
                    }

                    // Only HTTP 200 reaches the body check; any other code, 201 included, shows
                    // the generic snackbar.
                    if (response.code() == HttpURLConnection.HTTP_OK) {

                        var res: ObjDashBoardRes = response.body()!!
                        var code = res.dashboardResponse.responseStatusHeader!!.statusCode

                        // With status "0000" the result goes to a TabCommonFrag, "0001" shows
                        // please_try, and any other status shows something_went; if the fragment
                        // is not a TabCommonFrag, success shows nothing.
                        if (code == StatusCodes.successCode) {

                            if (fragment is TabCommonFrag) {

                                (fragment as TabCommonFrag).getTabAndSliderDetailsAPIRes(res)
                            }
                        } else if (code == StatusCodes.codenotFound) {

                            CommonMethod.showSnackbar(activity.resources.getString(R.string.please_try), activity, rlMain)
                        } else {

                            CommonMethod.showSnackbar(activity.resources.getString(R.string.something_went), activity, rlMain)
                        }
                    } else {

                        CommonMethod.showSnackbar(activity.resources.getString(R.string.something_went), activity, rlMain)
                    }
                }
            })
        }else{
            CommonMethod.showSnackbar(activity.resources.getString(R.string.no_internet), activity, rlMain)
        }
    }


}
