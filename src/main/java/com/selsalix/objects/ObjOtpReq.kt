/*
 * Holds one OTP code; reading it before it is assigned throws an exception.
 */
package com.selsalix.objects

class ObjOtpReq {

    lateinit var otpCode: String
}
