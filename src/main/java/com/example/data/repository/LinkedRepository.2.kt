package com.example.data.repository

import com.example.data.local.MessageDao
import com.example.data.model.ConversationEntity
import com.example.data.remote.HinginApi

// This file shows part 2 of 8 of the LinkedRepository class. It covers the backend sync that
// loads discovered people and matches, stores them, and records incoming messages.
// Members used here but declared in other parts:
//   private suspend fun insertIncomingIfNew(convId: String, peerId: String, peerName: String, avatarUrl: String, last: JSONObject)
//   private suspend fun markConnectedQuietly(userId: String)
//   private fun avatarFor(obj: JSONObject): String
//   private suspend fun upsertBackendUser(u: JSONObject, isMe: Boolean)

class LinkedRepository(private val messageDao: MessageDao) {

    // --- Backend sync: people + matches + live messages + my profile. Silent on failure. ---
    suspend fun syncFromBackend() {
        // One try covers every step, so any failure stops the rest: if discover() throws, matches
        // and the profile are not refreshed.
        try {
            val peers = HinginApi.discover()
            for (i in 0 until peers.length()) upsertBackendUser(peers.getJSONObject(i), false)

            val matches = HinginApi.matches()
            for (i in 0 until matches.length()) {
                val m = matches.getJSONObject(i)
                // Entries without an id are skipped, since the conversation id is built from it.
                val peerId = m.optString("id"); if (peerId.isBlank()) continue
                upsertBackendUser(m, false); markConnectedQuietly(peerId)
                // The id comes from peerId alone, so each sync finds the same row. An existing
                // conversation keeps its preview and unread count.
                val convId = "conv_$peerId"
                if (messageDao.getConversationById(convId) == null) {
                    messageDao.insertConversation(ConversationEntity(convId, peerId, m.optString("name", "Friend"), false,
                        avatarUrl = avatarFor(m), lastMessage = "You're both in! 🤝 Say hi to your new friend.", lastMessageTime = "Just now", unreadCount = 1,
                        timestamp = System.currentTimeMillis()))
                }
                val last = m.optJSONObject("last")
                // Only a last message sent by the peer is recorded as incoming; the user's own
                // last message is skipped.
                if (last != null && last.optString("from") == peerId) insertIncomingIfNew(convId, peerId, m.optString("name", "Friend"), avatarFor(m), last)
            }

            val me = HinginApi.me(); upsertBackendUser(me, true)
        } catch (_: Exception) { /* sync errors are ignored */ }
    }
}
