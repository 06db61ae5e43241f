package com.example.data.repository

import android.content.Context
import com.example.data.local.HinginDatabase
import com.example.data.local.InitialData
import com.example.data.local.MessageDao
import com.example.data.local.UserDao
import com.example.data.model.ConversationEntity
import com.example.data.model.MessageEntity
import com.example.data.model.UserEntity
import com.example.data.remote.HinginApi
import java.util.UUID

class LinkedRepository(private val context: Context) {
    private val db = HinginDatabase.getDatabase(context)
    private val messageDao = db.messageDao()
    private val userDao = db.userDao()



    // Send Message
    suspend fun sendMessage(conversationId: String, text: String, mediaType: String) {
        // With no stored user, the message is attributed to the InitialData user.
        val me = userDao.getCurrentUser() ?: InitialData.initialCurrentUser
        val newId = "msg_${UUID.randomUUID()}"
        val message = MessageEntity(
            id = newId,
            conversationId = conversationId,
            senderId = me.id,
            senderName = me.name,
            text = text,
            time = "Just now",
            isMe = true,
            mediaType = mediaType,
            timestamp = System.currentTimeMillis()
        )
        messageDao.insertMessage(message)
        // The display time is a fixed label; the timestamp field holds the real send time.
        messageDao.updateLastMessage(conversationId, text, "Just now")

        // Direct (non-group) conversations are also delivered through the remote API
        val convo = messageDao.getConversationById(conversationId)
        if (convo != null && !convo.isGroup && convo.otherUserId.isNotBlank()) {
            // Failures are swallowed, so the message stays stored locally even when remote
            // delivery fails.
            try {
                HinginApi.sendMessage(convo.otherUserId, text)
            } catch (e: Exception) {
                // Remote delivery failures are ignored
            }
        }
    }

    // Toggle Chat Disabled (Admin only)
    suspend fun toggleChatDisabled(conversationId: String) {
        val conv = messageDao.getConversationById(conversationId) ?: return
        val currentUser = userDao.getCurrentUser() ?: return
        if (conv.adminUserId != currentUser.id) return

        // The new flag is the stored value inverted, not a value passed in.
        messageDao.updateChatDisabled(conversationId, !conv.isChatDisabled)
    }

    // Remove User from Group (Admin only)
    suspend fun removeUserFromGroup(conversationId: String, userId: String) {
        val conv = messageDao.getConversationById(conversationId) ?: return
        val currentUser = userDao.getCurrentUser() ?: return

        // Check Admin
        if (conv.adminUserId != currentUser.id) return
        // Admin cannot remove themselves
        if (userId == currentUser.id) return

        // membersJson is parsed as a comma-separated id list. Blank entries and every copy of
        // userId are dropped, so "a,,b,c" minus "b" becomes "a,c"; the row is rewritten even when
        // userId was absent.
        val list = conv.membersJson.split(",").filter { it.isNotBlank() && it != userId }
        val updatedMembers = list.joinToString(",")
        messageDao.updateMembers(conversationId, updatedMembers)
    }

    // Get if user is Admin of group
    suspend fun isAdminOfConversation(conversationId: String): Boolean {
        // A missing conversation or current user counts as not admin.
        val conv = messageDao.getConversationById(conversationId) ?: return false
        val currentUser = userDao.getCurrentUser() ?: return false
        return conv.adminUserId == currentUser.id
    }

    // Update current user with DigiLocker-verified details
    suspend fun setDigiLockerVerified(name: String, dob: String, gender: String) {
        val me = userDao.getCurrentUser() ?: return
        
        // Age from date of birth, never lower than the stored age
        val computedAge = calculateAge(dob)
        
        // A blank name keeps the stored name. A computed age of 24 against a stored 26 saves 26.
        val verifiedMe = me.copy(
            name = if (name.isNotBlank()) name else me.name,
            age = computedAge.coerceAtLeast(me.age)
        )
        userDao.updateUser(verifiedMe)
    }

}
