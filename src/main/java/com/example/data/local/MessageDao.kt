/*
 * Stores conversations and messages for a Room database, with inserts that replace any row sharing
 * a primary key. Reads come either as Flows, which re-emit when their tables change, or as
 * one-shot suspend lookups that return null when nothing matches. The conversation list skips any
 * conversation whose otherUserId appears in blocked_users, so ModerationDao.blockUser hides a
 * conversation without deleting it. Single-column updates change the unread count, reactions, the
 * disabled flag and the members string in place.
 */
package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.data.model.ConversationEntity
import com.example.data.model.MessageEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MessageDao {
    /**
     * REPLACE removes the existing row with the same id first, so every column takes the new
     * object's value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConversation(conv: ConversationEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConversations(convs: List<ConversationEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessage(message: MessageEntity)

    /**
     * Room writes the whole list in one transaction, so a failure part way leaves none of it
     * stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessages(messages: List<MessageEntity>)

    /**
     * Matches by primary key and writes nothing when no row has that id, unlike the REPLACE
     * inserts.
     */
    @Update
    suspend fun updateConversation(conv: ConversationEntity)

    /**
     * The blocked_users subquery makes this Flow re-emit after a block as well as after
     * conversation writes; newest updatedAt comes first.
     */
    @Query("SELECT * FROM conversations WHERE otherUserId NOT IN (SELECT userId FROM blocked_users) ORDER BY updatedAt DESC")
    fun getAllConversations(): Flow<List<ConversationEntity>>

    @Query("SELECT * FROM conversations WHERE id = ? LIMIT 1")
    fun getConversationByIdFlow(conversationId: String): Flow<ConversationEntity?>

    @Query("SELECT * FROM conversations WHERE id = ? LIMIT 1")
    suspend fun getConversationById(conversationId: String): ConversationEntity?

    @Query("SELECT * FROM conversations WHERE otherUserId = ? LIMIT 1")
    suspend fun getConversationByUserId(userId: String): ConversationEntity?

    @Query("SELECT * FROM conversations WHERE eventId = ? LIMIT 1")
    suspend fun getConversationByEventId(eventId: String): ConversationEntity?

    @Query("SELECT * FROM messages WHERE conversationId = ? ORDER BY timestamp ASC")
    fun getMessagesForConversation(conversationId: String): Flow<List<MessageEntity>>

    /**
     * Every message in every conversation, oldest first, re-emitted on any message write.
     */
    @Query("SELECT * FROM messages ORDER BY timestamp ASC")
    fun getAllMessagesFlow(): Flow<List<MessageEntity>>

    /**
     * The default timestamp is System.currentTimeMillis() evaluated at each call.
     */
    @Query("UPDATE conversations SET lastMessage = ?, lastMessageTime = ?, updatedAt = ? WHERE id = ?")
    suspend fun updateLastMessage(conversationId: String, lastMsg: String, time: String, timestamp: Long = System.currentTimeMillis())

    /**
     * Sets the count to zero rather than decrementing it, so repeated calls give the same result.
     */
    @Query("UPDATE conversations SET unreadCount = 0 WHERE id = ?")
    suspend fun markAsRead(conversationId: String)

    /**
     * Touches only the messages table; conversation rows and their Flows are not changed.
     */
    @Query("UPDATE messages SET reaction = ? WHERE id = ?")
    suspend fun updateReaction(messageId: String, reaction: String)

    @Query("UPDATE conversations SET isChatDisabled = ? WHERE id = ?")
    suspend fun updateChatDisabled(conversationId: String, disabled: Boolean)

    /**
     * The members string is stored exactly as given, with no parsing or checking here.
     */
    @Query("UPDATE conversations SET membersJson = ? WHERE id = ?")
    suspend fun updateMembers(conversationId: String, members: String)
}
