/*
 * Holds fixed placeholder text as read-only LiveData, which SlideshowFragment observes and shows
 * in its TextView.
 */
package com.selsalix.ui.slideshow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SlideshowViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is slideshow Fragment"
    }
    val text: LiveData<String> = _text
}
