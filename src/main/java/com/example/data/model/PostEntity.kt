/*
 * Immutable feed post value holding author fields, content, counters and flags.
 */
package com.example.data.model

/**
 * createdAt is set at construction in epoch milliseconds; copy() keeps it.
 */
data class PostEntity(
    val id: String,
    val authorId: String,
    val authorName: String,
    val authorHandle: String,
    val authorAvatar: String,
    val tag: String,
    val timestampText: String,
    val content: String,
    val imageUrl: String = "",
    val highFiveCount: Int = 0,
    val commentCount: Int = 0,
    val isHighFived: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    val isGlobal: Boolean = false
)
