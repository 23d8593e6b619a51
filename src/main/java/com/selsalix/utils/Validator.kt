/*
 * Length-only input checks, except email, which uses Android's EMAIL_ADDRESS pattern.
 */
package com.selsalix.utils

import android.text.TextUtils
import android.util.Patterns

object Validator {


         fun validatePassword(S: String): Boolean {

            return !(S.length < 6)
        }

        fun isValidMobile(phone: String): Boolean {


            return !(phone.length < 10)


        }

        fun isValidName(name: String): Boolean {


            return !(name.length <= 1)


        }

        fun isValidOtp(otp: String): Boolean {

            // Only exactly four characters pass, so "123" and "12345" both fail.
            return !(otp.length != 4)
        }

        fun isValidAddress(address: String): Boolean {

            return !(address.length <10)
        }

        fun isValidAmount(amount: String): Boolean {

            // Passes when the text is at most two characters: "99" is valid, "100" is not, and ""
            // passes.
            return !(amount.length > 2)
        }

        fun isValidEmail(target: CharSequence): Boolean {
            return if (TextUtils.isEmpty(target)) {
                false
            } else {
                Patterns.EMAIL_ADDRESS.matcher(target).matches()
            }

        }
}
