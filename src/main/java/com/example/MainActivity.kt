/*
 * Hosts the Compose UI and picks one screen on each recomposition from two flags collected from
 * AppViewModel and a local auth mode. After sign-in, the identity-check screen's back action
 * clears the logged-in flag, which returns the user to the phone screen.
 */
package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.ui.screens.auth.AuthMode
import com.example.ui.screens.auth.ForgotPasswordScreen
import com.example.ui.screens.auth.PhoneOtpScreen
import com.example.ui.screens.digilocker.DigiLockerScreen
import com.example.ui.screens.intro.TrailerIntroScreen
import com.example.ui.theme.MyApplicationTheme
import com.example.ui.viewmodel.AppViewModel

/** The app's start: shows the intro, then sign-in, then the identity check, from AppViewModel's state. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MyApplicationTheme {
                // viewModel() returns the AppViewModel scoped to this activity, so its flags
                // outlive configuration changes such as rotation.
                AppRoot(viewModel())
            }
        }
    }
}

@Composable
private fun AppRoot(vm: AppViewModel) {
    val showTrailerIntro by vm.showTrailerIntro.collectAsState()
    val isLoggedIn by vm.isLoggedIn.collectAsState()
    // authMode is kept only by remember, not in the view model, so it resets to LOGIN whenever the
    // activity is recreated.
    var authMode by remember { mutableStateOf(AuthMode.LOGIN) }
    when {
        // The branches are checked in order, so the intro shows even for a logged-in user until
        // finishTrailerIntro clears its flag.
        showTrailerIntro -> TrailerIntroScreen(onFinish = vm::finishTrailerIntro)
        !isLoggedIn -> when (authMode) {
            // LOGIN and SIGNUP show the same phone screen, and its back action switches to the
            // reset screen.
            AuthMode.LOGIN, AuthMode.SIGNUP -> PhoneOtpScreen(
                onBack = { authMode = AuthMode.FORGOT_PASSWORD },
                onVerified = vm::loginWithPhoneVerified
            )
            // Both back and a successful reset return to LOGIN without touching the view model.
            AuthMode.FORGOT_PASSWORD -> ForgotPasswordScreen(
                onBack = { authMode = AuthMode.LOGIN },
                onResetSuccess = { authMode = AuthMode.LOGIN }
            )
        }
        else -> DigiLockerScreen(
            onBack = { vm.setLoggedIn(false) },
            onVerified = vm::setDigiLockerVerified
        )
    }
}
