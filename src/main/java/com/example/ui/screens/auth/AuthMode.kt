/*
 * Defines a closed set of three authentication modes as enum constants.
 */
package com.example.ui.screens.auth

enum class AuthMode { LOGIN, SIGNUP, FORGOT_PASSWORD }
