/*
 * Inflates the fragment_contactus layout without attaching it to the container. It keeps the root
 * in llBase and returns that root as the fragment's view.
 */
package com.selsalix.ui.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selsalix.R
import com.selsalix.base.MasterFragment

class AboutUsFragment : MasterFragment() {

    lateinit var llBase: View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
       llBase = inflater.inflate(R.layout.fragment_contactus, container, false)
        return llBase
    }

}
