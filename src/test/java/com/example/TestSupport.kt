package com.example

import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import com.example.data.local.AppDatabase
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/**
 * The backend stand-in on this machine, started once per Robolectric sandbox; HinginApi reads the
 * "hingin.base" setting when it is first used, so test classes start this in their constructor.
 */
object TestBackend {
    private var port = 0

    fun start() {
        if (port == 0) port = BackendStub.start(0).address.port
        System.setProperty("hingin.base", "http://127.0.0.1:$port")
    }
}

/** Runs the main looper until [condition] holds, while background work goes on. */
fun waitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * Each test starts as a new install would: an empty database, and a view model factory that
 * hands this test's Application to AppViewModel (AndroidViewModelFactory keeps the first one it
 * is given in a static; a real process has one Application).
 */
fun freshInstall() {
    val field = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
    (field.get(null) as AppDatabase?)?.close()
    field.set(null, null)
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
        .apply { isAccessible = true }.set(null, null)
}

fun SemanticsNodeInteractionsProvider.hasNodeWithText(text: String) =
    onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
