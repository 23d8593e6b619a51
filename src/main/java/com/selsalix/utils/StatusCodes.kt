/*
 * Shared status strings that API handlers compare against the body's status code.
 */
package com.selsalix.utils

class StatusCodes {

    companion object {
        var successCode: String = "0000"
        var codenotFound: String = "0001"
        var userExist: String = "0003"
        var otpNotVerified:String = "0003"
        var des: String = "Favorite list added successfully"
    }
}
