/*
 * Turns a Google sign-in result string into login state: error or malformed input sets _authError,
 * otherwise a backend login is tried, falling back to registration.
 */
package com.example.ui.viewmodel

import com.example.fcm.FCMManager
import kotlinx.coroutines.CancellationException

/**
 * Handles the result string of a Google sign-in.
 * Formats: "ok:email:name"  OR  "error:message"
 */
internal suspend fun AppViewModel.signInWithGoogle(response: String) {
    try {
        if (response.startsWith("error:")) {
            _authError.value = response.removePrefix("error:")
            return
        }
        if (!response.startsWith("ok:")) {
            _authError.value = "Unknown Google response. Try again."
            return
        }

        val parts = response.removePrefix("ok:").split(":", limit = 2)
        val email = parts.getOrNull(0) ?: ""
        val name = parts.getOrNull(1) ?: "Google User"

        if (email.isBlank()) {
            _authError.value = "Could not get email from Google."
            return
        }

        val (error, onboarded) = repository.loginWithBackend(email)

        if (error == null) {
            _isLoggedIn.value = true
            // An existing account needs onboarding only when the backend reports it as not
            // onboarded.
            _needsOnboarding.value = !onboarded

            val token = FCMManager.getToken()
            if (token != null) com.example.data.remote.HinginApi.sendFcmToken(token)
        } else {
            // Any login error leads to a registration attempt, after which onboarding is always
            // required.
            val regError = repository.registerOnBackend(name, email, null)
            if (regError == null) {
                _isLoggedIn.value = true
                _needsOnboarding.value = true
            } else {
                _authError.value = "Google sign-up failed: $regError"
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        _authError.value = "Google sign-in error: ${e.message}"
    }
}
