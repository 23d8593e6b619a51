/*
 * Shows offers near a location in a vertical list. onCreateView reads the lat and long strings
 * from the fragment arguments, sets up the RecyclerView and at once sends those coordinates
 * through Retrofit. On HTTP 200 the callback fills the list through an OffersAdapter, and on
 * failure or any other status it shows a snackbar. Each view creation therefore sends a new
 * request, and the arguments must carry the coordinates before the fragment is shown.
 */
package com.selsalix.ui.offer

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.R
import com.selsalix.adapter.OffersAdapter
import com.selsalix.base.MasterFragment
import com.selsalix.fragments.LoginFragment
import com.selsalix.objects.offers.Offers
import com.selsalix.objects.offers.OffersDatum
import com.selsalix.objects.offers.OffersRequest
import com.selsalix.utils.APIInterface
import com.selsalix.utils.CommonMethod
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.net.HttpURLConnection

class OffersFragment : MasterFragment() {


    lateinit var llBase: View
    var llMainRes: LinearLayout? = null

    private var mrecycler_offers: RecyclerView? = null
    private var mOffersAdapter: OffersAdapter? = null
    private var mListOffersDatum: List<OffersDatum>? = null
    private var offersRequest: OffersRequest? = OffersRequest()

    /**
     * Coordinates as received in the arguments; they are copied into offersRequest unchanged, null
     * included.
     */
    private var lat: String? = null
    private var longitude: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        llBase = inflater.inflate(R.layout.fragment_offers, container, false)

        setBundleData()
        initView()

        return llBase
    }

    private fun setBundleData() {
        // arguments!! throws if the fragment was created without a bundle; a missing key gives
        // null, which is then sent as is.
        lat = arguments!!.getString("lat")
        longitude = arguments!!.getString("long")

    }


    private fun initView() {
        llMainRes = llBase.findViewById<LinearLayout>(R.id.lLMain)

        mrecycler_offers = llBase.findViewById<RecyclerView>(R.id.rv_item)
        mrecycler_offers!!.setHasFixedSize(true)
        val manager = LinearLayoutManager(activity)
        mrecycler_offers!!.layoutManager = manager

        // Fetching starts while the view is being created, so each recreated view triggers a fresh
        // request.
        getOffersNearByLocation()

    }

    private fun getOffersNearByLocation() {
        try {
            Log.e("In Redirect method", "Redirect")

            if (CommonMethod.isNetworkAvailable(activity!!)) {

                showProgress(activity!!)

                // A new Retrofit instance is built for every fetch.
                var retrofit = Retrofit.Builder()
                    .baseUrl(LoginFragment.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()


                offersRequest?.lat = lat
                offersRequest?.long = longitude

                val apii = retrofit.create(APIInterface::class.java)
                // If offersRequest is null, call is null and the !! below throws into the catch at
                // the end.
                val call = offersRequest?.let { apii.offers(it) }
                call!!.enqueue(object : Callback<Offers> {
                    override fun onFailure(call: Call<Offers>?, t: Throwable?) {

                        stopProgress()
                        // activity?.let skips the snackbar when the fragment is no longer attached
                        // by the time the failure arrives.
                        activity?.let { CommonMethod.showSnackbar(it.getString(R.string.something_went), it, llMainRes!!) }
                    }

                    override fun onResponse(call: Call<Offers>, response: Response<Offers>) {
                        stopProgress()
                        if (response.code() == HttpURLConnection.HTTP_OK) {

                            Log.e("Response from API", response.body().toString())

                            val list = response.body()
                            // A 200 reply with no offersData leaves the list without an adapter
                            // and shows no message.
                            if (list?.offersResponse?.offersData != null) {
                                mListOffersDatum = list?.offersResponse?.offersData

                                mOffersAdapter = OffersAdapter(
                                    activity!!,
                                    (mListOffersDatum as MutableList<OffersDatum>?)!!
                                )
                                mrecycler_offers!!.adapter = mOffersAdapter
                            }

                        } else {
                            CommonMethod.showSnackbar(
                                resources.getString(R.string.something_went),
                                this@OffersFragment.activity!!, llMainRes!!
                            )
                        }
                    }
                })

            } else {
                // This runs from onCreateView, before the fragment's own view is on screen, so the
                // message goes on the activity's content.
                CommonMethod.showSnackbar(
                    resources.getString(R.string.no_internet),
                    activity!!,
                    activity!!.findViewById<View>(android.R.id.content)
                )

            }
        } catch (e: Exception) {
            // Any exception while preparing or enqueueing only stops the progress indicator; no
            // message is shown.
            stopProgress()
        }
    }


}
