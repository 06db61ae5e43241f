package com.example.data.repository

import com.example.data.local.EventDao
import com.example.data.local.InitialData
import com.example.data.local.MessageDao
import com.example.data.local.UserDao
import com.example.data.model.ConversationEntity
import com.example.data.model.EventEntity
import com.example.data.model.MessageEntity
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class LinkedRepository(
    private val userDao: UserDao,
    private val eventDao: EventDao,
    private val messageDao: MessageDao
) {
    val eventsFlow: Flow<List<EventEntity>> = eventDao.getAllEvents()
    val allMessagesFlow: Flow<List<MessageEntity>> = messageDao.getAllMessagesFlow()

    /**
     * Re-emits whenever either the conversation list or any message changes. A conversation with
     * no messages keeps its stored lastMessage and timestamp.
     */
    val conversationsFlow: Flow<List<ConversationEntity>> = combine(
        messageDao.getAllConversations(),
        allMessagesFlow
    ) { conversations, allMessages ->
        conversations.map { conv ->
            val latestMsg = allMessages.filter { it.conversationId == conv.id }.maxByOrNull { it.timestamp }
            conv.copy(
                lastMessage = latestMsg?.text ?: conv.lastMessage,
                timestamp = latestMsg?.timestamp ?: conv.timestamp
            )
        }
    }

    suspend fun toggleMuteConversation(convId: String, isMuted: Boolean) {
        messageDao.toggleMuteConversation(convId, isMuted)
    }

    suspend fun updateConversationCategory(convId: String, category: String) {
        messageDao.updateConversationCategory(convId, category)
    }

    suspend fun addMemberToConversation(convId: String, member: String) {
        val conv = messageDao.getConversationById(convId)
        // Missing or non-group conversations are ignored without error. The whole row is written
        // back with the new member list.
        if (conv != null && conv.isGroup) {
            val updatedGroups = conv.groupMembers.addMember(member)
            val updatedConv = conv.copy(groupMembers = updatedGroups)
            messageDao.insertConversation(updatedConv)
        }
    }

    suspend fun toggleJoinEvent(eventId: String, currentJoined: Boolean) {
        // Leaving subtracts one attendee and joining adds one. The stored joined flag becomes the
        // opposite of currentJoined.
        val delta = if (currentJoined) -1 else 1
        eventDao.toggleJoinEvent(eventId, !currentJoined, delta)
        // Sync join state to the backend (best-effort)
        if (!currentJoined) {
            // Only joins are sent to the backend. Any failure is swallowed, and the local change
            // made above stays in place.
            try { com.example.data.remote.HinginApi.joinEvent(eventId) } catch (_: Exception) {}
        }
    }

    suspend fun createEvent(title: String, category: String, description: String, dateTimeText: String, location: String, imageUrl: String = "", tags: String = "") {
        val currentUser = userDao.getCurrentUser() ?: InitialData.initialCurrentUser
        // If imageUrl is a local content:// URI, upload it first
        var resolvedImageUrl = imageUrl
        if (imageUrl.isNotEmpty() && imageUrl.startsWith("content://")) {
            try {
                // The context is read from a static field by reflection. If it is null, the upload
                // is skipped and the raw URI is kept.
                val contextField = com.example.data.remote.HinginApi::class.java.getDeclaredField("appContext")
                contextField.isAccessible = true
                val ctx = contextField.get(null) as? android.content.Context
                if (ctx != null) {
                    val stream = ctx.contentResolver.openInputStream(android.net.Uri.parse(imageUrl))
                    val bytes = stream?.readBytes()
                    stream?.close()
                    if (bytes != null) {
                        // NO_WRAP keeps the data URI on one line with no embedded line breaks.
                        val base64 = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP)
                        val fmt = "data:image/jpeg;base64,$base64"
                        val res = com.example.data.remote.HinginApi.uploadImage(fmt)
                        resolvedImageUrl = com.example.data.remote.HinginApi.absoluteUrl(res.optString("path", "")) ?: imageUrl
                    }
                }
            } catch (_: Exception) { /* fall back to raw imageUrl */ }
        }
        // The creator counts as the first attendee and is marked joined. The upload result goes
        // into pictureUrl, not imageUrl.
        val newEvent = EventEntity(
            id = "event_${UUID.randomUUID()}",
            title = title,
            category = category,
            description = description,
            dateTimeText = dateTimeText,
            location = location,
            distance = 0.5,
            organizerName = currentUser.name,
            organizerAvatar = currentUser.avatarUrl.ifEmpty { "avatar_1" },
            attendeesCount = 1,
            attendeesAvatars = currentUser.avatarUrl.ifEmpty { "avatar_1" },
            isJoined = true,
            imageUrl = "event_neon_1",
            pictureUrl = resolvedImageUrl,
            tags = tags
        )
        eventDao.insertEvent(newEvent)
    }

    /**
     * There is at most one group chat per event, so repeated calls return the existing id. For
     * example, event "event_x" maps to "conv_group_event_x".
     */
    suspend fun spinUpGroupChatFromEvent(event: EventEntity): String {
        val existingConv = messageDao.getConversationByEventId(event.id)
        if (existingConv != null) {
            return existingConv.id
        }

        val currentUser = userDao.getCurrentUser() ?: InitialData.initialCurrentUser
        val newConvId = "conv_group_${event.id}"

        val newConversation = ConversationEntity(
            id = newConvId,
            "",
            name = "👥 ${event.title}",
            isGroup = true,
            imageUrl = "group_icon",
            lastMessage = "Group created for ${event.title}! Let's coordinate details.",
            timestamp = "Just now",
            unreadCount = 0,
            linkedEventId = event.id,
            System.currentTimeMillis(),
            currentUser.id,
            false,
            currentUser.id
        )

        // The conversation row is written before its first message.
        messageDao.insertConversation(newConversation)

        // Add welcome/system message
        val systemMessage = MessageEntity(
            id = "msg_${UUID.randomUUID()}",
            conversationId = newConvId,
            role = "system",
            senderName = event.organizerName,
            text = "Welcome to the group chat for ${event.title}! Scheduled for ${event.dateTimeText} at ${event.location}. Drop your questions or say hi!",
            timestamp = "Just now",
            false,
            "text"
        )
        messageDao.insertMessage(systemMessage)

        return newConvId
    }

    fun getConversationFlow(convId: String): Flow<ConversationEntity?> {
        return messageDao.getConversationByIdFlow(convId)
    }

    fun getMessagesFlow(convId: String): Flow<List<MessageEntity>> {
        return messageDao.getMessagesForConversation(convId)
    }

    suspend fun markConversationAsRead(convId: String) {
        messageDao.markAsRead(convId)
    }


}
