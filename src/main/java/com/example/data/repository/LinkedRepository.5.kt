package com.example.data.repository

import android.content.Context
import android.net.Uri
import android.util.Base64
import com.example.data.local.InitialData
import com.example.data.local.MessageDao
import com.example.data.local.PostDao
import com.example.data.local.UserDao
import com.example.data.model.CommentEntity
import com.example.data.model.ConversationEntity
import com.example.data.model.EventEntity
import com.example.data.model.MessageEntity
import com.example.data.model.PostEntity
import com.example.data.remote.HinginApi
import kotlinx.coroutines.flow.Flow
import java.util.UUID

class LinkedRepository(
    private val userDao: UserDao,
    private val postDao: PostDao,
    private val messageDao: MessageDao
) {

    val feedPostsFlow: Flow<List<PostEntity>>

    val eventsFlow: Flow<List<EventEntity>>

    // Connects with a discovered user; on first contact opens a conversation with a welcome message.
    suspend fun connectFriend(userId: String): Boolean {
        userDao.setConnected(userId)
        val targetUser = userDao.getUserById(userId)
        if (targetUser != null) {
            // The conversation id comes from the user id, so user "u7" always maps to "conv_u7";
            // reconnecting finds it and sends no second welcome.
            val convId = "conv_${targetUser.id}"
            val existingConv = messageDao.getConversationById(convId)
            if (existingConv == null) {
                val newConv = ConversationEntity(
                    id = convId,
                    userId = targetUser.id,
                    userName = targetUser.name,
                    isGroup = false,
                    avatarUrl = targetUser.avatarUrl,
                    messagePreview = "You're both in! \uD83E\uDD1D Say hi to your new friend.",
                    timeAgo = "Just now",
                    unreadCount = 1,
                    timestamp = System.currentTimeMillis()
                )
                messageDao.insertConversation(newConv)

                // The welcome text quotes at most the first two interests; with none, the
                // parentheses are empty.
                val welcomeMsg = MessageEntity(
                    id = "msg_welcome_${UUID.randomUUID()}",
                    conversationId = convId,
                    senderId = targetUser.id,
                    senderName = targetUser.name,
                    content = "Hey! Super pumped we're Linked! \uD83E\uDD1D Let's do something with our shared interests (${targetUser.interestsList.take(2).joinToString(", ")}).",
                    timeAgo = "Just now",
                    isFromMe = false,
                    type = "icebreaker"
                )
                messageDao.insertMessage(welcomeMsg)
            }
        }
        // A failed remote like is ignored and true is still returned, because the local connection
        // and conversation are already saved.
        try { HinginApi.like(userId) } catch (e: Exception) { }
        return true
    }

    suspend fun passFriend(userId: String) {
        userDao.setPassed(userId)
    }

    // Undoes a pass on a user.
    suspend fun undoPassFriend(userId: String) {
        userDao.undoPass(userId)
    }

    fun getCommentsFlow(postId: String): Flow<List<CommentEntity>> {
        return postDao.getCommentsForPost(postId)
    }

    suspend fun toggleHighFive(postId: String, currentHighFived: Boolean) {
        // Flips the state: a high-fived post loses one and is unmarked, otherwise it gains one and
        // is marked.
        val increment = if (currentHighFived) -1 else 1
        postDao.toggleHighFive(postId, increment, !currentHighFived)
    }

    suspend fun createPost(content: String, tag: String, imageUrl: String = "") {
        val user = userDao.getCurrentUser() ?: InitialData.initialCurrentUser
        // A local content:// image is uploaded first and the returned path is referenced instead.
        val uploadedImageUrl = if (imageUrl.isNotEmpty()) {
            var publicImageUrl = imageUrl
            if (imageUrl.startsWith("content://")) {
                try {
                    // Reads the application context kept in HinginApi.
                    val f = HinginApi::class.java.getDeclaredField("appContext")
                    f.isAccessible = true
                    // A null or non-Context value skips the upload and keeps the local URI.
                    val appCtx = f.get(null) as? Context
                    if (appCtx != null) {
                        val stream = appCtx.contentResolver.openInputStream(Uri.parse(imageUrl))
                        val bytes = stream?.readBytes()
                        stream?.close()
                        if (bytes != null) {
                            // NO_WRAP keeps the base64 on one line, as a data URL needs.
                            val b64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
                            val up = HinginApi.uploadImage("data:image/jpeg;base64,$b64")
                            // If absoluteUrl gives null, the original URI is kept.
                            publicImageUrl = HinginApi.absoluteUrl(up.optString("path", "")) ?: imageUrl
                        }
                    }
                } catch (_: Exception) {}
            }
            publicImageUrl
        } else {
            imageUrl
        }
        // A new post starts at one high five, counted as the author's own, matching highFivedByMe.
        val newPost = PostEntity(
            id = "post_${UUID.randomUUID()}",
            userId = user.id,
            userName = user.name,
            userHandle = user.handle,
            userAvatar = user.avatarUrl.ifEmpty { "avatar_1" },
            tag = tag.ifBlank { "Hangout" },
            timeAgo = "Just now",
            content = content,
            imageUrl = uploadedImageUrl,
            highFiveCount = 1,
            commentCount = 0,
            highFivedByMe = true,
            timestamp = System.currentTimeMillis()
        )
        postDao.insertPost(newPost)
    }

    suspend fun addComment(postId: String, text: String) {
        val user = userDao.getCurrentUser() ?: InitialData.initialCurrentUser
        val comment = CommentEntity(
            id = "comment_${UUID.randomUUID()}",
            postId = postId,
            userName = user.name,
            userAvatar = user.avatarUrl.ifEmpty { "avatar_1" },
            text = text,
            timeAgo = "Just now",
            timestamp = System.currentTimeMillis()
        )
        postDao.insertComment(comment)
        // The stored count rises only after the comment row is inserted.
        postDao.incrementCommentCount(postId)
    }

}
