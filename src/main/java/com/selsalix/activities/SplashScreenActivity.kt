/*
 * A splash screen plays a bundled video and then routes the user onward. If stored customer
 * details have a non-empty mobile number it opens MainActivity, otherwise AuthenticationActivity.
 * jump can be triggered by the video finishing, by any touch, or by an exception while setting up
 * playback.
 */
package com.selsalix.activities

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.widget.VideoView

import com.selsalix.R
import com.selsalix.base.MasterActivity
import com.selsalix.objects.CustomerDetails
import com.selsalix.utils.AppConstants
import com.selsalix.utils.SettingPrefernce

class SplashScreenActivity : MasterActivity() {
    var videoView: VideoView? = null
    var customerDetails: CustomerDetails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        initView()
    }

    private fun initView() {
        videoView = findViewById<VideoView>(R.id.videoView)

        try {
            // An exception from building the uri or starting playback skips the video and goes
            // straight to jump.
            val uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.cr)
            videoView!!.setVideoURI(uri)
            videoView!!.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(mp: MediaPlayer) {
                    jump()
                }
            })
            videoView!!.setZOrderOnTop(true)
            videoView!!.start()
        } catch (e: Exception) {
            jump()
        }

    }

    /**
     * Any touch skips the rest of the video.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        jump()
        return true
    }

    private fun jump() {
        // After the first jump calls finish, isFinishing is true, so later triggers from touch or
        // completion cannot start a second activity.
        if (isFinishing) return
        customerDetails = SettingPrefernce.getCustDetailsFromPref(this, AppConstants.custDetails)

        // Null details or an empty mobile fall through to the authentication screen.
        if (customerDetails != null && !isFinishing) {
            if (!TextUtils.isEmpty(customerDetails!!.mobile)) {
                startActivity(Intent(applicationContext, MainActivity::class.java))
                finish()
                return
            }
        }

        startActivity(Intent(applicationContext, AuthenticationActivity::class.java))
        finish()

    }
}
