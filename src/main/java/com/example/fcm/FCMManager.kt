package com.example.fcm

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await

/**
 * Firebase Cloud Messaging token access and its local copy.
 */
object FCMManager {
    private const val PREFS_NAME = "fcm_prefs"
    private const val KEY_TOKEN = "fcm_token"

    /** This install's FCM token, or null when none can be had. */
    suspend fun getToken(): String? =
        try {
            FirebaseMessaging.getInstance().token.await()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    /** The token stored by [saveTokenLocally], or null. */
    fun getSavedToken(context: Context): String? =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_TOKEN, null)

    /** Stores [token] for [getSavedToken]. */
    fun saveTokenLocally(context: Context, token: String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_TOKEN, token).apply()
    }
}
