/*
 * Immutable story for one user; optional fields default empty and timestamp to creation time.
 */
package com.example.data.model

data class StoryEntity(
    val id: String,
    val userId: String,
    val userName: String = "",
    val userAvatar: String = "",
    val caption: String = "",
    val imageUrl: String = "",
    val timestamp: Long = System.currentTimeMillis()
)
