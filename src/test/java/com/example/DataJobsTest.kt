/*
 * Holds the setup shared by the AppViewModel tests and checks the repository's sync, matching,
 * messaging, group-chat and moderation paths. StubPeer plays other users by calling the backend
 * over HTTP with its own bearer token, while signUpMe signs in the app's own user through
 * HinginApi. startVm waits for a seeded database, builds an AppViewModel and, when given a user,
 * waits for the sync to store that user as current. Each view model it starts is recorded, and its
 * scope is cancelled after the test.
 */
package com.example

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.data.local.AppDatabase
import com.example.data.remote.HinginApi
import com.example.data.repository.LinkedRepository
import com.example.ui.viewmodel.AppScreen
import com.example.ui.viewmodel.AppViewModel
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A user of the backend stand-in acting over plain HTTP with its own token. */
class StubPeer(val id: String, val token: String) {
    /**
     * Sends the JSON body when one is given (none for GET) and returns the response text whatever
     * the status, so callers parse or search it themselves.
     */
    fun call(method: String, path: String, body: JSONObject? = null): String {
        val req = Request.Builder().url(System.getProperty("hingin.base") + path).header("Authorization", "Bearer $token")
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType()))
        return OkHttpClient().newCall(req.build()).execute().use { it.body!!.string() }
    }
    fun like(userId: String) = call("POST", "/api/like", JSONObject().put("", userId))
    fun send(userId: String, text: String) = call("POST", "/api/messages", JSONObject().put("", userId).put("text", text))

    companion object {
        // The signup goes out from a peer with no session yet; a random email keeps each signup
        // distinct, and the reply's user id and token make the new peer.
        fun signUp(name: String): StubPeer = of(JSONObject(StubPeer("", "").call("POST", "/api/auth/signup",
            JSONObject().put("name", name).put("email", "${UUID.randomUUID()}@peer.example").put("password", "pw"))))
        fun of(session: JSONObject) = StubPeer(session.getJSONObject("user").getString("id"), session.getString("token"))
    }
}

/** Each test: an empty database and the stand-in; the AppViewModels it starts are stopped after it. */
abstract class AppViewModelJobs {
    /**
     * Runs before the properties below, so the backend is started ahead of the application and
     * database lookups.
     */
    init { TestBackend.start(); freshInstall() }

    val app: Application = ApplicationProvider.getApplicationContext()
    val db: AppDatabase get() = AppDatabase.getDatabase(app)
    private val vms = mutableListOf<AppViewModel>()

    /**
     * Cancels each recorded view model's scope so that work launched there stops before the next
     * test.
     */
    @After fun stopViewModels() = vms.forEach { it.viewModelScope.cancel() }

    /**
     * Reads the flow's first emission, blocking the test thread until it arrives.
     */
    fun <T> Flow<T>.now(): T = runBlocking { first() }
    fun LinkedRepository.inDeck(id: String) = discoveryDeckFlow.now().any { it.id == id }
    fun LinkedRepository.conv(id: String) = getConversationFlow(id).now()!!
    fun LinkedRepository.texts(convId: String) = getMessagesFlow(convId).now().map { it.text }

    /** The app's user, signed up through HinginApi, which keeps the token as the app does. */
    fun signUpMe(name: String): StubPeer {
        HinginApi.loadToken(app)
        // The returned session's user id and token form a StubPeer, so the test can also call the
        // backend as this same user.
        return StubPeer.of(HinginApi.authSignup(name, "${UUID.randomUUID()}@me.example"))
    }

    /** Starts the app on a database seeded by an earlier start; signed in, it waits for the sync. */
    fun startVm(me: StubPeer? = null): AppViewModel {
        // A throwaway repository on the same database is waited on until all 30 seeded events are
        // stored, so the view model starts on a seeded database.
        LinkedRepository(db).also { r -> waitUntil { r.eventsFlow.now().size == 30 } }
        val vm = AppViewModel(app).also { vms += it }
        if (me != null) waitUntil { vm.repository.currentUserFlow.now()?.id == me.id }
        return vm
    }
}

@RunWith(AndroidJUnit4::class)
class DataJobsTest : AppViewModelJobs() {

    @Test
    fun syncBringsMatchesTheirMessagesAndMe_thenThePollMirrorsNewIncomingMessages() {
        val me = signUpMe("Mo")
        val pia = StubPeer.signUp("Pia")
        // A mutual like makes a match, and Pia's message is waiting before the app starts.
        pia.like(me.id); me.like(pia.id); pia.send(me.id, "hi from Pia")
        val r = startVm(me).repository
        assertEquals("Mo", r.currentUserFlow.now()!!.name)
        assertTrue(r.connectedFriendsFlow.now().any { it.id == pia.id })
        assertEquals("hi from Pia", r.conversationsFlow.now().single { it.otherUserId == pia.id }.lastMessage)
        pia.send(me.id, "still there?")
        // The longer wait covers a message sent after start, which only arrives through the app's
        // poll and is stored under conv_ plus the peer's id.
        waitUntil(15_000) { r.texts("conv_${pia.id}") == listOf("hi from Pia", "still there?") }
    }

    @Test
    fun connectCelebratesOpensAWelcomeChatAndLikesRemotely_passSurvivesSyncUntilUndone() {
        val me = signUpMe("Dee")
        val ann = StubPeer.signUp("Ann")
        val bob = StubPeer.signUp("Bob")
        ann.like(me.id)
        val vm = startVm(me)
        val r = vm.repository
        // Ann already liked me, so connecting to her celebrates a match, removes her from the deck
        // and lists her as a friend.
        vm.connectFriend(r.discoveryDeckFlow.now().single { it.id == ann.id })
        waitUntil { vm.celebrationUser.value?.id == ann.id }
        assertFalse(r.inDeck(ann.id))
        assertTrue(r.connectedFriendsFlow.now().any { it.id == ann.id })
        assertTrue(r.suggestedPeopleFlow.now().run { isNotEmpty() && none { it.isConnected || it.id == me.id } })
        // The welcome chat holds a single message sent as Ann, which is also the conversation's
        // last message.
        val welcome = r.getMessagesFlow("conv_${ann.id}").now().single()
        assertEquals(ann.id, welcome.senderId)
        assertEquals(welcome.text, r.conversationsFlow.now().single { it.otherUserId == ann.id }.lastMessage)
        assertTrue(ann.call("GET", "/api/matches").contains("\"${me.id}\""))

        // A pass removes Bob from the deck, and a full sync does not bring him back;
        // undoPassFriend does.
        vm.passFriend(r.discoveryDeckFlow.now().single { it.id == bob.id })
        waitUntil { !r.inDeck(bob.id) }
        runBlocking { r.syncFromBackend() }
        assertFalse(r.inDeck(bob.id))
        vm.undoPassFriend(bob.id)
        waitUntil { r.inDeck(bob.id) }
    }

    @Test
    fun reconnectsAndRepeatedSyncsKeepOneConversationAndStoreEachIncomingMessageOnce() {
        val me = signUpMe("Eli")
        val cy = StubPeer.signUp("Cy")
        cy.like(me.id)
        val vm = startVm(me)
        val r = vm.repository
        val user = r.discoveryDeckFlow.now().single { it.id == cy.id }
        // Connecting twice, with the celebration dismissed before each attempt, still leaves one
        // conversation.
        repeat(2) {
            vm.dismissCelebration()
            vm.connectFriend(user)
            waitUntil { vm.celebrationUser.value != null }
        }
        vm.sendMessage("conv_${cy.id}", "hello Cy")
        waitUntil { cy.call("GET", "/api/messages?peer=${me.id}").contains("hello Cy") }
        runBlocking { r.syncFromBackend() } // my own last message is not taken as Cy's
        cy.send(me.id, "hey")
        // Two syncs in a row store Cy's reply once: the chat holds the welcome line, then my
        // message, then hey.
        repeat(2) { runBlocking { r.syncFromBackend() } }
        assertEquals(1, r.conversationsFlow.now().count { it.otherUserId == cy.id })
        val texts = r.texts("conv_${cy.id}")
        assertEquals(listOf("hello Cy", "hey"), texts.drop(1))
        assertTrue(texts[0].startsWith("Hey! Super pumped"))
    }

    @Test
    fun openMarksReadSendReachesThePeerAndShowsAsLatest_reactionsStick() {
        val me = signUpMe("Kai")
        val lu = StubPeer.signUp("Lu")
        lu.like(me.id); me.like(lu.id); lu.send(me.id, "yo")
        val vm = startVm(me)
        val r = vm.repository
        val convId = "conv_${lu.id}"
        // Lu's pre-start message counts as one unread; opening the conversation moves to MESSENGER
        // and clears the count.
        assertEquals(1, r.conv(convId).unreadCount)
        vm.openConversation(convId)
        assertEquals(AppScreen.MESSENGER, vm.currentScreen.value)
        waitUntil { r.conv(convId).unreadCount == 0 }
        vm.sendMessage(convId, "hey Lu")
        waitUntil { lu.call("GET", "/api/messages?peer=${me.id}").contains("hey Lu") }
        assertEquals("hey Lu", r.conversationsFlow.now().single { it.id == convId }.lastMessage)
        // The reaction is stored on the latest message, the one just sent.
        vm.reactToMessage(r.getMessagesFlow(convId).now().last().id, "🔥")
        waitUntil { r.getMessagesFlow(convId).now().last().reaction == "🔥" }
    }

    @Test
    fun anEventHasOneGroupChatWhoseCreatorAdministersIt() {
        val vm = startVm()
        val r = vm.repository
        val event = r.eventsFlow.now().first()
        // Two spin-ups from one event, each after closing the chat, yield one conversation holding
        // one message.
        repeat(2) {
            vm.closeConversation()
            vm.spinUpGroupChatFromEvent(event)
            waitUntil { vm.activeConversationId.value != null }
        }
        val convId = vm.activeConversationId.value!!
        assertEquals(1, r.conversationsFlow.now().count { it.eventId == event.id })
        assertEquals(1, r.texts(convId).size)
        var admin: Boolean? = null
        // The admin check answers through a callback, so the test waits for it to be called.
        vm.isAdminOfConversation(convId) { admin = it }
        waitUntil { admin != null }
        assertTrue(admin!!)
        vm.toggleChatDisabled(convId)
        waitUntil { r.conv(convId).isChatDisabled }
        // Members are stored as comma-separated ids; removing u_a leaves user_me and u_b in order.
        runBlocking { db.messageDao().updateMembers(convId, "user_me,u_a,u_b") }
        vm.removeUserFromGroup(convId, "u_a")
        waitUntil { r.conv(convId).membersJson == "user_me,u_b" }
        // Asking to remove user_me leaves the member list unchanged.
        runBlocking { r.removeUserFromGroup(convId, "user_me") }
        assertEquals("user_me,u_b", r.conv(convId).membersJson)
    }

    @Test
    fun reportIsStored_blockHidesTheUserFromDeckFriendsAndChatsAndTellsTheBackend() {
        val me = signUpMe("Ola")
        val tom = StubPeer.signUp("Tom")
        val sam = StubPeer.signUp("Sam")
        tom.like(me.id); me.like(tom.id)
        val vm = startVm(me)
        val r = vm.repository
        val tomUser = r.getUserById(tom.id).now()!!
        vm.openModeration(tomUser)
        // A report clears moderatingUser and writes a row with the reason and details to the
        // reports table.
        vm.reportUser(tom.id, "Spam", "ads")
        waitUntil { vm.moderatingUser.value == null }
        val report = runBlocking(Dispatchers.IO) {
            db.query("SELECT reason, details FROM reports WHERE targetUserId = ?", arrayOf(tom.id))
                .use { if (it.moveToFirst()) it.getString(0) to it.getString(1) else null }
        }
        assertEquals("Spam" to "ads", report)

        // Chat, profile and moderation are all open on Tom before the block; blocking closes all
        // three, drops him from friends and conversations, and his discover list no longer
        // contains me.
        vm.openConversation("conv_${tom.id}"); vm.inspectProfile(tomUser); vm.openModeration(tomUser)
        vm.blockUser(tom.id)
        waitUntil { vm.activeConversationId.value == null }
        assertNull(vm.moderatingUser.value ?: vm.viewingUser.value)
        assertTrue(r.connectedFriendsFlow.now().none { it.id == tom.id })
        assertTrue(r.conversationsFlow.now().none { it.otherUserId == tom.id })
        assertFalse(tom.call("GET", "/api/discover").contains("\"${me.id}\""))
        // Sam is not a friend, yet blocking him still takes him out of the deck.
        assertTrue(r.inDeck(sam.id))
        vm.blockUser(sam.id)
        waitUntil { !r.inDeck(sam.id) }
    }
}
