/*
 * Carries a verified name, dob and gender; internal keeps it module-only.
 */
package com.example.ui.screens.digilocker

internal data class VerifiedIdentity(val name: String, val dob: String, val gender: String)
