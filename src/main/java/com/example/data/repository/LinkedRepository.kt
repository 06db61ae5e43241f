package com.example.data.repository

import com.example.data.local.AppDatabase
import com.example.data.local.InitialData
import com.example.data.model.UserEntity
import com.example.data.remote.HinginApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.example.data.model.ConversationEntity
import com.example.data.model.EventEntity
import com.example.data.model.PostEntity
import com.example.data.model.StoryEntity

class LinkedRepository(private val database: AppDatabase) {

    private val userDao = database.userDao()
    private val postDao = database.postDao()
    private val eventDao = database.eventDao()
    private val messageDao = database.messageDao()
    private val moderationDao = database.moderationDao()
    private val storyDao = database.storyDao()

    // Initialize database with default data if empty
    init {
        // Seeding runs asynchronously, so the constructor returns and the flows below can emit
        // before the seed data is written.
        CoroutineScope(Dispatchers.IO).launch {
            seedDatabaseIfEmpty()
        }
    }

    private suspend fun seedDatabaseIfEmpty() {
        val me = userDao.getCurrentUser()
        // Only a missing current user triggers seeding; a database that already has one is never
        // reseeded, even if other tables are empty.
        if (me == null) {
            // Seed user
            userDao.insertUser(InitialData.initialCurrentUser)
            // Seed posts and comments
            postDao.insertPosts(InitialData.initialPosts)
            postDao.insertComments(InitialData.initialComments)
            // Seed events
            eventDao.insertEvents(InitialData.initialEvents)
            // Seed messages
            messageDao.insertConversations(InitialData.initialConversations)
            messageDao.insertMessages(InitialData.initialMessages)
        }
    }

    // --- USER DAO ACCESS ---
    val currentUserFlow: Flow<UserEntity?> = userDao.getCurrentUserFlow()
    val discoveryDeckFlow: Flow<List<UserEntity>> = userDao.getDiscoveryDeck()
    val suggestedPeopleFlow: Flow<List<UserEntity>> = userDao.getSuggestedPeople()
    val connectedFriendsFlow: Flow<List<UserEntity>> = userDao.getConnectedFriends()

    // --- POST DAO ACCESS ---
    val feedPostsFlow: Flow<List<PostEntity>> = postDao.getAllPosts().map { posts -> posts }

    // --- EVENT DAO ACCESS ---
    val eventsFlow: Flow<List<EventEntity>> = eventDao.getAllEvents()

    // --- MESSAGE DAO ACCESS ---
    val conversationsFlow: Flow<List<ConversationEntity>> = messageDao.getAllConversations()

    // --- STORY DAO ACCESS ---
    val storiesFlow: Flow<List<StoryEntity>> = storyDao.getAllStories()

    /**
     * Logs a user in against the backend. Upserts the returned user into the local
     * Room DB and pulls fresh data. Returns an error message on failure (or null on
     * success) together with whether the user has finished onboarding.
     */
    suspend fun loginWithBackend(email: String, password: String? = null): Pair<String?, Boolean> = try {
        val cleanEmail = email.trim().lowercase()
        val res = HinginApi.authLogin(cleanEmail, password)
        val userObj = res.optJSONObject("user")
        val onboarded = userObj?.optBoolean("onboarded", false) ?: false
        // With no "user" object nothing is stored locally, yet sync still runs and the call
        // reports success.
        userObj?.let { upsertBackendUser(it, isMe = true) }
        // A sync failure lands in the catch below, so login reports an error even after the user
        // was stored.
        syncFromBackend()
        Pair(null, onboarded)
    } catch (e: Exception) {
        Pair(e.message ?: "Login failed. Please try again.", false)
    }

    /**
     * Registers a new user on the backend. Returns an error message on failure,
     * or null on success.
     */
    suspend fun registerOnBackend(name: String, email: String, password: String = "hingin123"): String? = try {
        val cleanEmail = email.trim().lowercase()
        HinginApi.authSignup(name, cleanEmail, password)
        // The signup response is discarded; no local user exists until login.
        null
    } catch (e: Exception) {
        e.message ?: "Signup failed. Please try again."
    }

}
