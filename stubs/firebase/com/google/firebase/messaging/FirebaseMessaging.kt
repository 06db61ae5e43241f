// Stand-in for the Firebase Cloud Messaging client: the FCM service can't be had here, so this
// issues a local token (no network) through only the client members the app calls.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/** Client for this install's messaging registration. */
class FirebaseMessaging private constructor() {

    /** This install's registration token: made once per process run from a random UUID, then kept. */
    val token: Task<String>
        get() = Tasks.forResult(installToken)

    companion object {
        private val instance = FirebaseMessaging()
        private val installToken: String by lazy { "stub-fcm-" + UUID.randomUUID() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
