package com.example.data.model

/**
 * lastMessageTime is display text apart from updatedAt, which defaults to construction time;
 * copy() keeps the old updatedAt unless passed.
 */
data class ConversationEntity(
    val id: String,
    val otherUserId: String = "", // User ID of the other peer (for direct messaging)
    val title: String,
    val isGroup: Boolean = false,
    val avatarUrl: String = "",
    val lastMessage: String = "",
    val lastMessageTime: String = "Just now",
    val unreadCount: Int = 0,
    val eventId: String? = null, // Event this conversation belongs to, if any
    val updatedAt: Long = System.currentTimeMillis(),
    val adminUserId: String = "", // admin user of the conversation
    val isChatDisabled: Boolean = false, // if true, chat is disabled
    val membersJson: String = ""
)
