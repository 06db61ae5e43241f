/*
 * Starts the test backend and MainActivity under Robolectric with native graphics, then walks from
 * the timed intro to the phone screen and back to the forgot-password screen, saving a PNG of each
 * step. The compose rule launches and drives the activity, and screenshot reads the rendered
 * window through that rule's ActivityScenario, so it can only run once the rule has started the
 * activity.
 */
package com.example

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The app started here (README: `mvn test -Dtest=AppRun`): the backend stand-in on this machine,
 * MainActivity under Robolectric pointed at it, and a PNG of each screen it shows in
 * target/screenshots/.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {
    /**
     * Runs in the constructor ahead of the rule property below, so the backend is up before
     * MainActivity launches.
     */
    init { TestBackend.start(); freshInstall() }

    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun run() {
        // With the clock held, 2,500 ms lands on the intro and a further 4,000 ms, 6,500 in all,
        // moves past it before automatic advancing is turned back on.
        compose.mainClock.autoAdvance = false
        compose.mainClock.advanceTimeBy(2_500)
        screenshot("1-intro")
        compose.mainClock.advanceTimeBy(4_000)
        compose.mainClock.autoAdvance = true
        compose.onNodeWithText("Verify Your Phone").assertExists()
        screenshot("2-phone")
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Forgot Password?").assertExists()
        screenshot("3-forgot-password")
    }

    private fun screenshot(name: String) {
        compose.waitForIdle()
        var bitmap: Bitmap? = null
        // onActivity runs the block before it returns, so bitmap is set by the time compress reads
        // it.
        compose.activityRule.scenario.onActivity { activity: Activity ->
            val root = activity.window.decorView.rootView
            bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                .also { root.draw(Canvas(it)) }
        }
        val file = File("target/screenshots/$name.png").apply { parentFile?.mkdirs() }
        file.outputStream().use { bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
