package com.selsalix.activities

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import com.selsalix.R
import com.selsalix.base.MasterActivity
import com.selsalix.fragments.LoginFragment
import com.selsalix.utils.Utils

class AuthenticationActivity : MasterActivity()  {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        // Fonts are loaded into shared Utils fields before the first fragment is added, so they
        // are already set when it appears.
        fontIntilize()
        replaceCurrentFrament(LoginFragment())
    }

    private fun fontIntilize() {
        // Reloaded on every onCreate. A missing font asset throws.
        Utils.gothamLight = Typeface.createFromAsset(assets, "fonts/gothamLight.otf")
        Utils.gothamBold = Typeface.createFromAsset(assets, "fonts/gothamBold.ttf")
    }

    override fun onBackPressed() {
        // Back is swallowed on the login screen
        if (supportFragmentManager.findFragmentById(R.id.container) is LoginFragment) {
            Log.i("BACK PRESSED", "BACK PRESSED")

        } else
            super.onBackPressed()
    }
}
