package com.selsalix.merchant

import com.selsalix.objects.addshop.ObjAddShopResponse
import retrofit2.Call
import retrofit2.Callback

// Empty extension: does not enqueue the call.
private fun <T> Call<T>.enqueue(callback: Callback<ObjAddShopResponse>) {

}
