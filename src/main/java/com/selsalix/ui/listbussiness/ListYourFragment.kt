/*
 * Shows a form for registering a shop (name, email, mobile, address, description, a category
 * spinner and a picture) and posts it to the server. Five text watchers revalidate the fields on
 * each change and enable the submit button only when all of them pass; the same checks run again
 * when the button is pressed. Tapping the picture asks for storage permission and opens an image
 * chooser; onActivityResult resolves the chosen file, size-checks it, fixes its EXIF rotation,
 * scales it and shows it. On submit the preview bitmap is Base64-encoded once, the shared
 * ObjAddShopReq is filled from the form and sent through Retrofit, and the status code in the
 * reply picks the snackbar. callThePaymentGateway fills the same request from the picked file and
 * passes it to PaymentActivity.
 */
package com.selsalix.ui.listbussiness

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
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Base64OutputStream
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

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.selsalix.R
import com.selsalix.base.MasterFragment
import com.selsalix.fragments.LoginFragment
import com.selsalix.objects.addshop.ObjAddShopReq
import com.selsalix.objects.addshop.ObjAddShopResponse
import com.selsalix.payumoney.PaymentActivity
import com.selsalix.utils.APIInterface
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
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Acts as the click listener for both the picture icon and the submit button; onClick dispatches
 * by view id.
 */
class ListYourFragment : MasterFragment(), View.OnClickListener {

    lateinit var llBase: View
    private lateinit var edtName: EditText
    private lateinit var edtEmail: EditText
    private lateinit var edtMobile: EditText
    private lateinit var edtDescription: EditText
    private lateinit var edtShopAddress: EditText
    private var llMobile: LinearLayout? = null
    private var txtSelectCat: TextView? = null
    private lateinit var spinnerCat: Spinner
    private lateinit var imgvCR: ImageView
    private lateinit var txtDescription: TextView
    private lateinit var txtname: TextView
    private lateinit var txtmobileText: TextView
    private lateinit var txtPassText: TextView
    private lateinit var txtShopAddress: TextView
    private lateinit var btnShopAdd: Button
    /**
     * Category id sent with the shop; it starts at 0 and becomes spinner position plus one once
     * the spinner reports a selection.
     */
    var catId:Int = 0
    /**
     * Category names loaded from preferences in addClickListner; the spinner shows them in list
     * order.
     */
    var catList = ArrayList<String>()
    private var newview: View? = null
    /**
     * One request object reused for every submit and for the payment hand-off; each use overwrites
     * its fields from the form.
     */
    var objAddShopReq: ObjAddShopReq? = ObjAddShopReq()

    private lateinit var rlRegisterMain: RelativeLayout

    /**
     * Last picked image after EXIF rotation and scaling; it is what imgvCR shows.
     */
    internal lateinit var myBitmap: Bitmap
    /**
     * Holds the Uri from the result first, then a file Uri rebuilt from the resolved path, which
     * rotateImageIfRequired reads through its path.
     */
    internal var picUri: Uri? = null
    /**
     * Base64 of the shop picture; while it is empty, the submit path encodes the preview bitmap
     * into it.
     */
    var base64String = ""
    /**
     * Set only when a picked image passes the size check; callThePaymentGateway reads it, and
     * reading it before any successful pick throws UninitializedPropertyAccessException.
     */
    lateinit var file: File
    private lateinit var imgEditPic: ImageView

    /**
     * Value passed to setShop_img on submit; it is assigned only when base64String was empty on
     * entry to callTheAddShopDetailsApi.
     */
    var image:String=""
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        llBase = inflater.inflate(R.layout.fragment_list_your, container, false)

        // initView must run before setFonts and addClickListner, because both touch lateinit views
        // that only initView assigns.
        initView()
        setFonts()
        addClickListner()
        return llBase
    }

    private fun setFonts() {
        edtName.typeface = Utils.gothamLight
        edtEmail.typeface = Utils.gothamLight
        edtMobile.typeface = Utils.gothamLight
        edtDescription.typeface = Utils.gothamLight
        edtShopAddress.typeface = Utils.gothamLight
        txtDescription.typeface = Utils.gothamLight
        txtPassText.typeface = Utils.gothamLight
        txtmobileText.typeface = Utils.gothamLight
        txtname.typeface = Utils.gothamLight
        txtShopAddress.typeface = Utils.gothamLight
        btnShopAdd.typeface = Utils.gothamBold
    }

    override fun onClick(v: View?) {
        // Only the submit button and the edit-picture icon register this listener; any other id is
        // ignored.
        when (v?.id) {
            R.id.btnShopAdd -> {addShopDetails()}
            R.id.imgEditPic -> { storagePermission() }

            else -> {
            }
        }
    }


    private fun editProfileImageCall() {
        // onActivityResult does not check request code 200; it handles any successful result the
        // same way.
        startActivityForResult(getPickImageChooserIntent(), 200)
    }

    private fun getCaptureImageOutputUri(): Uri? {
        var outputFileUri: Uri? = null
        // Points at profile.png in the app's external cache directory; returns null when that
        // directory is unavailable, for example when shared storage is not mounted.
        val cacheDir = activity!!.externalCacheDir
        if (cacheDir != null) {
            outputFileUri = Uri.fromFile(File(cacheDir.path, "profile.png"))
        }
        return outputFileUri
    }

    fun storagePermission() {
        //        runtime permission for marshmellow  and above device
        if (ContextCompat.checkSelfPermission(activity!!,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity!!,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Reached only when neither permission is granted; if either one is already granted,
            // the else branch opens the chooser at once. This branch passes request code 101 and
            // does not open the chooser itself.
            ActivityCompat.requestPermissions(activity!!,
                    arrayOf<String>(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 101)

        } else {
            editProfileImageCall()
        }
    }

    fun getPickImageChooserIntent(): Intent {

        getCaptureImageOutputUri()

        // One explicit intent is built for each activity that handles GET_CONTENT for images, each
        // pinned to that app's component and package.
        val allIntents = ArrayList<Intent>()
        val packageManager = activity!!.packageManager

        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
        galleryIntent.type = "image/*"
        val listGallery = packageManager.queryIntentActivities(galleryIntent, 0)
        for (res in listGallery) {
            val intent = Intent(galleryIntent)
            intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            intent.setPackage(res.activityInfo.packageName)
            allIntents.add(intent)
        }

        // the plain pick intent when no app handles it
        var mainIntent = allIntents.lastOrNull() ?: galleryIntent
        for (intent in allIntents) {
            // The system documents picker becomes the main target when it is present; every intent
            // in the list had its component set in the loop above, so component is non-null here.
            if (intent.component!!.className == "com.android.documentsui.DocumentsActivity") {
                mainIntent = intent
                break
            }
        }
        // The main intent is removed so it is not listed twice, and the rest become extra chooser
        // entries. Example: gallery apps A, B and C with no documents picker give C as the main
        // target and A and B as extras.
        allIntents.remove(mainIntent)
        val intent = Intent.createChooser(mainIntent, "Select source")
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toTypedArray())
        return intent
    }

    fun getPickImageResultUri(data: Intent?): Uri? {
        // A null result Intent is treated as a camera capture, so the cache-file Uri is returned;
        // otherwise the Intent's action decides between that Uri and the Intent's data.
        var isCamera = true
        if (data != null) {
            val action = data.action
            isCamera = action == MediaStore.ACTION_IMAGE_CAPTURE
        }
        return if (isCamera) getCaptureImageOutputUri() else data!!.data
    }

    /**
     * Any exception in this method, including a path that cannot be resolved, shows a snackbar and
     * the shown image stays unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        try {
            if (resultCode == Activity.RESULT_OK) {
                // The returned Uri is resolved to a filesystem path by FetchPath and then rebuilt
                // as a file Uri, so the size check and EXIF reading work on a real path.
                picUri = data.data
                val mFilePath = FetchPath.getPath(activity, picUri)
                picUri = Uri.fromFile(File(mFilePath))

                // The size check uses integer division, so 3,145,727 bytes gives 2 and is
                // accepted, while 3,145,728 bytes gives 3 and is rejected.
                // only images under 3 MB are accepted, and only those are kept for upload
                if (File(mFilePath).length() / 1024 / 1024 < 3) {
                    file = File(mFilePath)
                    try {
                        myBitmap = MediaStore.Images.Media.getBitmap(activity!!.contentResolver,
                                picUri)
                        // Rotation runs on the full-size bitmap before scaling, and rotateImage
                        // recycles its input, so only the returned bitmap may be used afterwards.
                        this.myBitmap = rotateImageIfRequired(myBitmap, picUri!!)
                        // Sets the longer side to 500 pixels before display.
                        this.myBitmap = this.getResizedBitmap(myBitmap, 500)
                        imgvCR.setImageBitmap(myBitmap)
                    } catch (e: IOException) {
                        // On a decode failure the stack trace is printed and the preview keeps its
                        // previous image.
                        e.printStackTrace()
                    }
                } else {
                    CommonMethod.showSnackbar("please upload image upto 3 MB", activity!!, rlRegisterMain)
                }
            }
        } catch (e: Exception) {
            CommonMethod.showSnackbar(resources.getString(R.string.something_went), activity!!, rlRegisterMain)
        }

    }

    @Throws(IOException::class)
    private fun writeBitmap(file: File, bitmap: Bitmap,
                            compressFormat: Bitmap.CompressFormat, quality: Int) {
        // use closes the stream after compress and flush, also when either of them throws.
        FileOutputStream(file).use { fos -> bitmap.compress(compressFormat, quality, fos); fos.flush() }
    }

    fun convertImageFileToBase64(imageFile: File): String {
        // Streams the raw file bytes through a Base64 encoder into memory, so the result encodes
        // the file exactly as stored, not a recompressed bitmap; Base64.DEFAULT wraps the output
        // into lines.
        return FileInputStream(imageFile).use { inputStream ->
            ByteArrayOutputStream().use { outputStream ->
                Base64OutputStream(outputStream, Base64.DEFAULT).use { base64FilterStream -> inputStream.copyTo(base64FilterStream) }
                // The inner use has already closed the Base64 stream, which writes the final
                // padded block, so the buffer is complete when it is read here.
                return@use outputStream.toString()
            }
        }
    }

    @Throws(IOException::class)
    private fun rotateImageIfRequired(img: Bitmap, selectedImage: Uri): Bitmap {
        // Reads the EXIF tag through the Uri's path, so selectedImage must be a file Uri;
        // onActivityResult passes one built from the resolved path.
        val ei = ExifInterface(selectedImage.path)
        val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

        // Only the three pure rotations are handled; mirrored orientations, and a missing tag that
        // defaults to normal, return img unchanged. Example: a ROTATE_90 photo stored as 4000x3000
        // comes back as 3000x4000.
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(img, 90)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(img, 180)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(img, 270)
            else -> img
        }
    }

    fun getResizedBitmap(image: Bitmap, maxSize: Int): Bitmap {
        var height = maxSize
        var width = maxSize

        // scale the longer side down to maxSize, keeping the aspect ratio
        val ratio = image.width.toFloat() / image.height.toFloat()
        // Examples: 1000x500 gives ratio 2 and becomes 500x250; 500x1000 gives 0.5 and becomes
        // 250x500; a square takes the else branch and becomes 500x500. Smaller images are scaled
        // up, so 200x100 also becomes 500x250.
        if (ratio > 1) {
            height = (maxSize / ratio).toInt()
        } else {
            width = (maxSize * ratio).toInt()
        }
        return Bitmap.createScaledBitmap(image, width, height, true)
    }

    private fun rotateImage(img: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        // The source bitmap is recycled, so callers must replace every reference to it with the
        // returned bitmap.
        img.recycle()
        return rotatedImg
    }

    private fun addShopDetails() {

        // Runs the same five checks, in the same order, as checkForbothINput, and address and
        // description use the name rule. If any check fails, nothing is sent and this method shows
        // no message.
        if (Validator.isValidMobile(edtMobile.text.toString())) {
            if (Validator.isValidName(edtName.text.toString())) {
                if (Validator.isValidName(edtShopAddress.text.toString())) {
                    if (Validator.isValidName(edtDescription.text.toString())) {
                        if (Validator.isValidEmail(edtEmail.text.toString())) {
                            callTheAddShopDetailsApi()
                        }
                    }
                }
            }
        }
    }

    fun isNullOrEmpty(str: String?): Boolean {
        // Null counts as empty, so a null argument gives true.
        return str?.isEmpty() ?: true
    }
    fun callThePaymentGateway() {
        if (isNullOrEmpty(base64String)) {

            imgvCR.buildDrawingCache()

            val bitmap = (imgvCR.drawable as BitmapDrawable).bitmap

            base64String = UtilsMain.getBase64String(bitmap)

        }
        val intent = Intent(activity, PaymentActivity::class.java)
        // base64String always ends up as the encoding of the picked file, replacing any value set
        // above; file must already be set by a successful pick, or this access throws.
        base64String = convertImageFileToBase64(file);
        objAddShopReq!!.setShopAddress(edtShopAddress.text.toString().trim())
        objAddShopReq!!.setShopMobile(edtMobile.text.toString().trim())
        objAddShopReq!!.setShopEmail(edtEmail.text.toString().trim())
        objAddShopReq!!.setShopName(edtName.text.toString().trim())
        objAddShopReq!!.setCatId(catId.toString());
        objAddShopReq!!.setShop_img(base64String)
        objAddShopReq!!.setShopDescription(edtDescription.text.toString().trim())

        // The whole filled request goes to PaymentActivity under the key objShop.
        intent.putExtra("objShop", objAddShopReq)
        activity?.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        startActivity(intent)
    }

    private fun redirectToLoginView() {
        replaceCurrentFrament(LoginFragment())
    }

    private fun callTheAddShopDetailsApi() {
        try {
            // Encoding happens only while base64String is empty, so later submits reuse the first
            // encoding.
            if (isNullOrEmpty(base64String)) {

                // The drawable must be a BitmapDrawable. A failed cast lands in the outer catch,
                // which says so, and no request is sent.
                imgvCR.buildDrawingCache()
                val bitmap = (imgvCR.drawable as BitmapDrawable).bitmap
                base64String = UtilsMain.getBase64String(bitmap)
                image = base64String

            }

            // Without a network, only a snackbar is shown and the request object is not updated.
            if (CommonMethod.isNetworkAvailable(activity!!)) {
                // Progress starts before the request is built, so the failure callback, the
                // response callback and the catch each stop it.
                activity?.let { showProgress(it) }
                // A new Retrofit instance is built on every submit.
                val retrofit = Retrofit.Builder()
                        .baseUrl(LoginFragment.baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()

                objAddShopReq?.setShopMobile(edtMobile.text.toString().trim())
                objAddShopReq?.setShopEmail(edtEmail.text.toString().trim())
                objAddShopReq?.setShopAddress(edtShopAddress.text.toString().trim())
                objAddShopReq?.setShopName(edtName.text.toString().trim())
                objAddShopReq?.setShopDescription(edtDescription.text.toString().trim())
                // Sends image rather than base64String; image was last set when the encoding block
                // above ran.
                objAddShopReq?.setShop_img(image)
                objAddShopReq?.setCatId(catId.toString())

                val apii = retrofit.create(APIInterface::class.java)


                // If objAddShopReq is null, call is null and the !! below throws, which the outer
                // catch turns into the generic snackbar.
                val call: Call<ObjAddShopResponse>? = objAddShopReq?.let { apii.addshopCopy(it) }


                call!!.enqueue(object : Callback<ObjAddShopResponse> {
                    override fun onFailure(call: Call<ObjAddShopResponse>, t: Throwable) {
                        // Only the progress indicator is stopped; the form keeps its contents.
                        stopProgress()
                    }

                    override fun onResponse(call: Call<ObjAddShopResponse>, response: Response<ObjAddShopResponse>) {
                        // Progress is stopped on any answer. After HTTP 200 the status header
                        // decides the snackbar, and only the success code clears the form.
                        stopProgress()
                        if (response.code() == HttpURLConnection.HTTP_OK) {

                            var response = response.body()!!

                            var statusCode = response.getShopRegisterResponse().responseStatusHeader!!.statusCode

                            // The comparison is case-sensitive, so a code that differs from
                            // successCode only in letter case gets the generic message.
                            if (statusCode.equals(StatusCodes.successCode, ignoreCase = false)) {
                                CommonMethod.showSnackbar(resources.getString(R.string.inserted_success), activity!!, rlRegisterMain)
                                // Only the text fields are cleared; the picture, category and
                                // base64String keep their values for the next submit.
                                clearForm()
                            } else if (statusCode.equals(StatusCodes.codenotFound, ignoreCase = false)) {
                                CommonMethod.showSnackbar(resources.getString(R.string.please_try_after), activity!!, rlRegisterMain)
                            } else {
                                CommonMethod.showSnackbar(resources.getString(R.string.something_went), activity!!, rlRegisterMain)
                            }

                        }
                    }
                })
            } else {
                CommonMethod.showSnackbar(resources.getString(R.string.no_internet), activity!!, rlRegisterMain)

            }

        } catch (e: Exception) {
            stopProgress()
            CommonMethod.showSnackbar(resources.getString(R.string.something_went), activity!!, rlRegisterMain)
        }

    }

    private fun clearForm() {
        // Each setText fires that field's text watcher, so the error marker and button state are
        // recomputed for the emptied field.
        edtEmail.setText("");
        edtDescription.setText("");
        edtShopAddress.setText("");
        edtMobile.setText("");
        edtName.setText("");
    }

    private fun initView() {
        // Assigns every lateinit view used elsewhere; all lookups go through llBase, so
        // onCreateView must inflate it first.
        edtName = llBase.findViewById(R.id.edtName)
        edtEmail = llBase.findViewById(R.id.edtEmail)
        edtMobile = llBase.findViewById(R.id.edtMobile)
        edtDescription = llBase.findViewById(R.id.edtDescription)
        edtShopAddress = llBase.findViewById(R.id.edtShopAddress)
        spinnerCat = llBase.findViewById<Spinner>(R.id.spinner)
        txtDescription = llBase.findViewById(R.id.txtDescription)
        txtPassText = llBase.findViewById(R.id.txtPassText)
        txtmobileText = llBase.findViewById(R.id.txtmobileText)
        txtname = llBase.findViewById(R.id.txtname)
        txtShopAddress = llBase.findViewById(R.id.txtShopAddress)
        btnShopAdd = llBase.findViewById(R.id.btnShopAdd)
        rlRegisterMain = llBase.findViewById(R.id.rlShopAdd)
        imgEditPic = llBase.findViewById(R.id.imgEditPic)
        imgvCR = llBase.findViewById(R.id.imgvCR)
    }

    private fun addClickListner() {
        imgEditPic.setOnClickListener(this)
        btnShopAdd.setOnClickListener(this)
        try {


        // The stored list is cast to ArrayList<String>; if loading or the cast fails, the empty
        // catch leaves the spinner without an adapter and catId at 0.
        catList = SettingPrefernce.getList(activity, "catList") as ArrayList<String>

        val adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, catList)
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            spinnerCat.setAdapter(adapter)
            spinnerCat.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Position 0 maps to catId 1 and position 4 to catId 5, so the order of the stored
                // list fixes which id is sent.
                catId = position+1
            }
            override fun onNothingSelected(arg0: AdapterView<*>) {
            }
        }
        } catch (e: Exception) {
        }
        // All five watchers follow one pattern: invalid text marks the field and disables the
        // button at once, and valid text rechecks every field, so the button is enabled only when
        // all five pass. Example: a valid mobile typed while the email is invalid leaves the
        // button disabled.
        edtMobile.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!Validator.isValidMobile(s.toString())) {
                    edtMobile.setError(resources.getText(R.string.mobile_not_valid))
                    Utils.btnDisabled(activity!!, btnShopAdd)
                } else {
                    checkForbothINput()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {}
        })

        edtName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!Validator.isValidName(s.toString())) {
                    edtName.setError(resources.getText(R.string.name_not_valid))
                    Utils.btnDisabled(activity!!, btnShopAdd)
                } else {
                    checkForbothINput()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {}
        })


        edtShopAddress.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!Validator.isValidName(s.toString())) {
                    edtShopAddress.setError(resources.getText(R.string.address_not_valid))
                    Utils.btnDisabled(activity!!, btnShopAdd)
                } else {
                    checkForbothINput()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {}
        })

        edtDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!Validator.isValidName(s.toString())) {
                    edtDescription.setError(resources.getText(R.string.desc_not_valid))
                    Utils.btnDisabled(activity!!, btnShopAdd)
                } else {
                    checkForbothINput()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        edtEmail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!Validator.isValidEmail(s.toString())) {
                    edtEmail.setError(resources.getText(R.string.email_not_valid))
                    Utils.btnDisabled(activity!!, btnShopAdd)
                } else {
                    checkForbothINput()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun checkForbothINput() {
        // Each failing level disables the button; only the innermost success enables it.
        if (Validator.isValidMobile(edtMobile.text.toString())) {
                if (Validator.isValidName(edtName.text.toString())) {
                    if (Validator.isValidName(edtShopAddress.text.toString())) {
                        if (Validator.isValidName(edtDescription.text.toString())) {
                            if (Validator.isValidEmail(edtEmail.text.toString())) {
                                Utils.btnEnabled(activity!!, btnShopAdd)
                            }else{
                                Utils.btnDisabled(activity!!, btnShopAdd)
                            }
                        }else{
                            Utils.btnDisabled(activity!!, btnShopAdd)
                        }
                    }else{

                        Utils.btnDisabled(activity!!, btnShopAdd)
                    }
                }else{
                    Utils.btnDisabled(activity!!, btnShopAdd)
                }
        }else{
            Utils.btnDisabled(activity!!, btnShopAdd)
        }
    }
}

private infix fun<T: Any> Call<T>.enqueue(
    callback: Callback<ObjAddShopResponse>
) {}
