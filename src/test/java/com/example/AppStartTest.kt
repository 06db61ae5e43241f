/*
 * Checks that MainActivity first shows the intro text and only reaches the phone screen once the
 * held compose clock is moved forward.
 */
package com.example

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AppStartTest {
    init { TestBackend.start(); freshInstall() }

    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsTheIntroThenThePhoneScreen() {
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("the app that gets you").assertExists()
        compose.onNodeWithText("Verify Your Phone").assertDoesNotExist()
        // 6,000 ms of held clock is enough to leave the intro.
        compose.mainClock.advanceTimeBy(6_000)
        compose.onNodeWithText("Verify Your Phone").assertExists()
    }
}
