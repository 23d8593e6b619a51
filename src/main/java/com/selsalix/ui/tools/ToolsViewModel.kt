/*
 * Holds fixed placeholder text as read-only LiveData, which ToolsFragment observes and shows in
 * its TextView.
 */
package com.selsalix.ui.tools

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ToolsViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is tools Fragment"
    }
    val text: LiveData<String> = _text
}
