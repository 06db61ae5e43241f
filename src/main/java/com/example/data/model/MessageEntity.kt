/*
 * Holds one chat message; timestamp defaults to the creation time in epoch milliseconds and is not
 * derived from the display string timestampText.
 */
package com.example.data.model

data class MessageEntity(
    val id: String,
    val conversationId: String,
    val senderId: String,
    val senderName: String,
    val text: String,
    val timestampText: String = "12:00 PM",
    val isFromMe: Boolean,
    val mediaType: String = "text",
    val reaction: String = "",
    val timestamp: Long = System.currentTimeMillis()
)
