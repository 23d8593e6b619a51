package com.selsalix.ui.listbussiness

import com.selsalix.objects.addshop.ObjAddShopResponse
import retrofit2.Call
import retrofit2.Callback

/**
 * Private infix extension whose body is empty, so nothing is done with the call or callback.
 */
private infix fun<T: Any> Call<T>.enqueue(
    callback: Callback<ObjAddShopResponse>
) {}
