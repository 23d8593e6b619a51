package com.selsalix.payumoney

import com.selsalix.fragments.LoginFragment

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Asks the backend for the PayUMoney payment hash. The hash is made on the server, where the
 * merchant salt stays, and comes back as plain text. A null base URL means the app's backend.
 */
class ServiceWrapper(baseUrl: String?) {

    private val service: HashService = Retrofit.Builder()
        .baseUrl(baseUrl ?: LoginFragment.baseUrl)
        .addConverterFactory(ScalarsConverterFactory.create())
        .build()
        .create(HashService::class.java)

    fun newHashCall(key: String, txnId: String, amount: String?, productName: String, firstName: String?, email: String?): Call<String?> {
        return service.getHash(key, txnId, amount, productName, firstName, email)
    }

    interface HashService {
        @FormUrlEncoded
        @POST("/CR/SIT/payumoney_hash.php")
        fun getHash(
            @Field("key") key: String,
            @Field("txnid") txnId: String,
            @Field("amount") amount: String?,
            @Field("productinfo") productName: String,
            @Field("firstname") firstName: String?,
            @Field("email") email: String?
        ): Call<String?>
    }
}
