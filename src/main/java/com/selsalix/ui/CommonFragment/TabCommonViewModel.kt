/*
 * Holds a fixed string in private LiveData and exposes it only through the read-only text
 * property.
 */
package com.selsalix.ui.CommonFragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TabCommonViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is "
    }
    val text: LiveData<String> = _text
}
