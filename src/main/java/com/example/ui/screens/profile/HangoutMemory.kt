/*
 * Immutable value record for one memory entry; all five fields are plain Strings.
 */
package com.example.ui.screens.profile

data class HangoutMemory(
    val id: String,
    val title: String,
    val imageUrl: String,
    val tag: String,
    val date: String
)
