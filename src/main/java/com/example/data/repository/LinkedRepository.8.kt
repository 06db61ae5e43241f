package com.example.data.repository

import com.example.data.local.MessageDao
import com.example.data.local.ModerationDao
import com.example.data.local.StoryDao
import com.example.data.local.UserDao
import com.example.data.model.BlockedUserEntity
import com.example.data.model.ReportEntity
import com.example.data.model.StoryEntity
import com.example.data.model.UserEntity
import com.example.data.remote.HinginApi
import kotlinx.coroutines.flow.Flow
import java.util.Calendar
import java.util.UUID

class LinkedRepository(
    private val userDao: UserDao,
    private val messageDao: MessageDao,
    private val moderationDao: ModerationDao,
    private val storyDao: StoryDao
) {

    val storiesFlow: Flow<List<StoryEntity>> = storyDao.getAllStories()

    // Age in years from a date of birth whose third "/"-separated part is the year; 0 if unparseable.
    private fun calculateAge(dob: String): Int {
        var age = 0
        try {
            val parts = dob.split("/")
            if (parts.size == 3) {
                val year = parts[2].toIntOrNull() ?: return 0
                // Counts calendar years only, so "15/08/1990" gives the current year minus 1990
                // whatever the day and month.
                age = Calendar.getInstance().get(Calendar.YEAR) - year
            }
        } catch (_: Exception) {
        }
        return age
    }

    suspend fun isChatDisabled(conversationId: String): Boolean {
        // An unknown conversation counts as chat enabled.
        return messageDao.getConversationById(conversationId)?.isChatDisabled ?: false
    }

    suspend fun reactToMessage(messageId: String, reaction: String) {
        messageDao.updateReaction(messageId, reaction)
    }

    suspend fun blockUser(userId: String) {
        // The block is stored locally first and a failed server call is ignored, so it takes
        // effect even offline.
        moderationDao.blockUser(BlockedUserEntity(userId))
        try {
            HinginApi.block(userId)
        } catch (_: Exception) {
        }
    }

    suspend fun reportUser(targetUserId: String, reason: String, details: String) {
        val report = ReportEntity(
            reportId = "report_${UUID.randomUUID()}",
            targetUserId = targetUserId,
            reason = reason,
            details = details
        )
        moderationDao.insertReport(report)
    }

    suspend fun registerNewUser(
        name: String,
        email: String,
        phone: String,
        age: Int,
        avatarUrl: String,
        interests: List<String>,
        bio: String
    ) {
        // A failed signup call is ignored; the local user is still created and sync still runs.
        try {
            HinginApi.authSignup(name, email)
        } catch (_: Exception) {
        }

        // For example, "Ana Maria" becomes "@anamaria".
        val usernameHandle = "@" + name.lowercase().replace(" ", "")
        val finalBio = bio.ifBlank { "Looking to connect with genuine people for local hangouts and activities." }
        val finalAvatar = avatarUrl.ifEmpty { "avatar_1" }

        val newUser = UserEntity(
            id = "user_me",
            name = name,
            username = usernameHandle,
            email = email,
            phoneNumber = phone,
            age = age,
            bio = finalBio,
            avatarUrl = finalAvatar,
            location = "Downtown",
            interests = interests.joinToString(", "),
            prompts = "Weekend activities, new hobbies, local exploration",
            isOnline = true,
            isRegistered = true
        )
        userDao.insertUser(newUser)
        syncFromBackend()
    }

    fun getStoriesByUser(userId: String): Flow<List<StoryEntity>> {
        return storyDao.getStoriesByUser(userId)
    }

    suspend fun fetchStoriesFromServer() {
        try {
            val arr = HinginApi.getStories()
            val list = mutableListOf<com.example.data.model.StoryEntity>()
            for (i in 0 until arr.length()) {
                val item = arr.getJSONObject(i)
                val user = item.optJSONObject("user")
                list += com.example.data.model.StoryEntity(
                    id = item.optString("id", ""),
                    userId = item.optString("userId", ""),
                    name = user?.optString("name", "Someone") ?: "Someone",
                    avatarUrl = user?.optString("photo", "") ?: "",
                    caption = item.optString("caption", ""),
                    imgUrl = item.optString("img", ""),
                    createdAt = item.optLong("ts", System.currentTimeMillis())
                )
            }
            // Old stories are cleared only after every item has been parsed, so a failed fetch or
            // a bad item leaves the cached stories untouched; on success the server list fully
            // replaces them.
            storyDao.deleteAllStories()
            storyDao.insertStories(list)
        } catch (_: Exception) {
        }
    }

    suspend fun createStory(caption: String, img: String = ""): Boolean = try {
        val res = HinginApi.postStory(caption, img)
        if (res.optBoolean("ok", false)) {
            val story = res.optJSONObject("story")
            if (story != null) {
                val me = userDao.getCurrentUser()
                storyDao.insertStory(
                    com.example.data.model.StoryEntity(
                        id = story.optString("id", ""),
                        userId = story.optString("userId", ""),
                        name = me?.name ?: "Me",
                        avatarUrl = me?.avatarUrl ?: "",
                        caption = story.optString("caption", ""),
                        imgUrl = story.optString("img", ""),
                        createdAt = story.optLong("ts", System.currentTimeMillis())
                    )
                )
            }
            // Returns true whenever the server reports ok, even if no story object came back and
            // nothing was stored.
            true
        } else false
    } catch (_: Exception) {
        false
    }
}
