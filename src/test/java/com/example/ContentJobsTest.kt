/*
 * Drives AppViewModel against the test backend for posts, events, profile edits, onboarding,
 * stories, notifications and navigation, checking both the local repository flows and what the
 * backend returns over HTTP. Each test signs a user up with signUpMe, starts the view model with
 * startVm, calls its actions and waits for their asynchronous effects with waitUntil. Uploaded
 * images come from content URIs registered with Robolectric's content resolver and are checked by
 * downloading the URL the backend assigned.
 */
package com.example

import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.data.model.StoryEntity
import com.example.data.remote.HinginApi
import com.example.ui.viewmodel.AppScreen
import java.io.ByteArrayInputStream
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ContentJobsTest : AppViewModelJobs() {

    /** A picked image the app reads through its content resolver; returns its uri. */
    private fun pickedImage(name: String, bytes: ByteArray): String {
        val uri = Uri.parse("content://media.test/$name")
        // Robolectric's shadow resolver hands these bytes to whoever opens the uri, so the app
        // reads the picked image without a real media provider.
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        return uri.toString()
    }

    /**
     * A plain GET returning the whole body, used to check that an uploaded file is served back
     * byte for byte.
     */
    private fun download(url: String) =
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }

    @Test
    fun highFiveTogglesCommentsCountAndANewPostCarriesItsUploadedImage() {
        val me = signUpMe("Fay")
        val vm = startVm(me)
        val r = vm.repository
        // Re-reads global_1 from the feed on each call, so every check sees the latest stored
        // state.
        fun post() = r.feedPostsFlow.now().single { it.id == "global_1" }
        val before = post()
        vm.toggleHighFive(before)
        waitUntil { post().isHighFived && post().highFiveCount == before.highFiveCount + 1 }
        // A second toggle on the updated post undoes the first: the flag goes off and the count
        // returns to its starting value.
        vm.toggleHighFive(post())
        waitUntil { !post().isHighFived && post().highFiveCount == before.highFiveCount }
        vm.addComment(before.id, "Nice!")
        waitUntil { post().commentCount == before.commentCount + 1 }
        assertEquals("Fay", vm.getCommentsForPost(before.id).now().single { it.text == "Nice!" }.authorName)

        val photo = "jpeg bytes".toByteArray()
        vm.createPost("Trail day", "Hiking", pickedImage("p1", photo))
        // A new post shows first in the feed; its imageUrl points under the backend's /uploads/
        // path and serves the picked bytes.
        waitUntil { r.feedPostsFlow.now().first().content == "Trail day" }
        val mine = r.feedPostsFlow.now().first()
        assertEquals(me.id, mine.authorId)
        assertTrue(mine.imageUrl.startsWith(System.getProperty("hingin.base") + "/uploads/"))
        assertEquals(String(photo), String(download(mine.imageUrl)))
    }

    @Test
    fun eventsFilterByCategoryAndSearch_createdEventJoinsAndLeavesWithTheBackend() {
        val me = signUpMe("Eve")
        val pal = StubPeer.signUp("Pal")
        val vm = startVm(me)
        val r = vm.repository
        // Keeps a collector on vm.events for the rest of the test so its value updates;
        // stopViewModels cancels it along with the scope.
        vm.viewModelScope.launch { vm.events.collect {} }
        // An upper-case query still matches event_1 and event_9; adding the music category then
        // narrows the same search to event_9 alone.
        vm.setExploreSearchQuery("MARINE")
        waitUntil { vm.events.value.map { it.id }.sorted() == listOf("event_1", "event_9") }
        vm.setEventCategory("music")
        waitUntil { vm.events.value.map { it.id } == listOf("event_9") }

        val cover = "cover bytes".toByteArray()
        vm.createEvent("Kite Day", "Outdoor", "Kites on the beach", "Sun 9 AM", "Juhu", pickedImage("e1", cover))
        waitUntil { r.eventsFlow.now().any { it.title == "Kite Day" } }
        fun kite() = r.eventsFlow.now().single { it.title == "Kite Day" }
        // The creator of a new event starts out joined, as its only attendee.
        assertEquals(true to 1, kite().isJoined to kite().attendeeCount)
        assertEquals(String(cover), String(download(kite().imageUrl)))
        vm.toggleJoinEvent(kite())
        waitUntil { !kite().isJoined }
        assertEquals(0, kite().attendeeCount) // a leave removes the one attendee
        vm.toggleJoinEvent(kite())
        waitUntil { kite().isJoined && kite().attendeeCount == 1 }
        // The stand-in counts the app's join plus Pal's.
        waitUntil { JSONObject(pal.call("POST", "/api/events/${kite().id}/join", JSONObject())).getInt("attendees") == 2 }
    }

    @Test
    fun profileEditIsMirroredToTheBackend_aProfileCanBeInspected() {
        val me = signUpMe("Gus")
        val vm = startVm(me)
        // The interests text has a blank entry between commas, and the backend ends up storing
        // only Chess and Hiking.
        vm.updateProfile("Gus B", "@gusb", 31, "Climber", "Chess, ,Hiking", "Hangouts", "Pune", "")
        waitUntil { JSONObject(me.call("GET", "/api/me")).getString("name") == "Gus B" }
        val remote = JSONObject(me.call("GET", "/api/me"))
        assertEquals(listOf("31", "Climber", "[\"Chess\",\"Hiking\"]"), listOf("age", "bio", "interests").map { remote.get(it).toString() })
        val local = vm.repository.currentUserFlow.now()!!
        assertEquals("@gusb" to "Pune", local.handle to local.location)
        // inspectProfile sets viewingUser; navigating to HOME clears it again.
        vm.inspectProfile(local)
        assertEquals(local, vm.viewingUser.value)
        vm.navigateTo(AppScreen.HOME)
        assertNull(vm.viewingUser.value)
    }

    @Test
    fun onboardingWithASelfieSavesProfileAndLocationMarksOnboardedAndSyncs() {
        val me = signUpMe("New")
        val vm = startVm(me)
        val r = vm.repository
        vm.onboardingDraft.apply { name = "Nia"; age = 27; city = "Goa"; bio = "Surfer"; interests = listOf("Surf", "Yoga"); lat = 15.5; lng = 73.8 }
        // needsOnboarding is false as soon as this call returns.
        vm.finishOnboardingWithFace("content://selfies/1")
        assertFalse(vm.needsOnboarding.value)
        // The closing sync rewrites the interests as the backend joins them.
        waitUntil { r.currentUserFlow.now()?.interests == "Surf, Yoga" }
        val local = r.currentUserFlow.now()!!
        // The selfie uri becomes the local avatar, and the backend marks the user onboarded with
        // the draft's city and age.
        assertEquals(listOf("Nia", "Goa", "content://selfies/1"), listOf(local.name, local.location, local.avatarUrl))
        val remote = JSONObject(me.call("GET", "/api/me"))
        assertTrue(remote.getBoolean("onboarded"))
        assertEquals("Goa" to 27, remote.getString("city") to remote.getInt("age"))
    }

    @Test
    fun storiesFetchReplacesTheCacheOnlyWhenItSucceeds_aCreatedStoryIsPosted() {
        val me = signUpMe("Sia")
        StubPeer.signUp("Pal").call("POST", "/api/stories", JSONObject().put("caption", "Sunset by Pal"))
        val vm = startVm(me)
        val r = vm.repository
        // A cached row plus a fetch with the token cleared: the failed fetch leaves the cache as
        // it was.
        runBlocking { db.storyDao().insertStory(StoryEntity("cached", "x")) }
        HinginApi.saveToken(app, null)
        runBlocking { r.fetchStoriesFromServer() }
        assertEquals(listOf("cached"), r.storiesFlow.now().map { it.id })
        HinginApi.saveToken(app, me.token)
        // With the token back, a fetch replaces the cache with the server's stories, so the cached
        // row is gone.
        vm.fetchStories()
        waitUntil { r.storiesFlow.now().any { it.caption == "Sunset by Pal" && it.userName == "Pal" } }
        assertTrue(r.storiesFlow.now().none { it.id == "cached" })
        // A new story appears locally under the signed-in user's name and is also posted to the
        // backend.
        vm.createStory("Coffee by Sia")
        waitUntil { r.storiesFlow.now().any { it.caption == "Coffee by Sia" && it.userName == "Sia" } }
        assertTrue(me.call("GET", "/api/stories").contains("Coffee by Sia"))
    }

    @Test
    fun notificationsCountAndShowHide_navigationMovesBetweenScreens() {
        val vm = startVm()
        // Keeps unreadNotificationCount collected so its value follows the added notifications.
        vm.viewModelScope.launch { vm.unreadNotificationCount.collect {} }
        vm.addNotification("Match", "Ann liked you", "match")
        vm.addNotification("Event", "Starts soon")
        waitUntil { vm.unreadNotificationCount.value == 2 }
        // The newest notification is listed first.
        assertEquals("Event", vm.notifications.value.first().title)
        vm.toggleNotifications()
        assertTrue(vm.showNotifications.value)
        vm.dismissNotifications()
        assertFalse(vm.showNotifications.value)
        // Two toggles in a row cancel each other out.
        vm.toggleNotifications(); vm.toggleNotifications()
        assertFalse(vm.showNotifications.value)

        vm.navigateTo(AppScreen.EXPLORE)
        assertEquals(AppScreen.EXPLORE, vm.currentScreen.value)
        // Opening a conversation switches to MESSENGER and sets the active id; moving to PROFILE
        // clears the id.
        vm.openConversation("conv_x")
        assertEquals(AppScreen.MESSENGER to "conv_x", vm.currentScreen.value to vm.activeConversationId.value)
        vm.navigateTo(AppScreen.PROFILE)
        assertEquals(AppScreen.PROFILE to null, vm.currentScreen.value to vm.activeConversationId.value)
    }
}
