/*
 * Lets the signed-in merchant add one picture to their shop slider. The Pick button opens an image
 * chooser. onActivityResult decodes the chosen file into sliderBitmap, shows it and enables
 * Upload. uploadSlider then sends the picture as a string together with the stored shop id, and
 * shows a snackbar that depends on the reply. The order matters: Upload starts disabled, and only
 * a decoded picture enables it.
 */
package com.selsalix.merchant

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout

import com.selsalix.R
import com.selsalix.base.MasterFragment
import com.selsalix.objects.merchant.ObjShopSliderReq
import com.selsalix.objects.merchant.ObjShopSliderRes
import com.selsalix.utils.APIInterface
import com.selsalix.utils.AppConstants
import com.selsalix.utils.CommonMethod
import com.selsalix.utils.FetchPath
import com.selsalix.utils.SettingPrefernce
import com.selsalix.utils.StatusCodes
import com.selsalix.utils.Utils
import com.selsalix.utils.UtilsMain
import com.selsalix.fragments.LoginFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.net.HttpURLConnection

/**
 * Adds a picture to the signed-in merchant's shop slider: the merchant picks a picture, sees it,
 * and uploads it with the stored shop_id.
 */
class MerchantSliderFragment : MasterFragment(), View.OnClickListener {

    /**
     * onActivityResult handles only results that carry this request code, so other results that
     * reach the fragment are ignored.
     */
    private val PICK_IMAGE_REQUEST = 300
    lateinit var llBase: View
    private lateinit var imgvSlider: ImageView
    private lateinit var btnUpload: Button
    private lateinit var rlMain: RelativeLayout
    /**
     * Set by onActivityResult and read by uploadSlider. It holds the picked picture as decoded
     * from its file.
     */
    private var sliderBitmap: Bitmap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        llBase = inflater.inflate(R.layout.fragment_merchant_slider, container, false)
        imgvSlider = llBase.findViewById(R.id.imgvSlider)
        btnUpload = llBase.findViewById(R.id.btnUpload)
        rlMain = llBase.findViewById(R.id.rlMain)
        llBase.findViewById<Button>(R.id.btnPick).setOnClickListener(this)
        btnUpload.setOnClickListener(this)
        // Nothing can be uploaded until a picture is picked.
        Utils.btnDisabled(activity!!, btnUpload)
        return llBase
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnPick -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                startActivityForResult(Intent.createChooser(intent, "Select source"), PICK_IMAGE_REQUEST)
            }
            R.id.btnUpload -> uploadSlider()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A result is used only if all three hold: the code matches, the pick was not cancelled,
        // and a uri came back. A cancelled pick leaves the preview and the button as they were.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && uri != null) {
            // FetchPath.getPath turns the content uri into a file path. A null path or an
            // undecodable file gives a null bitmap, and then the preview and the button are left
            // alone.
            sliderBitmap = FetchPath.getPath(activity, uri)?.let { BitmapFactory.decodeFile(it) }
            if (sliderBitmap != null) {
                imgvSlider.setImageBitmap(sliderBitmap)
                Utils.btnEnabled(activity!!, btnUpload)
            }
        }
    }

    private fun uploadSlider() {
        // Checks for a network first, so without one only the no-internet snackbar shows and no
        // progress starts.
        if (CommonMethod.isNetworkAvailable(activity!!)) {
            showProgress(activity!!)
            // Builds a Retrofit client for each upload, pointed at LoginFragment.baseUrl, with
            // Gson turning the request into JSON.
            val retrofit = Retrofit.Builder()
                .baseUrl(LoginFragment.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            val objShopSliderReq = ObjShopSliderReq()
            // The shop id comes from the merchant details kept in preferences. If none are stored
            // it is null, and a default Gson leaves a null field out of the JSON.
            objShopSliderReq.shopId = SettingPrefernce.getMerchantDetailsFromPref(activity, AppConstants.merchantDetails)?.shopId
            // The !! depends on Upload being enabled only after a bitmap has been decoded.
            objShopSliderReq.sliderImg = UtilsMain.getBase64String(sliderBitmap!!)
            val call = retrofit.create(APIInterface::class.java).addshopSlider(objShopSliderReq)
            // enqueue runs the call in the background. On Android, Retrofit hands the callbacks
            // back on the main thread, so they can touch views.
            call.enqueue(object : Callback<ObjShopSliderRes> {
                override fun onResponse(call: Call<ObjShopSliderRes>, response: Response<ObjShopSliderRes>) {
                    // Progress is stopped first in both callbacks, so the spinner ends however the
                    // call finishes.
                    stopProgress()
                    // The body is read only for HTTP 200. Its status code then picks one of three
                    // snackbars: success, not found, or anything else.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        val statusCode = response.body()!!.shopSliderResponse!!.responseStatusHeader!!.statusCode
                        if (statusCode == StatusCodes.successCode) {
                            CommonMethod.showSnackbar(resources.getString(R.string.inserted_success), activity!!, rlMain)
                        } else if (statusCode == StatusCodes.codenotFound) {
                            CommonMethod.showSnackbar(resources.getString(R.string.not_found), activity!!, rlMain)
                        } else {
                            CommonMethod.showSnackbar(resources.getString(R.string.something_went), activity!!, rlMain)
                        }
                    }
                }

                // Retrofit calls this when no usable reply arrives, such as a network error or a
                // body that cannot be parsed. Here it only ends the progress.
                override fun onFailure(call: Call<ObjShopSliderRes>, t: Throwable) {
                    stopProgress()
                }
            })
        } else {
            CommonMethod.showSnackbar(resources.getString(R.string.no_internet), activity!!, rlMain)
        }
    }
}
