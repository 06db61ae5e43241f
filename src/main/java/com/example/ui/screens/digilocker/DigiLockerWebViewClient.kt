/*
 * Watches WebView navigation for the DigiLocker callback URL and either reports an error parameter
 * or hands the authorization code to onAuthCodeReceived. It then exchanges that code in a
 * coroutine on the given scope and passes the identity's fields to onVerified. Any failure during
 * the exchange goes to onError. Separately, onPageFinished clears the shared loading flag and
 * message that the caller observes.
 */
package com.example.ui.screens.digilocker

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DigiLockerWebViewClient(
    private val onError: (String) -> Unit,
    private val onAuthCodeReceived: (String) -> Unit,
    private val scope: CoroutineScope,
    private val onVerified: (String, String, String) -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val loadingMessage: MutableState<String>
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A missing request or URL returns false, so the WebView loads the page normally.
        val url = request?.url?.toString() ?: return false
        if (url.startsWith("https://api.app.example/digilocker/callback")) {
            val uri = Uri.parse(url)
            val code = uri.getQueryParameter("code")
            val errorParam = uri.getQueryParameter("error")
            // The error is checked first, so a callback carrying both error and code reports
            // failure and never exchanges the code.
            if (errorParam != null) {
                onError("DigiLocker authorization failed: $errorParam")
                return true
            }
            if (code != null) {
                onAuthCodeReceived(code)
                // Exchange the code for the verified identity
                scope.launch {
                    try {
                        val identity = exchangeAuthCode(code)
                        onVerified(identity.name, identity.dob, identity.gender)
                    } catch (e: Exception) {
                        onError("Failed to verify: ${e.message}")
                    }
                }
                // Returning true stops the WebView from loading the callback URL itself.
                return true
            }
        }
        return false
    }
    /**
     * Runs for every finished page, not only the callback, so the loading state resets after each
     * navigation.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        isLoading.value = false
        loadingMessage.value = ""
    }
}
