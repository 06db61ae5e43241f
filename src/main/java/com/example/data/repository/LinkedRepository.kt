/*
 * Acts as the single data gateway between the app's Room DAOs and the remote HinginApi backend.
 * Reads are exposed as Flows taken straight from the DAOs. conversationsFlow also merges each
 * conversation with its newest message. Writes update the local database first and then, where a
 * backend call exists, mirror the change remotely inside try/catch, so local state stands even
 * when the network fails. Construction launches a one-time seed of starter data, and
 * upsertBackendUser waits on that job before writing. Login and registration call syncFromBackend
 * to pull people, matches and the own profile, while startRealtimeSync keeps polling matches for
 * new incoming messages.
 */
package com.example.data.repository

import com.example.data.local.AppDatabase
import com.example.data.local.InitialData
import com.example.data.model.UserEntity
import com.example.data.remote.HinginApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import com.example.data.model.ConversationEntity
import com.example.data.model.EventEntity
import com.example.data.model.PostEntity
import com.example.data.model.StoryEntity
import com.example.data.local.MessageDao
import com.example.data.local.UserDao
import com.example.data.model.MessageEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import org.json.JSONObject
import java.util.UUID
import android.content.Context
import android.net.Uri
import android.util.Base64
import com.example.data.local.PostDao
import com.example.data.model.CommentEntity
import com.example.data.local.EventDao
import kotlinx.coroutines.flow.combine
import com.example.data.local.ModerationDao
import com.example.data.local.StoryDao
import com.example.data.model.BlockedUserEntity
import com.example.data.model.ReportEntity
import java.util.Calendar

/**
 * Takes every DAO from the supplied AppDatabase once. All Flow properties are built at
 * construction, so every collector of a property such as feedPostsFlow receives the same Flow
 * object.
 */
class LinkedRepository(private val database: AppDatabase) {

    /**
     * Kotlin runs property initialisers in declaration order. These DAO handles must therefore
     * stay declared above the Flow properties that read them, or those initialisers would see
     * null.
     */
    private val userDao = database.userDao()
    private val postDao = database.postDao()
    private val eventDao = database.eventDao()
    private val messageDao = database.messageDao()
    private val moderationDao = database.moderationDao()
    private val storyDao = database.storyDao()

    // --- USER DAO ACCESS ---
    val currentUserFlow: Flow<UserEntity?> = userDao.getCurrentUserFlow()
    val discoveryDeckFlow: Flow<List<UserEntity>> = userDao.getDiscoveryDeck()
    val suggestedPeopleFlow: Flow<List<UserEntity>> = userDao.getSuggestedPeople()
    val connectedFriendsFlow: Flow<List<UserEntity>> = userDao.getConnectedFriends()

    // --- POST DAO ACCESS ---
    val feedPostsFlow: Flow<List<PostEntity>> = postDao.getAllPosts()

    // --- EVENT DAO ACCESS ---
    val eventsFlow: Flow<List<EventEntity>> = eventDao.getAllEvents()

    // --- MESSAGE DAO ACCESS ---
    val allMessagesFlow: Flow<List<MessageEntity>> = messageDao.getAllMessagesFlow()

    /**
     * Re-emits whenever either the conversation list or any message changes. A conversation with
     * no messages keeps its stored lastMessage and updatedAt.
     */
    val conversationsFlow: Flow<List<ConversationEntity>> = combine(
        messageDao.getAllConversations(),
        allMessagesFlow
    ) { conversations, allMessages ->
        conversations.map { conv ->
            val latestMsg = allMessages.filter { it.conversationId == conv.id }.maxByOrNull { it.timestamp }
            // Example: conversation c1 stores lastMessage "Hi" and updatedAt 100, and its messages
            // have timestamps 150 and 200. The emitted copy then carries the text of the 200
            // message and updatedAt 200. Only the emitted copy changes; the stored row is not
            // written. Each conversation filters the full message list, so the work grows with
            // conversations times messages.
            conv.copy(
                lastMessage = latestMsg?.text ?: conv.lastMessage,
                updatedAt = latestMsg?.timestamp ?: conv.updatedAt
            )
        }
    }

    // --- STORY DAO ACCESS ---
    val storiesFlow: Flow<List<StoryEntity>> = storyDao.getAllStories()

    // Initialize database with default data if empty
    private val seeding: Job
    /**
     * The Job is kept so upsertBackendUser can join it. The scope is a new one tied to no caller,
     * so the seed is not cancelled when whoever constructed the repository goes away.
     */
    init {
        // Seeding runs asynchronously, so the constructor returns and the flows above can emit
        // before the seed data is written.
        seeding = CoroutineScope(Dispatchers.IO).launch {
            seedDatabaseIfEmpty()
        }
    }

    /**
     * Emptiness is judged only by the absence of a current user. If one exists, nothing is seeded
     * even when posts or events are missing. Stories are not part of the seed.
     */
    private suspend fun seedDatabaseIfEmpty() {
        val me = userDao.getCurrentUser()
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

    /**
     * Logs a user in against the backend. Upserts the returned user into the local
     * Room DB and pulls fresh data. Returns an error message on failure (or null on
     * success) together with whether the user has finished onboarding.
     */
    suspend fun loginWithBackend(email: String, password: String? = null): Pair<String?, Boolean> = try {
        val cleanEmail = email.trim().lowercase()
        val res = HinginApi.authLogin(cleanEmail, password)
        val userObj = res.optJSONObject("user")
        // A missing user object and a missing flag both count as not onboarded.
        val onboarded = userObj?.optBoolean("onboarded", false) ?: false
        // Written as the current user, which first clears the current-user flag on other rows
        // inside upsertBackendUser.
        userObj?.let { upsertBackendUser(it, isMe = true) }
        // syncFromBackend swallows its own errors, so a failing sync never turns a successful
        // login into an error result.
        syncFromBackend()
        Pair(null, onboarded)
    } catch (e: Exception) {
        // Any exception raised above lands here, whether from authLogin, JSON parsing or the
        // database. Its message is returned, or a generic text when the message is null.
        Pair(e.message ?: "Login failed. Please try again.", false)
    }

    /**
     * Registers a new user on the backend. Returns an error message on failure,
     * or null on success.
     */
    suspend fun registerOnBackend(name: String, email: String, password: String?): String? = try {
        val cleanEmail = email.trim().lowercase()
        // The response body is ignored; success means only that authSignup did not throw. Unlike
        // login, no local user is written and no sync runs.
        HinginApi.authSignup(name, cleanEmail, password)
        null
    } catch (e: Exception) {
        e.message ?: "Signup failed. Please try again."
    }

    // --- Backend sync: people + matches + live messages + my profile. Silent on failure. ---
    suspend fun syncFromBackend() {
        // One try covers all three backend calls. A failure in discover stops the matches and me
        // steps, and a failure midway through the matches loop leaves the earlier matches already
        // written.
        try {
            val peers = HinginApi.discover()
            // Discovered peers are stored as non-current users; entries without an id are dropped
            // inside upsertBackendUser.
            for (i in 0 until peers.length()) upsertBackendUser(peers.getJSONObject(i), false)

            val matches = HinginApi.matches()
            for (i in 0 until matches.length()) {
                val m = matches.getJSONObject(i)
                val peerId = m.optString("id"); if (peerId.isBlank()) continue
                // Each match is stored as a user and then flagged connected. markConnectedQuietly
                // hides a failure of that flag, so the loop carries on with the next match.
                upsertBackendUser(m, false); markConnectedQuietly(peerId)
                // Conversation ids are "conv_" plus the peer id; peer u42 gets conv_u42.
                // connectFriend and startRealtimeSync use the same scheme, so a match and a local
                // connect share one conversation.
                val convId = "conv_$peerId"
                // Created only when missing, so repeated syncs keep an existing conversation's
                // title, unread count and last message.
                if (messageDao.getConversationById(convId) == null) {
                    messageDao.insertConversation(ConversationEntity(convId, peerId, m.optString("name", "Friend"), false,
                        avatarUrl = avatarFor(m), lastMessage = "You're both in! 🤝 Say hi to your new friend.", lastMessageTime = "Just now", unreadCount = 1,
                        updatedAt = System.currentTimeMillis()))
                }
                val last = m.optJSONObject("last")
                // Only a last message whose "from" equals the peer is inserted. A last message
                // with any other sender, such as the current user, is not added here.
                if (last != null && last.optString("from") == peerId) insertIncomingIfNew(convId, peerId, m.optString("name", "Friend"), avatarFor(m), last)
            }

            // The own profile is fetched last and stored with isMe = true, making that row the
            // current user.
            val me = HinginApi.me(); upsertBackendUser(me, true)
        } catch (_: Exception) { /* sync errors are ignored */ }
    }

    /**
     * Mirrors the latest incoming message from each remote match into conversations that already exist
     * locally.
     *
     * Polls every 6 seconds until the scope is cancelled; the first poll happens only after one
     * delay, and ticks without a token do nothing.
     */
    fun startRealtimeSync(scope: CoroutineScope) {
        // Runs on the IO dispatcher inside the caller's scope, so cancelling that scope ends the
        // loop at the next delay or isActive check. Each call starts another independent loop.
        scope.launch(Dispatchers.IO) {
            while (isActive) {
                delay(6_000)
                // Before a token exists, every tick costs only the delay; no network call is made.
                if (!HinginApi.hasToken()) continue
                try {
                    val matches = HinginApi.matches()
                    for (i in 0 until matches.length()) {
                        val m = matches.getJSONObject(i)
                        val peerId = m.optString("id")
                        if (peerId.isBlank()) continue
                        val convId = "conv_$peerId"
                        // Unlike syncFromBackend, this never creates conversations. A match
                        // without a local conversation is skipped until a full sync creates one.
                        val conv = messageDao.getConversationById(convId) ?: continue
                        val last = m.optJSONObject("last") ?: continue
                        if (last.optString("from") != peerId) continue // not an incoming message
                        // Title and avatar come from the stored conversation rather than from the
                        // match JSON.
                        insertIncomingIfNew(convId, peerId, conv.title, conv.avatarUrl, last)
                    }
                } catch (e: Exception) {
                    // retry on the next tick
                }
            }
        }
    }

    /**
     * Deduplicates on the pair of timestamp and sender within the conversation. The same backend
     * last message, seen on many polls, is therefore inserted once.
     */
    private suspend fun insertIncomingIfNew(
        convId: String,
        peerId: String,
        peerName: String,
        avatarUrl: String?,
        last: org.json.JSONObject
    ) {
        // ts serves both as the deduplication key and as the stored timestamp that
        // conversationsFlow compares when picking the newest message.
        val ts = last.optLong("ts", System.currentTimeMillis())
        // first() takes one snapshot of the conversation's current messages instead of collecting
        // the Flow indefinitely.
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
        // The conversation's stored summary text is refreshed too. It matches what
        // conversationsFlow would derive from the new row.
        messageDao.updateLastMessage(convId, last.optString("text", ""), "Just now")
    }

    // Marks a user connected, ignoring any failure.
    private suspend fun markConnectedQuietly(userId: String) {
        try { userDao.setConnected(userId) } catch (e: Exception) {}
    }

    /**
     * Blank photos become the placeholder key avatar_1, and data: URIs and http(s) URLs pass
     * through unchanged. Anything else is treated as a server path for absoluteUrl. For example,
     * "/uploads/a.jpg" goes through absoluteUrl, and a null result falls back to the placeholder.
     */
    private fun avatarFor(obj: org.json.JSONObject): String {
        val photo = obj.optString("photo", "")
        return when {
            photo.isBlank() -> "avatar_1"
            photo.startsWith("data:") || photo.startsWith("http") -> photo
            else -> HinginApi.absoluteUrl(photo) ?: "avatar_1"
        }
    }

    /**
     * Rebuilds a complete UserEntity from backend JSON. Backend values are preferred when present;
     * otherwise the existing local row or a fixed default fills in. Fields the backend never
     * supplies always come from the existing row or defaults, so a sync keeps locally set flags.
     * These fields are phone, cover, goals, mutuals, connection and pass flags, and match time.
     */
    private suspend fun upsertBackendUser(u: org.json.JSONObject, isMe: Boolean) {
        val id = u.optString("id")
        // Returns before waiting on the seed, so entries without an id never block.
        if (id.isBlank()) return
        // A seed written after the backend's current user would make a second current user.
        seeding.join()
        val name = u.optString("name", "You")
        // Clearing first leaves this backend user as the row carrying isCurrentUser. A failure
        // here is ignored and the insert still happens.
        if (isMe) try { userDao.clearCurrentUserFlag() } catch (_: Exception) {}
        // A failed lookup is treated like a user not seen before, so defaults are used.
        val existing = try { userDao.getUserById(id) } catch (_: Exception) { null }
        val arr = u.optJSONArray("interests")
        // ["hiking","chess"] becomes "hiking, chess", the comma-separated form that
        // updateCurrentUser later splits again.
        val interests = buildString {
            if (arr != null) for (i in 0 until arr.length()) { if (i > 0) append(", "); append(arr.optString(i)) }
        }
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
        // With no current user, the edits are applied on top of the seed profile, including its
        // id.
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
        // The local write happens before the remote call, so a network failure never undoes a
        // local edit.
        userDao.updateUser(updated)

        // Mirror profile edits to the hinGin server
        try {
            // Only name, bio, age and interests are sent; handle, location, goals and avatar stay
            // local.
            val patch = org.json.JSONObject()
                .put("name", name).put("bio", bio).put("age", age)
            val arr = org.json.JSONArray()
            // "hiking, , chess " becomes ["hiking","chess"]: entries are trimmed and empty ones
            // dropped.
            interests.split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach { arr.put(it) }
            patch.put("interests", arr)
            HinginApi.updateMe(patch)
        } catch (_: Exception) {}
    }

    // Connects with a discovered user; on first contact opens a conversation with a welcome message.
    suspend fun connectFriend(userId: String): Boolean {
        // The flag is set before the lookup, so it is applied even when no user row exists. In
        // that case no conversation is made, but the backend like is still attempted.
        userDao.setConnected(userId)
        val targetUser = userDao.getUserById(userId)
        if (targetUser != null) {
            val convId = "conv_${targetUser.id}"
            // An existing conversation, such as one a sync created for a match, is left as it is,
            // and no second welcome message is added.
            val existingConv = messageDao.getConversationById(convId)
            if (existingConv == null) {
                val newConv = ConversationEntity(
                    id = convId,
                    otherUserId = targetUser.id,
                    title = targetUser.name,
                    isGroup = false,
                    avatarUrl = targetUser.avatarUrl,
                    lastMessage = "You're both in! \uD83E\uDD1D Say hi to your new friend.",
                    lastMessageTime = "Just now",
                    unreadCount = 1,
                    updatedAt = System.currentTimeMillis()
                )
                messageDao.insertConversation(newConv)

                // The welcome is authored as the target user with mediaType icebreaker. It quotes
                // the first two entries of the target's interests list, so a user with no
                // interests yields "()".
                val welcomeMsg = MessageEntity(
                    id = "msg_welcome_${UUID.randomUUID()}",
                    conversationId = convId,
                    senderId = targetUser.id,
                    senderName = targetUser.name,
                    text = "Hey! Super pumped we're Linked! \uD83E\uDD1D Let's do something with our shared interests (${targetUser.getInterestsList().take(2).joinToString(", ")}).",
                    timestampText = "Just now",
                    isFromMe = false,
                    mediaType = "icebreaker"
                )
                messageDao.insertMessage(welcomeMsg)
            }
        }
        // The like goes out after all local writes; its failure is ignored and the method returns
        // true in every case that gets this far.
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

    /**
     * The caller passes the state it currently shows. true yields increment -1 and a new flag of
     * false; false yields +1 and true. Counts stay consistent only while that argument matches the
     * stored flag.
     */
    suspend fun toggleHighFive(postId: String, currentHighFived: Boolean) {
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
                    val appCtx = f.get(null) as? Context
                    if (appCtx != null) {
                        val stream = appCtx.contentResolver.openInputStream(Uri.parse(imageUrl))
                        val bytes = stream?.readBytes()
                        stream?.close()
                        if (bytes != null) {
                            // The full image is held in memory and sent as a single base64 data
                            // URI typed image/jpeg.
                            val b64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
                            val up = HinginApi.uploadImage("data:image/jpeg;base64,$b64")
                            // Without a usable path in the response, absoluteUrl's null falls back
                            // to the local URI.
                            publicImageUrl = HinginApi.absoluteUrl(up.optString("path", "")) ?: imageUrl
                        }
                    }
                } catch (_: Exception) {}
            }
            // Non-content values, such as http URLs, are used unchanged.
            publicImageUrl
        } else {
            imageUrl
        }
        // A new post starts at one high five, counted as the author's own, matching isHighFived.
        val newPost = PostEntity(
            id = "post_${UUID.randomUUID()}",
            authorId = user.id,
            authorName = user.name,
            authorHandle = user.handle,
            authorAvatar = user.avatarUrl.ifEmpty { "avatar_1" },
            tag = tag.ifBlank { "Hangout" },
            timestampText = "Just now",
            content = content,
            imageUrl = uploadedImageUrl,
            highFiveCount = 1,
            commentCount = 0,
            isHighFived = true,
            createdAt = System.currentTimeMillis()
        )
        // Posts are stored only locally; no backend call is made here.
        postDao.insertPost(newPost)
    }

    suspend fun addComment(postId: String, text: String) {
        val user = userDao.getCurrentUser() ?: InitialData.initialCurrentUser
        val comment = CommentEntity(
            id = "comment_${UUID.randomUUID()}",
            postId = postId,
            authorName = user.name,
            authorAvatar = user.avatarUrl.ifEmpty { "avatar_1" },
            text = text,
            timestampText = "Just now",
            createdAt = System.currentTimeMillis()
        )
        postDao.insertComment(comment)
        // The insert and the count bump are separate calls. commentCount is kept up here rather
        // than derived from the comment rows.
        postDao.incrementCommentCount(postId)
    }

    suspend fun toggleJoinEvent(eventId: String, currentJoined: Boolean) {
        // true yields -1 and a new flag of false. false yields +1, marks the event joined and
        // triggers the backend join.
        val delta = if (currentJoined) -1 else 1
        eventDao.toggleJoinEvent(eventId, !currentJoined, delta)
        // Sync join state to the backend (best-effort)
        if (!currentJoined) {
            // Only joins are sent; leaving an event changes the local row alone.
            try { com.example.data.remote.HinginApi.joinEvent(eventId) } catch (_: Exception) {}
        }
    }

    suspend fun createEvent(title: String, category: String, description: String, dateTimeText: String, location: String, imageUrl: String = "", tags: String = "") {
        val currentUser = userDao.getCurrentUser() ?: InitialData.initialCurrentUser
        // If imageUrl is a local content:// URI, upload it first
        var resolvedImageUrl = imageUrl
        // Uses the same reflection-and-upload route as createPost, so any failure keeps the raw
        // URI.
        if (imageUrl.isNotEmpty() && imageUrl.startsWith("content://")) {
            try {
                val contextField = com.example.data.remote.HinginApi::class.java.getDeclaredField("appContext")
                contextField.isAccessible = true
                val ctx = contextField.get(null) as? android.content.Context
                if (ctx != null) {
                    val stream = ctx.contentResolver.openInputStream(android.net.Uri.parse(imageUrl))
                    val bytes = stream?.readBytes()
                    stream?.close()
                    if (bytes != null) {
                        val base64 = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP)
                        val res = com.example.data.remote.HinginApi.uploadImage("data:image/jpeg;base64,$base64")
                        resolvedImageUrl = com.example.data.remote.HinginApi.absoluteUrl(res.optString("path", "")) ?: imageUrl
                    }
                }
            } catch (_: Exception) { /* fall back to raw imageUrl */ }
        }
        // The creator counts as the first attendee and is marked joined. The upload result goes
        // into imageUrl; the cover style stays event_neon_1.
        val newEvent = EventEntity(
            id = "event_${UUID.randomUUID()}",
            title = title,
            category = category,
            description = description,
            dateTimeText = dateTimeText,
            location = location,
            distanceMiles = 0.5,
            organizerName = currentUser.name,
            organizerAvatar = currentUser.avatarUrl.ifEmpty { "avatar_1" },
            attendeeCount = 1,
            attendeeAvatars = currentUser.avatarUrl.ifEmpty { "avatar_1" },
            isJoined = true,
            coverStyle = "event_neon_1",
            imageUrl = resolvedImageUrl,
            tags = tags
        )
        // Events are stored only locally; no backend call is made here.
        eventDao.insertEvent(newEvent)
    }

    suspend fun spinUpGroupChatFromEvent(event: EventEntity): String {
        // The lookup is by event id, so repeated calls return the same conversation and add no
        // duplicate system message.
        val existingConv = messageDao.getConversationByEventId(event.id)
        if (existingConv != null) {
            return existingConv.id
        }

        val currentUser = userDao.getCurrentUser() ?: InitialData.initialCurrentUser
        // Event event_7 gets conversation id conv_group_event_7.
        val newConvId = "conv_group_${event.id}"

        // otherUserId is blank, so sendMessage keeps this chat local. The creator becomes admin
        // and the only entry in membersJson, a comma-separated id list that removeUserFromGroup
        // edits.
        val newConversation = ConversationEntity(
            id = newConvId,
            "",
            title = "👥 ${event.title}",
            isGroup = true,
            avatarUrl = "group_icon",
            lastMessage = "Group created for ${event.title}! Let's coordinate details.",
            lastMessageTime = "Just now",
            unreadCount = 0,
            eventId = event.id,
            updatedAt = System.currentTimeMillis(),
            adminUserId = currentUser.id,
            isChatDisabled = false,
            membersJson = currentUser.id
        )

        messageDao.insertConversation(newConversation)

        // Add welcome/system message
        val systemMessage = MessageEntity(
            id = "msg_${UUID.randomUUID()}",
            conversationId = newConvId,
            senderId = "system",
            senderName = event.organizerName,
            text = "Welcome to the group chat for ${event.title}! Scheduled for ${event.dateTimeText} at ${event.location}. Drop your questions or say hi!",
            timestampText = "Just now",
            isFromMe = false,
            mediaType = "text"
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

    // Send Message
    suspend fun sendMessage(conversationId: String, text: String, mediaType: String) {
        // Without a current user, the message is attributed to the seed user.
        val me = userDao.getCurrentUser() ?: InitialData.initialCurrentUser
        val newId = "msg_${UUID.randomUUID()}"
        val message = MessageEntity(
            id = newId,
            conversationId = conversationId,
            senderId = me.id,
            senderName = me.name,
            text = text,
            timestampText = "Just now",
            isFromMe = true,
            mediaType = mediaType,
            timestamp = System.currentTimeMillis()
        )
        messageDao.insertMessage(message)
        // The stored summary is updated right after the insert, matching what conversationsFlow
        // would derive.
        messageDao.updateLastMessage(conversationId, text, "Just now")

        // Direct (non-group) conversations are also delivered through the remote API
        val convo = messageDao.getConversationById(conversationId)
        // Group chats and conversations without otherUserId stay local. The lookup follows the
        // local insert, so the message is stored even if no conversation row exists.
        if (convo != null && !convo.isGroup && convo.otherUserId.isNotBlank()) {
            try {
                HinginApi.sendMessage(convo.otherUserId, text)
            } catch (e: Exception) {
                // Remote delivery failures are ignored
            }
        }
    }

    // Toggle Chat Disabled (Admin only)
    suspend fun toggleChatDisabled(conversationId: String) {
        // Does nothing when the conversation or current user is missing, or when the current user
        // is not adminUserId.
        val conv = messageDao.getConversationById(conversationId) ?: return
        val currentUser = userDao.getCurrentUser() ?: return
        if (conv.adminUserId != currentUser.id) return

        // The new value is the negation of the stored one, so two calls restore the original
        // state.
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

        // Removing b from "a,b,c" gives "a,c". Blank segments are dropped, and removing a
        // non-member rewrites the list unchanged.
        val list = conv.membersJson.split(",").filter { it.isNotBlank() && it != userId }
        val updatedMembers = list.joinToString(",")
        messageDao.updateMembers(conversationId, updatedMembers)
    }

    // Get if user is Admin of group
    suspend fun isAdminOfConversation(conversationId: String): Boolean {
        val conv = messageDao.getConversationById(conversationId) ?: return false
        val currentUser = userDao.getCurrentUser() ?: return false
        return conv.adminUserId == currentUser.id
    }

    // Update current user with DigiLocker-verified details
    suspend fun setDigiLockerVerified(name: String, dob: String, gender: String) {
        // Does nothing without a current user.
        val me = userDao.getCurrentUser() ?: return
        
        // Age from date of birth, never lower than the stored age
        val computedAge = calculateAge(dob)
        
        val verifiedMe = me.copy(
            name = if (name.isNotBlank()) name else me.name,
            age = computedAge.coerceAtLeast(me.age)
        )
        userDao.updateUser(verifiedMe)
    }

    // Age in years from a date of birth whose third "/"-separated part is the year; 0 if unparseable.
    private fun calculateAge(dob: String): Int {
        // Only the year is used: "15/08/1998" gives the current year minus 1998, so the result
        // ignores whether the birthday has passed this year.
        var age = 0
        try {
            val parts = dob.split("/")
            if (parts.size == 3) {
                // A non-numeric year returns 0, as does any string without exactly three parts.
                val year = parts[2].toIntOrNull() ?: return 0
                age = Calendar.getInstance().get(Calendar.YEAR) - year
            }
        } catch (_: Exception) {
        }
        return age
    }

    suspend fun isChatDisabled(conversationId: String): Boolean {
        // A missing conversation counts as not disabled.
        return messageDao.getConversationById(conversationId)?.isChatDisabled ?: false
    }

    suspend fun reactToMessage(messageId: String, reaction: String) {
        messageDao.updateReaction(messageId, reaction)
    }

    suspend fun blockUser(userId: String) {
        // The local block is written first; a backend failure is ignored.
        moderationDao.blockUser(BlockedUserEntity(userId))
        try {
            HinginApi.block(userId)
        } catch (_: Exception) {
        }
    }

    suspend fun reportUser(targetUserId: String, reason: String, details: String) {
        val report = ReportEntity(
            id = "report_${UUID.randomUUID()}",
            targetUserId = targetUserId,
            reason = reason,
            details = details
        )
        // Reports are stored only locally; no backend call is made here.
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
        try {
            // Signs up without a password and ignores both the result and any failure.
            HinginApi.authSignup(name, email)
        } catch (_: Exception) {
        }

        val usernameHandle = "@" + name.lowercase().replace(" ", "")
        val finalBio = bio.ifBlank { "Looking to connect with genuine people for local hangouts and activities." }
        val finalAvatar = avatarUrl.ifEmpty { "avatar_1" }

        // Always uses the fixed id user_me with isCurrentUser set. This path does not clear the
        // current-user flag on other rows.
        val newUser = UserEntity(
            id = "user_me",
            name = name,
            handle = usernameHandle,
            email = email,
            phone = phone,
            age = age,
            bio = finalBio,
            avatarUrl = finalAvatar,
            location = "Downtown",
            interests = interests.joinToString(", "),
            friendshipGoals = "Weekend activities, new hobbies, local exploration",
            isCurrentUser = true
        )
        userDao.insertUser(newUser)
        // If the sync reaches HinginApi.me, that profile becomes current, and clearCurrentUserFlag
        // runs on the way.
        syncFromBackend()
    }

    fun getStoriesByUser(userId: String): Flow<List<StoryEntity>> {
        return storyDao.getStoriesByUser(userId)
    }

    suspend fun fetchStoriesFromServer() {
        try {
            // The whole list is built before anything is deleted, so a network or parse failure
            // leaves the stored stories untouched.
            val arr = HinginApi.getStories()
            val list = mutableListOf<com.example.data.model.StoryEntity>()
            for (i in 0 until arr.length()) {
                val item = arr.getJSONObject(i)
                val user = item.optJSONObject("user")
                list += com.example.data.model.StoryEntity(
                    id = item.optString("id", ""),
                    userId = item.optString("userId", ""),
                    userName = user?.optString("name", "Someone") ?: "Someone",
                    userAvatar = user?.optString("photo", "") ?: "",
                    caption = item.optString("caption", ""),
                    imageUrl = item.optString("img", ""),
                    timestamp = item.optLong("ts", System.currentTimeMillis())
                )
            }
            // Delete and insert are separate calls, so the server list replaces all local stories.
            storyDao.deleteAllStories()
            storyDao.insertStories(list)
        } catch (_: Exception) {
        }
    }

    /**
     * Returns true whenever the backend reports ok, even if no story object came back and nothing
     * was stored. ok false or any exception yields false.
     */
    suspend fun createStory(caption: String, img: String = ""): Boolean = try {
        val res = HinginApi.postStory(caption, img)
        if (res.optBoolean("ok", false)) {
            val story = res.optJSONObject("story")
            if (story != null) {
                // The author name and avatar come from the local current user, not from the
                // response.
                val me = userDao.getCurrentUser()
                storyDao.insertStory(
                    com.example.data.model.StoryEntity(
                        id = story.optString("id", ""),
                        userId = story.optString("userId", ""),
                        userName = me?.name ?: "Me",
                        userAvatar = me?.avatarUrl ?: "",
                        caption = story.optString("caption", ""),
                        imageUrl = story.optString("img", ""),
                        timestamp = story.optLong("ts", System.currentTimeMillis())
                    )
                )
            }
            true
        } else false
    } catch (_: Exception) {
        false
    }
}
