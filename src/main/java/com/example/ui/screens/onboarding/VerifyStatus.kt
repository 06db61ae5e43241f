/*
 * Lists the states of a verification: idle, checking the image at a Uri, or one of several
 * results.
 */
package com.example.ui.screens.onboarding

import android.net.Uri

sealed class VerifyStatus {
    object Idle : VerifyStatus()
    data class Checking(val uri: Uri) : VerifyStatus()
    object Verified : VerifyStatus()
    object NoFace : VerifyStatus()
    object MultipleFaces : VerifyStatus()
    /**
     * The confidence is kept as text, not as a number.
     */
    data class Blocked(val confidence: String) : VerifyStatus()
    object VerificationFailed : VerifyStatus()
}
