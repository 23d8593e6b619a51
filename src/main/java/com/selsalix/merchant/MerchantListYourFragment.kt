/*
 * Lets a merchant edit their shop listing: the form is pre-filled from merchant details stored in
 * preferences, a new shop picture can be picked from a gallery or document app, and the result is
 * either posted to the update-shop endpoint through Retrofit or handed to PaymentActivity.
 * onCreateView must run initView before the other setup calls, because fonts, stored data and
 * listeners all use the lateinit views it binds. Text watchers keep the add button enabled only
 * while all five fields validate, and the spinner position becomes catId. When a picture has been
 * picked, the encoding of that file replaces the preview's encoding in base64String, which both
 * submit paths send as shop_img.
 */
package com.selsalix.merchant

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Base64OutputStream
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.selsalix.R
import com.selsalix.base.MasterFragment
import com.selsalix.fragments.LoginFragment
import com.selsalix.objects.merchant.MerchantCRDetails
import com.selsalix.objects.merchant.ObjMerchantUpdateRes
import com.selsalix.objects.merchant.ObjUpdateShopReq
import com.selsalix.payumoney.PaymentActivity
import com.selsalix.utils.APIInterface
import com.selsalix.utils.AppConstants
import com.selsalix.utils.CommonMethod
import com.selsalix.utils.FetchPath
import com.selsalix.utils.SettingPrefernce
import com.selsalix.utils.StatusCodes
import com.selsalix.utils.Utils
import com.selsalix.utils.UtilsMain
import com.selsalix.utils.Validator

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Handles clicks for the picture icon, the add button and the slider button itself, so each
 * registered view is routed through onClick.
 */
class MerchantListYourFragment : MasterFragment(), View.OnClickListener {

    /**
     * All lateinit views are bound in initView and must not be read before onCreateView has run
     * it.
     */
    private lateinit var edtName: EditText;
    private lateinit var edtEmail: EditText;
    private lateinit var edtMobile: EditText;
    private lateinit var edtDescription: EditText;
    private lateinit var edtShopAddress: EditText;
    private lateinit var spinnerCat: Spinner;

    private lateinit var txtDescription: TextView;
    private lateinit var txtPassText: TextView;
    private lateinit var txtmobileText: TextView;
    private lateinit var txtname: TextView;
    private lateinit var txtShopAddress: TextView;
    private lateinit var txtSelectCat: TextView;
    private lateinit var btnShopAdd: Button;
    private lateinit var btnShopSlider: Button;
    private lateinit var rlRegisterMain: RelativeLayout;
    private lateinit var imgEditPic: ImageView;
    private lateinit var llMobile: LinearLayout;

    private lateinit var imgvCR: ImageView;

    /**
     * Root of the layout, inflated without attaching to the container because the framework
     * attaches the returned view; initView looks up every child from it.
     */
    lateinit var llBase: View;

    /**
     * Category names read from preferences under "catList" in addClickListner; the list stays
     * empty if that read fails.
     */
    var catList = ArrayList<String>()

    /**
     * A single request object shared by both submit paths; each submission overwrites all eight
     * fields it sends.
     */
    var objUpdateShopReq: ObjUpdateShopReq? = ObjUpdateShopReq()
    /**
     * Latest decoded, rotated and scaled preview of the picked picture; it is only assigned in
     * onActivityResult.
     */
    internal lateinit var myBitmap: Bitmap;

    /**
     * Empty until a submit path fills it. Once it is non-empty the preview is not encoded again,
     * but a picked file still overwrites it on every submit.
     */
    var base64String: String = ""

    /**
     * Replaced in setMerchantData by the stored merchant, which may be null; its shopId becomes
     * the request's shop_id.
     */
    var merchantCRDetails: MerchantCRDetails? = MerchantCRDetails()
    /**
     * 1-based category id: spinner position 0 maps to 1 and position 3 maps to 4. It stays 0 until
     * the spinner reports a selection.
     */
    var catId = 0



    /**
     * Order matters: initView binds the lateinit views that setFonts, setMerchantData and
     * addClickListner read, so calling any of them first throws
     * UninitializedPropertyAccessException.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        llBase = inflater.inflate(R.layout.fragment_list_your_merchant, container, false)
        initView()
        setFonts()
        setMerchantData()
        addClickListner()
        return llBase;
    }

    /**
     * Pre-fills the five fields from the merchant saved under AppConstants.merchantDetails; with
     * nothing stored, the fields stay empty and the preview keeps the image set by the layout.
     */
    private fun setMerchantData() {
        merchantCRDetails = SettingPrefernce.getMerchantDetailsFromPref(activity, AppConstants.merchantDetails);
        if (merchantCRDetails != null) {
            edtName.setText(merchantCRDetails!!.shopName);
            edtDescription.setText(merchantCRDetails!!.shopDescription);
            edtMobile.setText(merchantCRDetails!!.shopMobile);
            edtEmail.setText(merchantCRDetails!!.shopEmail);
            edtShopAddress.setText(merchantCRDetails!!.shopAddress);
            // Glide loads asynchronously into imgvCR, and this preview is what gets Base64-encoded
            // when no new file has been picked.
            Glide.with(this).load(merchantCRDetails!!.shopImg).fitCenter().into(imgvCR)
        }
    }

    /**
     * Gives the five inputs and their labels the light typeface and the add button the bold one;
     * the other views keep the fonts set in the layout.
     */
    private fun setFonts() {

        edtName.typeface = Utils.getGothamLight()
        edtEmail.typeface = Utils.getGothamLight()
        edtMobile.typeface = Utils.getGothamLight()
        edtDescription.typeface = Utils.getGothamLight()
        edtShopAddress.typeface = Utils.getGothamLight()
        txtDescription.typeface = Utils.getGothamLight();
        txtPassText.typeface = Utils.getGothamLight();
        txtmobileText.typeface = Utils.getGothamLight();
        txtname.typeface = Utils.getGothamLight();
        txtShopAddress.typeface = Utils.getGothamLight();
        btnShopAdd.typeface = Utils.getGothamBold();

    }

    /**
     * Dispatches by view id. The picture icon goes through the permission check before the chooser
     * opens, and unlisted ids are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnShopAdd -> {
                addShopDetails();
            }
            R.id.imgEditPic -> {
                storagePermission();
            }
            R.id.btnShopSlider -> {
                addShopSlider();
            }

        }
    }

    private fun addShopSlider() {
        replaceCurrentFrament(MerchantSliderFragment())
    }

    /**
     * Opens the picker chooser; the picked result arrives in onActivityResult.
     */
    private fun editProfileImageCall() {
        startActivityForResult(getPickImageChooserIntent(), 200)
    }


    /**
     * First holds the content URI returned by the picker, then the file URI of its resolved path.
     */
    internal var picUri: Uri? = null
    private var newview:View? = null
    /**
     * Set only for an accepted picture under the size limit; both submit paths check isInitialized
     * before reading it.
     */
    lateinit var file:File


    /**
     * Builds a file URI for profile.png inside the app's external cache directory, and returns
     * null when that directory is unavailable.
     */
    private fun getCaptureImageOutputUri(): Uri? {
        var outputFileUri: Uri? = null
        val cacheDir = activity!!.externalCacheDir
        if (cacheDir != null) {
            outputFileUri = Uri.fromFile(File(cacheDir.path, "profile.png"))
        }
        return outputFileUri
    }

    /**
     * Opens the chooser when the permission checks pass. Otherwise it requests read and write
     * storage permission with request code 101 and returns without opening the chooser.
     */
    fun storagePermission() {
        if (ContextCompat.checkSelfPermission(getActivity()!!, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity()!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity()!!, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 101)
        } else {
            editProfileImageCall();
        }
    }

    /**
     * Create a chooser intent listing all apps that can pick an image (ACTION_GET_CONTENT).

     * @return Intent for image chooser
     */
    fun getPickImageChooserIntent(): Intent {

        getCaptureImageOutputUri()

        // Each gallery or document app gets its own explicit intent, pinned to its component so
        // the chooser can list that app directly.
        val allIntents = ArrayList<Intent>()
        val packageManager = activity!!.packageManager

        // collect all content picker intents
        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
        galleryIntent.type = "image/*"
        // Flag 0 returns every matching activity, not only the default ones; with no match the
        // loop adds nothing.
        val listGallery = packageManager.queryIntentActivities(galleryIntent, 0)
        for (res in listGallery) {
            val intent = Intent(galleryIntent)
            intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            intent.setPackage(res.activityInfo.packageName)
            allIntents.add(intent)
        }

        // use the documents UI as the main intent if present, otherwise the last one, or the plain
        // pick intent when no app handles it
        var mainIntent = allIntents.lastOrNull() ?: galleryIntent
        for (intent in allIntents) {
            if (intent.component!!.className == "com.android.documentsui.DocumentsActivity") {
                mainIntent = intent
                break
            }
        }
        // Removed from the extras so the main target is not listed twice. Example: handlers A, B
        // and DocumentsActivity give DocumentsActivity as the main intent and A, B as extras; with
        // no handlers the plain intent is the main one and the extras array is empty.
        allIntents.remove(mainIntent)

        // Create a chooser from the main  intent
        val chooserIntent = Intent.createChooser(mainIntent, "Select source")

        // Add all other intents
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toTypedArray<Parcelable>())

        return chooserIntent
    }


    /**
     * Get URI to the picked image, or the camera output URI for a capture result.

     * @param data the returned data of the activity result
     */
    fun getPickImageResultUri(data: Intent?): Uri? {
        // Starts true, so a null result is treated as a camera capture and yields the cache URI. A
        // non-null result counts as a capture only when its action is ACTION_IMAGE_CAPTURE;
        // otherwise its data URI is returned, which may be null.
        var isCamera = true
        if (data != null) {
            val action = data.action
            isCamera = action != null && action == android.provider.MediaStore.ACTION_IMAGE_CAPTURE
        }
        return if (isCamera) getCaptureImageOutputUri() else data!!.data
    }
    /**
     * Any OK result is treated as an image pick; requestCode is not compared with 200. An
     * exception while resolving the picture shows a snackbar, and the preview keeps its previous
     * image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                // The content URI is resolved to a filesystem path so that the size check, the
                // EXIF read and the later Base64 read all work on a plain File.
                picUri = data.data;
                val path: String = FetchPath.getPath(activity, picUri);
                picUri = Uri.fromFile(File(path));
                val fileSizeInBytes = File(path).length()
                val fileSizeInKB = fileSizeInBytes / 1024
                val fileSizeInMB = fileSizeInKB / 1024
                // Integer division truncates. 3,145,727 bytes gives 3071 KB and 2 MB, so it is
                // accepted; 3,145,728 bytes gives 3072 KB and 3 MB, so it is rejected. The limit
                // is therefore just under 3 MiB.
                if(fileSizeInMB<3) {
                    // Only an accepted file is kept for upload.
                    file = File(path)

                    try {
                        // Decodes, then corrects the EXIF rotation, then scales. The rotation step
                        // reads picUri's path, which works because picUri is a file URI at this
                        // point. An IOException only logs, leaving file set while the preview is
                        // unchanged.
                        myBitmap = MediaStore.Images.Media.getBitmap(activity!!.contentResolver, picUri)
                        myBitmap = rotateImageIfRequired(myBitmap, picUri!!)
                        myBitmap = getResizedBitmap(myBitmap, 500)
                        imgvCR.setImageBitmap(myBitmap)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }else{
                    CommonMethod.showSnackbar("please upload image upto 3 MB",activity!!,rlRegisterMain)
                }
            } catch (e: Exception) {
                CommonMethod.showSnackbar(resources.getString(R.string.something_went), activity!!, rlRegisterMain)
            }
        }
    }
    /**
     * Compresses the bitmap into this file; use closes the stream even if compress throws.
     */
    private fun File.writeBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int) {
        outputStream().use { out ->
            bitmap.compress(format, quality, out)
            out.flush()
        }
    }

    /**
     * Streams the file's raw bytes through a Base64 encoder. The inner use closes the encoder
     * before toString so its final bytes are written to outputStream. The DEFAULT flag wraps the
     * output with line breaks.
     */
    fun convertImageFileToBase64(imageFile: File): String {
        return FileInputStream(imageFile).use { inputStream ->
            ByteArrayOutputStream().use { outputStream ->
                Base64OutputStream(outputStream, Base64.DEFAULT).use { base64FilterStream ->
                    inputStream.copyTo(base64FilterStream)
                }
                return@use outputStream.toString()
            }
        }
    }
    /**
     * Reads the EXIF orientation from the file path and rotates to match. Any value other than the
     * three rotations, including a missing tag or a mirrored orientation, returns the bitmap
     * unchanged.
     */
    @Throws(IOException::class)
    private fun rotateImageIfRequired(img: Bitmap, selectedImage: Uri): Bitmap {

        val ei = ExifInterface(selectedImage.path)
        val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(img, 90)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(img, 180)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(img, 270)
            else -> img
        }
    }
    /**
     * Scales so the longer side equals maxSize while keeping the aspect ratio; smaller images are
     * enlarged too. With 500: 4000x3000 (ratio 1.333) becomes 500x375, 3000x4000 (ratio 0.75)
     * becomes 375x500, and a square takes the else branch and becomes 500x500.
     */
    fun getResizedBitmap(image: Bitmap, maxSize: Int): Bitmap {
        var width = image.width
        var height = image.height

        val bitmapRatio = width.toFloat() / height.toFloat()
        if (bitmapRatio > 1) {
            width = maxSize
            height = (width / bitmapRatio).toInt()
        } else {
            height = maxSize
            width = (height * bitmapRatio).toInt()
        }
        return Bitmap.createScaledBitmap(image, width, height, true)
    }

    /**
     * Returns a new rotated bitmap and recycles the input, so callers must drop the old reference,
     * as onActivityResult does by reassigning myBitmap.
     */
    private fun rotateImage(img: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        img.recycle()
        return rotatedImg
    }

    /**
     * Runs the same five checks as checkForbothINput and calls the API only when all pass; a
     * failed check returns without a message from here.
     */
    private fun addShopDetails() {

        if (Validator.isValidMobile(edtMobile.text.toString())
                && Validator.isValidName(edtName.text.toString())
                && Validator.isValidName(edtShopAddress.text.toString())
                && Validator.isValidName(edtDescription.text.toString())
                && Validator.isValidEmail(edtEmail.text.toString())) {
            callTheAddShopDetailsApi()
        }
    }
    /**
     * True for null or ""; whitespace counts as content, so " " returns false.
     */
    fun isNullOrEmpty(str: String?): Boolean {
        if (str != null && !str.isEmpty()) {
            return false
        }
        return true
    }

    /**
     * Fills the shared request exactly as the API path does, then passes it to PaymentActivity
     * instead of sending it. The preview is encoded only while base64String is empty, and a picked
     * file always replaces that encoding.
     */
    fun callThePaymentGateway() {
        if (isNullOrEmpty(base64String)) {
            imgvCR.buildDrawingCache()

            val drawable = imgvCR.drawable

            // The cast throws if the view holds no drawable or one that is not a BitmapDrawable.
            base64String = UtilsMain.getBase64String(((drawable as BitmapDrawable).bitmap))
        }

       var intent = Intent(activity, PaymentActivity::class.java);
        // keep the image view's encoding when no new file was picked
        if (this::file.isInitialized)
            base64String = convertImageFileToBase64(file)
        objUpdateShopReq!!.shopAddress = edtShopAddress.text.toString().trim()
        objUpdateShopReq!!.shopMobile = edtMobile.text.toString().trim()
        objUpdateShopReq!!.shopEmail = edtEmail.text.toString().trim()
        objUpdateShopReq!!.shopName = edtName.text.toString().trim()
        objUpdateShopReq!!.catId = catId.toString()
        objUpdateShopReq!!.shop_img = base64String
        objUpdateShopReq!!.shopDescription = edtDescription.text.toString().trim()
        // Requires stored merchant details; when none were stored, merchantCRDetails is null and
        // this line throws.
        objUpdateShopReq!!.shop_id = merchantCRDetails!!.shopId
        // The request is handed to PaymentActivity under the key "objShop".
        intent.putExtra("objShop", objUpdateShopReq);
        if (activity != null)
            activity!!.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        startActivity(intent);

    }

    private fun redirectToLoginView() {
        replaceCurrentFrament(LoginFragment())
    }

    /**
     * Builds a new Retrofit client on each call from the login base URL with Gson conversion, then
     * posts the shared request asynchronously. The try covers only the work before enqueue, not
     * the callbacks, which run after this method returns.
     */
    private fun callTheAddShopDetailsApi() {
        try {
            if (isNullOrEmpty(base64String)) {
                imgvCR.buildDrawingCache()

                val drawable = imgvCR.drawable

                base64String = UtilsMain.getBase64String(((drawable as BitmapDrawable).bitmap))
            }
            // Without a network nothing is encoded from the file or sent, and only the no-internet
            // message is shown.
            if (CommonMethod.isNetworkAvailable(activity!!)) {
                if (activity != null) {
                    // Shown before the request; both callbacks and the catch block stop it.
                    showProgress(activity!!)
                }
                val retrofit = Retrofit.Builder()
                        .baseUrl(LoginFragment.baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                // keep the image view's encoding when no new file was picked
                if (this::file.isInitialized)
                    // Runs only after the network check, so an offline attempt never reads the
                    // file.
                    base64String = convertImageFileToBase64(file)

                objUpdateShopReq?.shopMobile = edtMobile.text.toString().trim()
                objUpdateShopReq?.shopEmail = edtEmail.text.toString().trim()
                objUpdateShopReq?.shopAddress = edtShopAddress.text.toString().trim()
                objUpdateShopReq?.shopName = edtName.text.toString().trim()
                objUpdateShopReq?.shopDescription = edtDescription.text.toString().trim()
                objUpdateShopReq?.shop_img = base64String
                objUpdateShopReq?.catId = catId.toString()
                objUpdateShopReq!!.shop_id = merchantCRDetails!!.shopId

                //Creating an object of our api interface
                val api = retrofit.create(APIInterface::class.java)

                //calling the api
                val call = objUpdateShopReq?.let { api.updateshop(it) }
                call!!.enqueue(object : Callback<ObjMerchantUpdateRes> {
                    override fun onResponse(call: Call<ObjMerchantUpdateRes>, response: Response<ObjMerchantUpdateRes>) {
                        stopProgress()
                        // The body is read only for HTTP 200, and the outcome then depends on the
                        // header status code: success shows a message and clears the form,
                        // codenotFound asks the user to retry later, and any other code shows the
                        // generic message.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            val res = response.body()!!
                            val strResult = res.merchantResponse!!.responseStatusHeader!!.statusCode
                            if (strResult.equals(StatusCodes.successCode)) {
                                CommonMethod.showSnackbar(resources.getString(R.string.inserted_success), activity!!, rlRegisterMain)
                                clearForm()

                            } else if (strResult.equals(StatusCodes.codenotFound)) {
                                CommonMethod.showSnackbar(resources.getString(R.string.please_try_after), activity!!, rlRegisterMain)
                            } else {
                                CommonMethod.showSnackbar(resources.getString(R.string.something_went), activity!!, rlRegisterMain)
                            }
                        } else {
                            // activity?.let skips the message when the fragment is no longer
                            // attached.
                            activity?.let { CommonMethod.showSnackbar(it.getString(R.string.something_went), it, rlRegisterMain) }
                        }
                    }

                    // A transport failure only dismisses the progress indicator; no message is
                    // shown.
                    override fun onFailure(call: Call<ObjMerchantUpdateRes>?, t: Throwable?) {
                        stopProgress()
                    }
                })

            } else {
                CommonMethod.showSnackbar(resources.getString(R.string.no_internet), activity!!, rlRegisterMain)
            }
        } catch (ex: Exception) {
            // nothing was sent: no stored merchant, no preview bitmap or an unreadable file
            stopProgress()
            CommonMethod.showSnackbar(resources.getString(R.string.something_went), activity!!, rlRegisterMain)
        }
    }

    /**
     * Clears only the five text fields. The picture, base64String, file and the spinner keep their
     * values, so the next submit resends the same image. Each setText fires that field's watcher,
     * which re-evaluates the button.
     */
    private fun clearForm() {
        edtEmail.setText("")
        edtDescription.setText("")
        edtShopAddress.setText("")
        edtMobile.setText("")
        edtName.setText("")
    }

    /**
     * Binds every lateinit view from llBase; rlShopAdd is the anchor for all snackbars in this
     * class.
     */
    private fun initView() {
        edtName = llBase.findViewById(R.id.edtName)
        edtEmail = llBase.findViewById(R.id.edtEmail)
        edtMobile = llBase.findViewById(R.id.edtMobile)
        edtDescription = llBase.findViewById(R.id.edtDescription)
        edtShopAddress = llBase.findViewById(R.id.edtShopAddress)

        spinnerCat = llBase.findViewById(R.id.spinner);

        txtDescription = llBase.findViewById(R.id.txtDescription)
        txtPassText = llBase.findViewById(R.id.txtPassText)
        txtmobileText = llBase.findViewById(R.id.txtmobileText)
        txtname = llBase.findViewById(R.id.txtname)
        txtShopAddress = llBase.findViewById(R.id.txtShopAddress)
        btnShopAdd = llBase.findViewById(R.id.btnShopAdd)
        btnShopSlider = llBase.findViewById(R.id.btnShopSlider)

        rlRegisterMain = llBase.findViewById(R.id.rlShopAdd)

        imgEditPic = llBase.findViewById(R.id.imgEditPic)
        imgvCR = llBase.findViewById(R.id.imgvCR)


    }

    /**
     * Registers the click handlers, fills the category spinner and attaches the validation
     * watchers. An exception anywhere in the outer try skips the registrations after it, and only
     * an IllegalArgumentException is logged.
     */
    private fun addClickListner() {
        try {
            if (imgEditPic != null) {
                imgEditPic!!.setOnClickListener(this)
            }
            if (btnShopAdd != null) {
                btnShopAdd!!.setOnClickListener(this)
            }
            if (btnShopSlider != null) {
                btnShopSlider!!.setOnClickListener(this)
            }
            try {

                // The stored list is cast unchecked. A failure is logged and leaves the spinner
                // without an adapter, so no selection is reported and catId stays 0.
                catList = SettingPrefernce.getList(activity, "catList") as ArrayList<String>

                val arrayAdapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, catList)
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
                if (spinnerCat != null)
                    spinnerCat!!.adapter = arrayAdapter
            }catch (e: IllegalArgumentException) {
                Log.e("Error", e.toString())
            } catch (e: Exception) {
                Log.e("Error", e.toString())
            }

            if (edtMobile != null) {
                // Each watcher flags only its own field and disables the button when that field is
                // invalid. When the field is valid it defers to checkForbothINput, so the button
                // is enabled only once all five fields pass.
                edtMobile!!.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {}
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        if (!Validator.isValidMobile(s.toString())) {
                            if (edtMobile != null) {
                                edtMobile!!.error = resources.getText(R.string.mobile_not_valid)
                            }
                            Utils.btnDisabled(activity!!,btnShopAdd)
                        } else {
                            checkForbothINput()

                        }
                    }
                })
            }
            if (edtName != null) {
                edtName!!.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {}
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        if (!Validator.isValidName(s.toString())) {
                            if (edtName != null) {
                                edtName!!.error = resources.getText(R.string.name_not_valid)
                            }
                            Utils.btnDisabled(activity!!,btnShopAdd)
                        } else {
                            checkForbothINput()

                        }
                    }
                })
            }
            if (edtShopAddress != null) {
                edtShopAddress!!.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {}
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // The address, like the description, is checked with the name validator.
                        if (!Validator.isValidName(s.toString())) {
                            if (edtShopAddress != null) {
                                edtShopAddress!!.error = resources.getText(R.string.address_not_valid)
                            }
                            Utils.btnDisabled(activity!!,btnShopAdd)
                        } else {
                            checkForbothINput()

                        }
                    }
                })
            }
            if (edtDescription != null) {
                edtDescription!!.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {}
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        if (!Validator.isValidName(s.toString())) {
                            if (edtDescription != null) {
                                edtDescription!!.error = resources.getText(R.string.desc_not_valid)
                            }
                            Utils.btnDisabled(activity!!,btnShopAdd)
                        } else {
                            checkForbothINput()

                        }
                    }
                })
            }
            if (edtEmail != null) {
                edtEmail!!.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {}
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        if (!Validator.isValidEmail(s.toString())) {
                            if (edtEmail != null) {
                                edtEmail!!.error = resources.getText(R.string.email_not_valid)
                            }
                            Utils.btnDisabled(activity!!,btnShopAdd)
                        } else {
                            checkForbothINput()
                        }
                    }
                })
            }
            if(spinnerCat!=null){
                spinnerCat!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                        catId = position+1;
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {
                        Toast.makeText(activity, "test", Toast.LENGTH_LONG).show()

                    }
                }
            }
        } catch (e: IllegalArgumentException) {
            Log.e("Error", e.toString())
        } catch (e: Exception) {
        }
    }


    /**
     * Reads the current text of all five fields on every call, enabling the add button only when
     * mobile, name, address, description and email all validate; any failure disables it.
     */
    private fun checkForbothINput() {

        if (Validator.isValidMobile(edtMobile!!.text.toString())
                && Validator.isValidName(edtName!!.text.toString())
                && Validator.isValidName(edtShopAddress!!.text.toString())
                && Validator.isValidName(edtDescription!!.text.toString())
                && Validator.isValidEmail(edtEmail!!.text.toString())) {
            Utils.btnEnabled(activity!!,btnShopAdd)
        } else {
            Utils.btnDisabled(activity!!,btnShopAdd)
        }
    }
}
