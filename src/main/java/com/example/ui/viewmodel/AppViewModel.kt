/*
 * Keeps all UI-facing state for the app in one AndroidViewModel. Private MutableStateFlows hold
 * navigation, overlay, notification, DigiLocker and auth state, each exposed read-only, and
 * repository flows become StateFlows through stateIn. Screen actions either write these flows
 * directly for pure UI changes or launch viewModelScope coroutines that call LinkedRepository or
 * HinginApi and then update state. On construction it restores a saved token, syncs if one exists
 * and starts realtime sync. The login paths set isLoggedIn and needsOnboarding, and onboarding
 * finishes once by pushing the draft to the repository and backend.
 */
package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.local.AppDatabase
import com.example.data.model.CommentEntity
import com.example.data.model.ConversationEntity
import com.example.data.model.EventEntity
import com.example.data.model.MessageEntity
import com.example.data.model.PostEntity
import com.example.data.model.StoryEntity
import com.example.data.model.UserEntity
import com.example.data.remote.HinginApi
import com.example.data.repository.LinkedRepository
import com.example.fcm.FCMManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Extends AndroidViewModel so the Application context is available for the database and for
 * loading the token in init.
 */
class AppViewModel(application: Application) : AndroidViewModel(application) {

    private val database = AppDatabase.getDatabase(application)
    /**
     * Internal rather than private, so other code in the module can reach the same repository and
     * database.
     */
    internal val repository = LinkedRepository(database)

    // Trailer Splash state
    private val _showTrailerIntro = MutableStateFlow(true) // Show trailer on startup by default!
    /**
     * Starts true, so every new instance shows the intro until finishTrailerIntro sets it false.
     */
    val showTrailerIntro: StateFlow<Boolean> = _showTrailerIntro.asStateFlow()

    // Authentication / login state
    internal val _isLoggedIn = MutableStateFlow(false)
    val isLoggedIn: StateFlow<Boolean> = _isLoggedIn.asStateFlow()

    /**
     * Kotlin runs initializers in declaration order, so this block can only use the database,
     * repository, trailer and login flows declared above it; anything it touches must stay above
     * it.
     */
    init {
        // Restore saved session token (if previously logged in)
        HinginApi.loadToken(application)
        // hasToken is checked only after loadToken has run with the application context.
        if (HinginApi.hasToken()) {
            // Set before the coroutine starts, so observers see the logged-in state at once rather
            // than after the sync finishes.
            _isLoggedIn.value = true
            viewModelScope.launch(Dispatchers.IO) {
                repository.syncFromBackend()
                // Runs only after syncFromBackend returns; when getToken gives null, no token is
                // sent.
                FCMManager.getToken()?.let { HinginApi.sendFcmToken(it) }
            }
        }

        // Realtime sync runs in viewModelScope.
        repository.startRealtimeSync(viewModelScope)
    }

    /**
     * Starts false; the login paths set it from the backend's onboarded flag, and
     * finishOnboardingWithFace clears it.
     */
    internal val _needsOnboarding = MutableStateFlow(false)
    val needsOnboarding: StateFlow<Boolean> = _needsOnboarding.asStateFlow()
    // Set once onboarding has been submitted, so it only runs once
    var onboardingFinished = false
        /**
         * Only this class sets it, and nothing here resets it to false, so a second onboarding
         * attempt in the same instance is ignored.
         */
        private set

    // Navigation state
    private val _currentScreen = MutableStateFlow(AppScreen.HOME)
    val currentScreen: StateFlow<AppScreen> = _currentScreen.asStateFlow()

    // Messenger state
    private val _activeConversationId = MutableStateFlow<String?>(null)
    /**
     * Null means no conversation is open.
     */
    val activeConversationId: StateFlow<String?> = _activeConversationId.asStateFlow()

    // Profile Inspection state
    private val _viewingUser = MutableStateFlow<UserEntity?>(null)
    val viewingUser: StateFlow<UserEntity?> = _viewingUser.asStateFlow()

    // Match celebration screen state
    private val _celebrationUser = MutableStateFlow<UserEntity?>(null)
    val celebrationUser: StateFlow<UserEntity?> = _celebrationUser.asStateFlow()

    // Moderation sheet state (block / report)
    private val _moderatingUser = MutableStateFlow<UserEntity?>(null)
    val moderatingUser: StateFlow<UserEntity?> = _moderatingUser.asStateFlow()

    // ---- Local in-app notifications ----
    data class AppNotification(
        val id: String,
        val title: String,
        val body: String,
        val timestamp: Long = System.currentTimeMillis(),
        val type: String = "general"
    )

    private val _showNotifications = MutableStateFlow(false)
    val showNotifications: StateFlow<Boolean> = _showNotifications.asStateFlow()

    /**
     * Newest first, because addNotification prepends.
     */
    private val _notifications = MutableStateFlow<List<AppNotification>>(emptyList())
    val notifications: StateFlow<List<AppNotification>> = _notifications.asStateFlow()

    /**
     * Equals the list size, shared with a 5-second grace period. After two addNotification calls
     * it is 2, and dismissing the panel leaves it unchanged.
     */
    val unreadNotificationCount: StateFlow<Int> = _notifications
        .map { it.size }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    fun toggleNotifications() { _showNotifications.value = !_showNotifications.value }
    fun dismissNotifications() { _showNotifications.value = false }

    fun addNotification(title: String, body: String, type: String = "general") {
        val notif = AppNotification(
            id = "notif_${System.currentTimeMillis()}",
            title = title,
            body = body,
            type = type
        )
        // Builds a new list with the new item first instead of mutating the old one, so the
        // StateFlow gets an unequal value and emits; [b, a] becomes [c, b, a].
        _notifications.value = listOf(notif) + _notifications.value
    }

    // Threads/Reel comments state
    private val _commentingPost = MutableStateFlow<PostEntity?>(null)
    /**
     * Null means the comment sheet is closed.
     */
    val commentingPost: StateFlow<PostEntity?> = _commentingPost.asStateFlow()

    // Day Out Activities Category state
    private val _selectedEventCategory = MutableStateFlow("All")
    /**
     * Starts as "All"; every change re-runs the events combine below.
     */
    val selectedEventCategory: StateFlow<String> = _selectedEventCategory.asStateFlow()

    // Explore Search state
    private val _exploreSearchQuery = MutableStateFlow("")
    val exploreSearchQuery: StateFlow<String> = _exploreSearchQuery.asStateFlow()

    // ---- DigiLocker Verification State ----
    private val _showDigiLocker = MutableStateFlow(false)
    val showDigiLocker: StateFlow<Boolean> = _showDigiLocker.asStateFlow()

    private val _isDigiLockerVerified = MutableStateFlow(false)
    val isDigiLockerVerified: StateFlow<Boolean> = _isDigiLockerVerified.asStateFlow()

    private val _digilockerDetails = MutableStateFlow<DigiLockerDetails?>(null)
    /**
     * Null until setDigiLockerVerified supplies values.
     */
    val digilockerDetails: StateFlow<DigiLockerDetails?> = _digilockerDetails.asStateFlow()

    data class DigiLockerDetails(val name: String, val dob: String, val gender: String)

    /**
     * WhileSubscribed(5000) collects the repository flow only while something observes it and
     * keeps it running 5 seconds after the last observer leaves, so a quick screen rotation does
     * not restart it; the value is null until the first emission.
     */
    val currentUser: StateFlow<UserEntity?> = repository.currentUserFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Same sharing policy as currentUser, with an empty list until the repository emits.
     */
    val discoveryDeck: StateFlow<List<UserEntity>> = repository.discoveryDeckFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val suggestedPeople: StateFlow<List<UserEntity>> = repository.suggestedPeopleFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val connectedFriends: StateFlow<List<UserEntity>> = repository.connectedFriendsFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val feedPosts: StateFlow<List<PostEntity>> = repository.feedPostsFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * combine emits only after each source has a value; the category and query flows start with
     * values, so the first list appears as soon as eventsFlow emits. After that, changing the
     * category re-runs filterEvents on the last event list.
     */
    val events: StateFlow<List<EventEntity>> = combine(
        repository.eventsFlow,
        _selectedEventCategory,
        _exploreSearchQuery
    ) { allEvents, category, query ->
        filterEvents(allEvents, category, query)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val conversations: StateFlow<List<ConversationEntity>> = repository.conversationsFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // ----- Navigation -----
    fun navigateTo(screen: AppScreen) {
        // Clears the open conversation and inspected profile before switching, so those overlays
        // never follow a screen change; moderation, comment and celebration state stay as they
        // are.
        _activeConversationId.value = null
        _viewingUser.value = null
        _currentScreen.value = screen
    }

    // ----- Messaging -----
    fun openConversation(convId: String) {
        // Sets the id and screen directly instead of calling navigateTo, which would null the id
        // it just set.
        _activeConversationId.value = convId
        _currentScreen.value = AppScreen.MESSENGER
        // Marking as read runs in the background, so the messenger screen switches without waiting
        // for it.
        viewModelScope.launch {
            repository.markConversationAsRead(convId)
        }
    }

    fun closeConversation() {
        // Leaves currentScreen unchanged.
        _activeConversationId.value = null
    }

    // ----- Profile Inspection -----
    fun inspectProfile(user: UserEntity) {
        _viewingUser.value = user
    }

    /**
     * Clears only the profile overlay; the current screen is kept.
     */
    fun closeProfileInspection() {
        _viewingUser.value = null
    }

    // ----- Moderation (block / report) -----
    fun openModeration(user: UserEntity) {
        _moderatingUser.value = user
    }

    fun closeModeration() {
        // Closing the sheet does not touch the inspected profile or conversation.
        _moderatingUser.value = null
    }

    // ----- Comments / Threads -----
    fun openComments(post: PostEntity) {
        _commentingPost.value = post
    }

    fun closeComments() {
        _commentingPost.value = null
    }

    // ----- Explore Categorization -----
    fun setEventCategory(category: String) {
        _selectedEventCategory.value = category
    }

    fun setExploreSearchQuery(query: String) {
        // Every query change triggers a new filterEvents pass through events.
        _exploreSearchQuery.value = query
    }

    // ----- Social Interactions -----
    fun dismissCelebration() {
        _celebrationUser.value = null
    }

    fun connectFriend(user: UserEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            // The celebration is set only after connectFriend returns, so it does not appear if
            // that call throws.
            repository.connectFriend(user.id)
            // Show celebratory screen once connected:
            _celebrationUser.value = user
        }
    }

    fun passFriend(user: UserEntity) {
        // Runs on viewModelScope's default dispatcher, unlike connectFriend, which uses IO.
        viewModelScope.launch {
            repository.passFriend(user.id)
        }
    }


    fun undoPassFriend(userId: String) {
        viewModelScope.launch {
            repository.undoPassFriend(userId)
        }
    }

    // Toggle high-five sentiment on post
    fun toggleHighFive(post: PostEntity) {
        viewModelScope.launch {
            // Passes the caller's snapshot of isHighFived together with the id, so the result
            // depends on how fresh that PostEntity is.
            repository.toggleHighFive(post.id, post.isHighFived)
        }
    }

    // Create and publish new user post
    fun createPost(content: String, tag: String, imageUrl: String = "") {
        viewModelScope.launch(Dispatchers.IO) {
            repository.createPost(content, tag, imageUrl)
        }
    }

    // Post reply / comment in Threads
    fun addComment(postId: String, text: String) {
        viewModelScope.launch {
            repository.addComment(postId, text)
        }
    }

    // Get comments for specific post
    fun getCommentsForPost(postId: String): Flow<List<CommentEntity>> {
        // Not wrapped in stateIn, so callers collect it in their own scope.
        return repository.getCommentsFlow(postId)
    }

    // Toggle RSVP / Joining event state
    fun toggleJoinEvent(event: EventEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            // Like toggleHighFive, hands over the event's current isJoined value as captured by
            // the caller.
            repository.toggleJoinEvent(event.id, event.isJoined)
        }
    }

    // Create user-generated Event Activity
    fun createEvent(title: String, category: String, description: String, dateTimeText: String, location: String, imageUrl: String = "", tags: String = "") {
        viewModelScope.launch(Dispatchers.IO) {
            repository.createEvent(title, category, description, dateTimeText, location, imageUrl, tags)
        }
    }

    fun spinUpGroupChatFromEvent(event: EventEntity) {
        viewModelScope.launch {
            // Waits for the new conversation id, then openConversation sets it and switches to
            // MESSENGER.
            val convId = repository.spinUpGroupChatFromEvent(event)
            openConversation(convId)
        }
    }

    // ---- DigiLocker Operations ----
    fun showDigiLocker() {
        _showDigiLocker.value = true
    }

    fun hideDigiLocker() {
        _showDigiLocker.value = false
    }

    fun setDigiLockerVerified(name: String, dob: String, gender: String) {
        // UI flags change synchronously, before persisting, so the screen shows verified even
        // while the repository call is pending or if it fails.
        _isDigiLockerVerified.value = true
        _digilockerDetails.value = DigiLockerDetails(name, dob, gender)
        
        // Also persist through the repository
        viewModelScope.launch {
            repository.setDigiLockerVerified(name, dob, gender)
        }
    }

    // Toggle Group Chat Admin Disable Control
    fun toggleChatDisabled(conversationId: String) {
        viewModelScope.launch {
            repository.toggleChatDisabled(conversationId)
        }
    }

    // Remove user from group
    fun removeUserFromGroup(conversationId: String, userId: String) {
        viewModelScope.launch {
            repository.removeUserFromGroup(conversationId, userId)
        }
    }

    // Admin Permission Lookup
    fun isAdminOfConversation(conversationId: String, callback: (Boolean) -> Unit) {
        // The callback runs on viewModelScope's dispatcher once the lookup returns, and never runs
        // if the ViewModel is cleared first.
        viewModelScope.launch {
            val isAdmin = repository.isAdminOfConversation(conversationId)
            callback(isAdmin)
        }
    }

    // Get active conversation entity flow
    fun getConversationFlow(convId: String): Flow<ConversationEntity?> {
        return repository.getConversationFlow(convId)
    }

    // Chat Messages list
    fun getMessagesForConversation(convId: String): Flow<List<MessageEntity>> {
        return repository.getMessagesFlow(convId)
    }

    // Send message to chat
    fun sendMessage(conversationId: String, text: String, mediaType: String = "text") {
        viewModelScope.launch(Dispatchers.IO) {
            // mediaType defaults to "text"; the call is fire-and-forget and reports no failure
            // here.
            repository.sendMessage(conversationId, text, mediaType)
        }
    }

    // Apply reactions to messages
    fun reactToMessage(messageId: String, reaction: String) {
        viewModelScope.launch {
            repository.reactToMessage(messageId, reaction)
        }
    }

    // ---- Moderation actions ----
    fun blockUser(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.blockUser(userId)
            // After the block succeeds, it closes the moderation sheet, profile overlay and
            // whichever conversation is open, so no view tied to the blocked user stays open.
            _moderatingUser.value = null
            _viewingUser.value = null
            _activeConversationId.value = null
        }
    }

    fun reportUser(userId: String, reason: String, details: String) {
        viewModelScope.launch {
            repository.reportUser(userId, reason, details)
            // Closes only the moderation sheet; an inspected profile or open conversation stays.
            _moderatingUser.value = null
        }
    }

    // Trailer Intro interactions
    fun finishTrailerIntro() {
        _showTrailerIntro.value = false
    }

    fun replayTrailerIntro() {
        _showTrailerIntro.value = true
    }

    // ---- Auth ----
    fun setLoggedIn(loggedIn: Boolean) { _isLoggedIn.value = loggedIn }

    /**
     * Null means no error to show; every login and register path writes failures here.
     */
    internal val _authError = MutableStateFlow<String?>(null)
    val authError: StateFlow<String?> = _authError.asStateFlow()

    fun clearAuthError() {
        _authError.value = null
    }

    /** Email + password login against the backend. */
    fun login(email: String, password: String? = null, onResult: (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            // A non-null error means failure. Otherwise onboarded says whether the account
            // finished onboarding.
            val (error, onboarded) = withContext(Dispatchers.IO) { repository.loginWithBackend(email, password) }
            if (error != null) {
                _authError.value = error
                onResult(false)
                return@launch
            }
            _isLoggedIn.value = true
            // An onboarded value of false gives needsOnboarding true.
            _needsOnboarding.value = !onboarded
            // The FCM token is sent before onResult(true), so the callback waits for that request.
            withContext(Dispatchers.IO) { FCMManager.getToken()?.let { HinginApi.sendFcmToken(it) } }
            onResult(true)
        }
    }

    /** Phone + password login against the backend. */
    fun loginWithPhone(phoneNumber: String, password: String) {
        viewModelScope.launch {
            try {
                val data = withContext(Dispatchers.IO) {
                    loginPhoneResult(phoneNumber, password)
                }
                // org.json's optBoolean gives false when "ok" is missing, so a response without it
                // counts as a failure, and the message falls back to "Login failed".
                if (!data.optBoolean("ok")) {
                    _authError.value = data.optString("error", "Login failed")
                    return@launch
                }
                _isLoggedIn.value = true
                val user = data.optJSONObject("user")
                // A missing user object is treated as not onboarded, which sends the user to
                // onboarding.
                val isOnboarded = user?.optBoolean("onboarded") ?: false
                _needsOnboarding.value = !isOnboarded
                withContext(Dispatchers.IO) { FCMManager.getToken()?.let { HinginApi.sendFcmToken(it) } }
            } catch (e: Exception) {
                // Any exception, from the request or from reading the JSON, ends up here as a
                // network error.
                _authError.value = "Network error: ${e.message}"
            }
        }
    }

    /**
     * Called once the phone number has been verified.
     * Marks the user logged in and sends them to onboarding without a backend login call.
     */
    fun loginWithPhoneVerified(phoneNumber: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Sets both flags without any backend call, so this path always leads into onboarding.
            _isLoggedIn.value = true
            _needsOnboarding.value = true
            FCMManager.getToken()?.let { HinginApi.sendFcmToken(it) }
        }
    }

    /** Google Identity Sign-In */
    fun googleSignIn(response: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Passes the raw response on unchanged; this method updates no state itself.
            signInWithGoogle(response)
        }
    }

    /**
     * Register a brand-new account on the linked backend.
     * On success, the user is signed in and sent to onboarding;
     * otherwise the returned error is shown.
     */
    fun registerOnBackend(name: String, email: String, password: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val error = repository.registerOnBackend(name, email, password)
            if (error != null) {
                _authError.value = error
                return@launch
            }
            // Sync user, posts, conversations into local DB
            try { repository.syncFromBackend() } catch (e: Exception) {}
            // Mark logged in and push to onboarding
            _isLoggedIn.value = true
            _needsOnboarding.value = true
        }
    }

    // ---- Onboarding ----
    data class OnboardingDraft(
        var name: String = "",
        var age: Int = 0,
        var city: String = "",
        var bio: String = "",
        var interests: List<String> = emptyList(),
        var lat: Double? = null,
        var lng: Double? = null,
        var photos: List<String> = emptyList()
    )
    /**
     * A single mutable draft whose var fields screens fill in before finishOnboardingWithFace
     * reads them. It is not a flow, so edits emit nothing.
     */
    val onboardingDraft = OnboardingDraft()

    fun finishOnboardingWithFace(selfieUri: String?) {
        // Guard: onboarding is only finished once.
        if (onboardingFinished) return
        /**
         * Both flags change synchronously before the launch, so a second call returns early even
         * while the first coroutine is still running.
         */
        onboardingFinished = true
        _needsOnboarding.value = false
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            // Arguments follow updateProfile's order: handle and friendshipGoals go as "", city as
            // location, and interests are comma-joined, so ["music","hiking"] becomes
            // "music,hiking"; a null selfie becomes "".
            repository.updateCurrentUser(
                onboardingDraft.name,
                "",
                onboardingDraft.age,
                onboardingDraft.bio,
                onboardingDraft.interests.joinToString(","),
                "",
                onboardingDraft.city,
                selfieUri ?: ""
            )
            try {
                val lat = onboardingDraft.lat
                val lng = onboardingDraft.lng
                // Location is sent only when both coordinates are set; a draft with only lat skips
                // it.
                if (lat != null && lng != null) {
                    com.example.data.remote.HinginApi.updateLocation(lat, lng, onboardingDraft.city)
                }
            } catch (e: Exception) { /* non-fatal */ }
            try {
                // Failures here are swallowed like the location update, so the final sync still
                // runs.
                com.example.data.remote.HinginApi.updateMe(org.json.JSONObject().put("onboarded", true))
            } catch (e: Exception) { /* non-fatal */ }
            // Runs last, so the local database picks up what the updates above wrote to the
            // server.
            repository.syncFromBackend()
        }
    }

    fun updateProfile(name: String, handle: String, age: Int, bio: String, interests: String, friendshipGoals: String, location: String, avatarUrl: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Unlike onboarding, interests arrive here already as one string.
            repository.updateCurrentUser(name, handle, age, bio, interests, friendshipGoals, location, avatarUrl)
        }
    }

    // Register/sync new user from backend
    fun registerNewUser(name: String, email: String, phone: String, age: Int, avatarUrl: String, interests: List<String>, bio: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.registerNewUser(name, email, phone, age, avatarUrl, interests, bio)
            // Set only after registerNewUser returns; needsOnboarding is left unchanged.
            _isLoggedIn.value = true
        }
    }

    // ---- Stories ----
    val stories: StateFlow<List<StoryEntity>> = repository.storiesFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun fetchStories() {
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            // Fire-and-forget; nothing here waits for the fetch or reports a failure.
            repository.fetchStoriesFromServer()
        }
    }

    fun createStory(caption: String, imageUrl: String = "") {
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            // imageUrl defaults to "", so a caption-only story needs no image.
            repository.createStory(caption, imageUrl)
        }
    }
}
