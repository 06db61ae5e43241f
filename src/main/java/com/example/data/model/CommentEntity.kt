/*
 * Holds one comment on a post, linked by postId, with default timestamps.
 */
package com.example.data.model

data class CommentEntity(
    val id: String,
    val postId: String,
    val authorName: String,
    val authorAvatar: String,
    val text: String,
    val timestampText: String = "Just now",
    val createdAt: Long = System.currentTimeMillis()
)
