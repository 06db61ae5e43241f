package com.example.ui.screens.auth

import com.example.data.remote.HinginApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ======================== PASSWORD RESET API CALLS ========================

/**
 * The requests ForgotPasswordScreen makes. Each throws with the server's error as the exception's
 * message; sendResetCode returns the message to show. The screen keeps its own step, countdown and
 * loading state.
 */
object ForgotPasswordRequest {

    class Result(val message: String)

    suspend fun sendResetCode(identifier: String): Result {
        val response = withContext(Dispatchers.IO) {
            HinginApi.forgotPassword(identifier.trim())
        }
        // A missing or non-boolean "ok" field counts as failure.
        if (response.optBoolean("ok")) {
            return Result("Reset code sent! Check your phone notifications or email.")
        } else {
            throw Exception(response.optString("error", "Failed to send reset code"))
        }
    }

    suspend fun resendOtp(email: String?, phone: String?) {
        // Same request as sendResetCode, but step stays unchanged; only countdown and message
        // reset.
        val response = withContext(Dispatchers.IO) {
            HinginApi.forgotPassword((email ?: phone ?: "").trim())
        }
        // Server error text is shown when present, else the fallback.
        if (!response.optBoolean("ok")) throw Exception(response.optString("error", "Failed to resend"))
    }

    suspend fun resetPassword(email: String?, phone: String?, otp: String, newPassword: String) {
        val response = withContext(Dispatchers.IO) {
            // Only the identifier is trimmed; OTP and password go as entered.
            HinginApi.resetPassword((email ?: phone ?: "").trim(), otp, newPassword)
        }
        if (!response.optBoolean("ok")) throw Exception(response.optString("error", "Failed to reset password"))
    }
}
