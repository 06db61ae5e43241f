package com.example.data.repository

import com.example.data.local.InitialData
import com.example.data.local.UserDao
import com.example.data.model.UserEntity
import com.example.data.remote.HinginApi
import kotlinx.coroutines.flow.Flow

class LinkedRepository(
    private val userDao: UserDao
) {
    val currentUserFlow: Flow<UserEntity?> = userDao.getCurrentUserFlow()
    val discoveryDeckFlow: Flow<List<UserEntity>> = userDao.getDiscoveryDeck()
    val suggestedPeopleFlow: Flow<List<UserEntity>> = userDao.getSuggestedPeople()
    val connectedFriendsFlow: Flow<List<UserEntity>> = userDao.getConnectedFriends()

    private suspend fun upsertBackendUser(u: org.json.JSONObject, isMe: Boolean) {
        val id = u.optString("id")
        if (id.isBlank()) return
        val name = u.optString("name", "You")
        // Clearing the flag first keeps a single row marked as current user. If clearing fails,
        // the insert still proceeds.
        if (isMe) try { userDao.clearCurrentUserFlag() } catch (_: Exception) {}
        // Reading the stored row lets local-only fields (handle, phone, connection and pass state)
        // survive a backend refresh. A failed lookup is treated as a new user.
        val existing = try { userDao.getUserById(id) } catch (_: Exception) { null }
        val arr = u.optJSONArray("interests")
        val interests = buildString {
            // Joins the array with ", ", e.g. ["Hiking","Chess"] becomes "Hiking, Chess".
            if (arr != null) for (i in 0 until arr.length()) { if (i > 0) append(", "); append(arr.optString(i)) }
        }
        // A missing, null or non-positive age keeps the stored age, else 24. An "avatar_1" result
        // keeps any non-blank stored avatar.
        userDao.insertUser(
            UserEntity(
                id = id,
                name = name,
                handle = existing?.handle ?: "@" + name.lowercase().replace(" ", ""),
                email = u.optString("email", existing?.email ?: ""),
                phone = existing?.phone ?: "",
                age = if (!u.isNull("age") && u.optInt("age", -1) > 0) u.optInt("age") else (existing?.age ?: 24),
                bio = u.optString("bio").ifBlank { existing?.bio ?: "" },
                avatarUrl = avatarFor(u).let { if (it == "avatar_1") existing?.avatarUrl?.takeIf { v -> v.isNotBlank() } ?: "avatar_1" else it },
                coverGradient = existing?.coverGradient ?: "cyan_blue",
                location = u.optString("city", "").ifBlank { existing?.location ?: "Nearby" },
                interests = interests.ifBlank { existing?.interests ?: "" },
                friendshipGoals = existing?.friendshipGoals ?: "Casual Hangouts, Weekend Activities",
                mutualFriends = existing?.mutualFriends ?: "",
                mutualCount = existing?.mutualCount ?: 2,
                isCurrentUser = isMe || (existing?.isCurrentUser ?: false),
                isConnected = existing?.isConnected ?: false,
                isPending = existing?.isPending ?: false,
                isPassed = existing?.isPassed ?: false,
                matchTimestamp = existing?.matchTimestamp ?: 0L
            )
        )
    }

    fun getUserById(userId: String): Flow<UserEntity?> = userDao.getUserByIdFlow(userId)

    suspend fun updateCurrentUser(
        name: String,
        handle: String,
        age: Int,
        bio: String,
        interests: String,
        friendshipGoals: String,
        location: String,
        avatarUrl: String
    ) {
        val current = userDao.getCurrentUser() ?: InitialData.initialCurrentUser
        val updated = current.copy(
            name = name,
            handle = handle,
            age = age,
            bio = bio,
            avatarUrl = if (avatarUrl.isNotBlank()) avatarUrl else current.avatarUrl,
            location = location,
            interests = interests,
            friendshipGoals = friendshipGoals
        )
        userDao.updateUser(updated)

        // Mirror profile edits to the hinGin server
        try {
            // Only name, bio, age and interests are sent. Server failures are swallowed after the
            // local update has already been saved.
            val patch = org.json.JSONObject()
                .put("name", name).put("bio", bio).put("age", age)
            val arr = org.json.JSONArray()
            // "Hiking, , Chess" becomes ["Hiking","Chess"], with blank entries dropped.
            interests.split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach { arr.put(it) }
            patch.put("interests", arr)
            HinginApi.updateMe(patch)
        } catch (_: Exception) {}
    }

}
