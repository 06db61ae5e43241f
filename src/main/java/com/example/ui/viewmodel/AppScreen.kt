package com.example.ui.viewmodel

/** Screens of the app. */
enum class AppScreen {
    HOME,
    EXPLORE,
    MATCH,
    MESSENGER,
    PROFILE
}
