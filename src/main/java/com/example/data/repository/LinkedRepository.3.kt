package com.example.data.repository

import com.example.data.local.MessageDao
import com.example.data.local.UserDao
import com.example.data.model.MessageEntity
import com.example.data.remote.HinginApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.UUID

/**
 * Mirrors the latest incoming message from each remote match into conversations that already exist
 * locally.
 */
class LinkedRepository(
    private val userDao: UserDao,
    private val messageDao: MessageDao
) {

    /**
     * Polls every 6 seconds until the scope is cancelled; the first poll happens only after one
     * delay, and ticks without a token do nothing.
     */
    fun startRealtimeSync(scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) {
            while (isActive) {
                delay(6_000)
                if (!HinginApi.hasToken()) continue
                try {
                    val matches = HinginApi.matches()
                    for (i in 0 until matches.length()) {
                        val m = matches.getJSONObject(i)
                        val peerId = m.optString("id")
                        if (peerId.isBlank()) continue
                        // Peer "42" maps to conversation "conv_42"; matches without a stored
                        // conversation are skipped.
                        val convId = "conv_$peerId"
                        val conv = messageDao.getConversationById(convId) ?: continue
                        val last = m.optJSONObject("last") ?: continue
                        if (last.optString("from") != peerId) continue // not an incoming message
                        insertIncomingIfNew(convId, peerId, conv.title, conv.avatarUrl, last)
                    }
                } catch (e: Exception) {
                    // retry on the next tick
                }
            }
        }
    }

    private suspend fun insertIncomingIfNew(
        convId: String,
        peerId: String,
        peerName: String,
        avatarUrl: String?,
        last: org.json.JSONObject
    ) {
        // A message counts as already stored when its timestamp and sender match; a message
        // without "ts" takes the current time.
        val ts = last.optLong("ts", System.currentTimeMillis())
        // first() reads only the current snapshot of the conversation's messages.
        val exists = messageDao.getMessagesForConversation(convId).first()
            .any { it.timestamp == ts && it.senderId == peerId }
        if (exists) return
        messageDao.insertMessage(
            MessageEntity(
                "msg_" + UUID.randomUUID(),
                convId,
                peerId,
                peerName,
                last.optString("text", ""),
                "Just now",
                false,
                "text",
                timestamp = ts
            )
        )
        messageDao.updateLastMessage(convId, last.optString("text", ""), "Just now")
    }

    // Marks a user connected, ignoring any failure.
    private suspend fun markConnectedQuietly(userId: String) {
        try { userDao.setConnected(userId) } catch (e: Exception) {}
    }

    private fun avatarFor(obj: org.json.JSONObject): String {
        val photo = obj.optString("photo", "")
        return when {
            photo.isBlank() -> "avatar_1"
            photo.startsWith("data:") || photo.startsWith("http") -> photo
            else -> HinginApi.absoluteUrl(photo) ?: "avatar_1"
        }
    }
}
