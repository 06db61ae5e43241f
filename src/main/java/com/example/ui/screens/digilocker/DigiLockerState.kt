/*
 * Models the DigiLocker screen's states: idle, loading, consent, verifying, an error with its
 * message, or verified with name, dob and gender.
 */
package com.example.ui.screens.digilocker

sealed class DigiLockerState {
    data object Idle : DigiLockerState()
    data object Loading : DigiLockerState()
    data object ConsentScreen : DigiLockerState()
    data object Verifying : DigiLockerState()
    data class Error(val message: String) : DigiLockerState()
    data class Verified(val name: String, val dob: String, val gender: String) : DigiLockerState()
}
