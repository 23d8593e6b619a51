/*
 * Reads and writes app settings in one private SharedPreferences file named by PREFS_NAME, holding
 * plain strings, booleans and Gson-encoded JSON for merchant details, customer details and lists.
 * Every write ends in a synchronous commit. Readers accept a null context and then return a
 * fallback: an empty string, false or null. The object setters and set skip the write silently in
 * that case. Keys are chosen by callers; the constants here name a few of them.
 */
package com.selsalix.utils

import android.content.Context
import android.content.SharedPreferences

import com.selsalix.objects.CustomerDetails
import com.selsalix.objects.merchant.MerchantCRDetails
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Prefernce of the application
 */
object SettingPrefernce {

    /**
     * Every method opens this same file, so a value stored by one method is visible to the others
     * under the same key.
     */
    val PREFS_NAME = "mySettings"
    val ISUSERLOGIN = "isUserLogin"
    val Lattitude = "Lattitude"
    val Longittude = "Longitude"

    /**
     * Must be assigned before its first read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var REG_ID : String

    //set the String value
    fun setStringValueInPref(context: Context, prefKey: String, actualValue: String) {
        // commit() writes synchronously and blocks the calling thread until the write finishes.
        val editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
        editor.putString(prefKey, actualValue)
        editor.commit()
    }

    //get the String value
    fun getStringValueFromPref(context: Context?, prefKey: String, defValue: String): String {
        return if (context != null) {
            // With a null context, defValue is ignored and an empty string is returned, so a
            // missing context cannot be told apart from a stored empty value.
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(prefKey, defValue)
        } else ""

    }

    //set the Boolean value
    fun setBooleanValueInPref(context: Context, prefKey: String, actualValue: Boolean) {
        val editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
        editor.putBoolean(prefKey, actualValue)
        editor.commit()
    }

    //get the boolean value
    fun getBooleanValueFromPref(context: Context?, prefKey: String, defValue: Boolean): Boolean {
        if (context != null) {
            // The null-context branch returns false regardless of defValue; for example, defValue
            // true with no context still yields false.
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(prefKey, defValue)
        } else
            return false
    }

    //set the merchantDetails value
    fun setMerchaantDetailsInPref(
        context: Context?,
        prefKey: String,
        merhchantData: MerchantCRDetails
    ) {
        if (context != null) {
            val editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            val gson = Gson()
            // The whole object is stored as JSON text under prefKey, replacing any earlier value;
            // getMerchantDetailsFromPref reads it back.
            val json = gson.toJson(merhchantData)
            editor.putString(prefKey, json)
            editor.commit()
        }
    }

    //get merchant details value
    fun getMerchantDetailsFromPref(context: Context?, prefKey: String): MerchantCRDetails? {
        if (context != null) {
            val shared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // An absent key yields an empty string, and Gson returns null for empty input, so a
            // merchant never stored reads back as null.
            return Gson().fromJson<MerchantCRDetails>(
                shared.getString(prefKey, ""),
                MerchantCRDetails::class.java
            )
        }
        return null

    }

    //set cust details in pref
    fun setCustDetailsInPref(
        context: Context?,
        prefKey: String,
        customerData: CustomerDetails
    ) {
        if (context != null) {
            val editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            val gson = Gson()
            val json = gson.toJson(customerData)
            editor.putString(prefKey, json)
            editor.commit()
        }
    }

    //get customer details
    fun getCustDetailsFromPref(context: Context?, prefKey: String): CustomerDetails? {
        if (context != null) {
            val shared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // Decoded the same way as merchant details: an absent key gives empty input and
            // therefore null.
            return Gson().fromJson<CustomerDetails>(
                shared.getString(prefKey, ""),
                CustomerDetails::class.java
            )
        }
        return null
    }

    //set list
    fun <T> setList(context: Context?, key: String, list: List<T>) {
        // The whole list becomes one JSON array stored through set, so it shares set's silent skip
        // when context is null.
        val gson = Gson()
        val json = gson.toJson(list)
        set(key, json, context)
    }

    //set
    fun set(key: String, value: String, context: Context?) {
        // Stays null when context is null, which makes the write below a no-op with no error.
        var editor: SharedPreferences.Editor? = null

        if (context != null)
            editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
        if (editor != null) {
            editor.putString(key, value)
            editor.commit()

        }
    }

    /*get list from pref*/
    fun getList(context: Context?, key: String): List<String>? {
        var shared: SharedPreferences? = null

        if (context != null)
            shared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        if (shared != null) {
            // Expects a JSON array of strings, such as one written by setList with String
            // elements. A key never stored gives null.
            val list: List<String>? = Gson().fromJson(
                shared.getString(key, null),
                object : TypeToken<List<String>>() {}.type
            )
            return list
        }
        // Reached only when context is null.
        return null
    }

}
