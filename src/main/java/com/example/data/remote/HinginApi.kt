/*
 * Wraps the Hingin backend's REST endpoints as blocking calls, so callers must keep them off the
 * main thread. Each call turns arguments into a JSON body and passes through `http` or a matching
 * loop that tries each base URL in turn, starting at the last one that answered, and returns the
 * parsed JSON. The bearer token is kept in memory and in private shared preferences. `saveToken`
 * or `loadToken` should run first, because they capture the application context that
 * `saveTokenField` needs to persist tokens returned by login and signup.
 */
package com.example.data.remote

import android.content.Context
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Hingin backend client.
 *
 * Requests go through the entries of [BASES], starting with the last base that answered.
 */
object HinginApi {

    /**
     * Index into BASES of the host that last gave any HTTP response; each request loop starts from
     * here and updates it.
     */
    @Volatile private var activeBase: Int = 0
    /**
     * Application context captured by saveToken or loadToken; while it is null, saveTokenField
     * only updates the in-memory token.
     */
    @Volatile private var appContext: Context? = null
    /**
     * Bearer token added by withAuth; a null or blank value makes hasToken false.
     */
    @Volatile private var token: String? = null

    // The backend's address; the system property "hingin.base" points it elsewhere (e.g. this machine).
    private val BASES = listOf(System.getProperty("hingin.base") ?: "http://203.0.113.10:3000")
    private val jsonMedia = "application/json; charset=utf-8".toMediaType()
    /**
     * One shared client with an 8-second connect timeout and a 20-second read timeout for every
     * request.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(8L, TimeUnit.SECONDS)
        .readTimeout(20L, TimeUnit.SECONDS)
        .build()

    private const val SP_NAME = "hingin_session"

    /**
     * Updates the token in memory and in preferences together; passing null clears both. `apply`
     * writes the preference asynchronously.
     */
    fun saveToken(context: Context, value: String?) {
        token = value
        appContext = context.applicationContext
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
            .putString("token", value).apply()
    }

    /**
     * Restores a token saved earlier, or null if none was saved, and records the context so later
     * logins can persist their tokens.
     */
    fun loadToken(context: Context) {
        appContext = context.applicationContext
        token = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .getString("token", null)
    }

    fun hasToken(): Boolean = !token.isNullOrBlank()

    // ---- lightweight helpers ----

    fun sendFcmToken(fcmToken: String) {
        // Without a token, the call returns silently and no request is made; request failures are
        // only printed, never thrown.
        if (!hasToken()) return
        try { http("POST", "/api/fcm-token", JSONObject().put("fcmToken", fcmToken)) }
        catch (e: Exception) { e.printStackTrace() }
    }

    fun verifyPhone(phoneNumber: String) {
        if (!hasToken()) return
        try { http("POST", "/api/verify/phone", JSONObject().put("phoneNumber", phoneNumber)) }
        catch (e: Exception) { e.printStackTrace() }
    }

    // ---- unauthenticated OTP helpers ----

    fun sendOtp(phoneNumber: String, fcmToken: String? = null): JSONObject =
        http("POST", "/api/otp/send", JSONObject().put("phoneNumber", phoneNumber)
            .apply { fcmToken?.let { put("fcmToken", it) } }, authed = false)

    /**
     * Optional password and name are added only when non-null, so omitted arguments do not appear
     * as keys in the body.
     */
    fun verifyOtp(phoneNumber: String, otp: String, password: String? = null,
                  name: String? = null): JSONObject {
        val body = JSONObject().put("phoneNumber", phoneNumber).put("", otp)
            .apply { password?.let { put("password", it) } }
            .apply { name?.let { put("name", it) } }
        return http("POST", "/api/otp/verify", body, authed = false)
    }

    /**
     * Input containing "@" is sent as an email; anything else is a phone number that gets "+91"
     * prepended unless it already starts with "+". For example, "9876543210" becomes
     * "+919876543210".
     */
    fun forgotPassword(emailOrPhone: String): JSONObject {
        val body = JSONObject()
        if (emailOrPhone.contains("@")) body.put("email", emailOrPhone)
        else body.put("phoneNumber", if (emailOrPhone.startsWith("+")) emailOrPhone else "+91$emailOrPhone")
        return http("POST", "/api/auth/forgot-password", body, authed = false)
    }

    /**
     * Uses the same email-or-phone split and "+91" prefixing as forgotPassword.
     */
    fun resetPassword(emailOrPhone: String, otp: String, newPassword: String): JSONObject {
        val body = JSONObject().put("", otp).put("newPassword", newPassword)
        if (emailOrPhone.contains("@")) body.put("email", emailOrPhone)
        else body.put("phoneNumber", if (emailOrPhone.startsWith("+")) emailOrPhone else "+91$emailOrPhone")
        return http("POST", "/api/auth/reset-password", body, authed = false)
    }

    /**
     * If the response has no "token" field, optString gives "" and saveTokenField clears any
     * stored token.
     */
    fun authLogin(email: String, password: String? = null): JSONObject {
        val body = JSONObject().put("email", email).apply { password?.let { put("password", it) } }
        return http("POST", "/api/auth/login", body, authed = false).also { r ->
            saveTokenField(r.optString("token"))
        }
    }

    fun authLoginPhone(phoneNumber: String, password: String): JSONObject =
        http("POST", "/api/auth/login", JSONObject().put("phoneNumber", phoneNumber).put("password", password), authed = false).also { r ->
            saveTokenField(r.optString("token"))
        }
    // ---- core ----

    /** The currently-active base URL (after any automatic fallback). */
    fun baseUrl(): String = BASES[activeBase]

    /**
     * Paths starting with "http" are returned unchanged; others are appended to the active base,
     * so "/img/a.png" becomes baseUrl() + "/img/a.png".
     */
    fun absoluteUrl(path: String?): String? {
        if (path.isNullOrBlank()) return null
        return if (path.startsWith("http")) path else baseUrl() + path
    }

    /**
     * Adds the header only when a token is present; with no token, the request goes out without
     * Authorization.
     */
    private fun Request.Builder.withAuth(): Request.Builder {
        token?.let { header("Authorization", "Bearer $it") }
        return this
    }

    /**
     * Shared request path for JSON-object responses; it throws when no base yields a successful,
     * parseable reply.
     */
    private fun http(
        method: String,
        path: String,
        bodyJson: JSONObject? = null,
        authed: Boolean = true
    ): JSONObject {
        // Try current base first; on failure, fall back to the next one
        // and remember whichever works so we don't keep retrying a dead host.
        var lastErr: Exception? = null
        var httpError: IOException? = null
        for (i in BASES.indices) {
            // Wraps around the list, so with three bases and activeBase at 1 the order tried is 1,
            // 2, 0.
            val idx = (activeBase + i) % BASES.size
            val base = BASES[idx]
            try {
                // A JSON body is serialized when given. Otherwise GET and DELETE send no body and
                // other methods send an empty JSON-typed body, because OkHttp requires a body for
                // methods such as POST and PUT.
                val body = bodyJson?.toString()?.toRequestBody(jsonMedia)
                    ?: if (method == "GET" || method == "DELETE") null else "".toRequestBody(jsonMedia)
                val req = Request.Builder().url(base + path).apply {
                    when (method) {
                        "GET" -> get()
                        "DELETE" -> delete()
                        else -> method(method, body)
                    }
                    // Unauthenticated endpoints (OTP, login, signup, password reset) skip the
                    // header even when a token exists.
                    if (authed) withAuth()
                }.build()
                // `use` closes the response on both the return and the throw paths.
                client.newCall(req).execute().use { resp ->
                    activeBase = idx // remember a base that works
                    val text = resp.body?.string() ?: "{}"
                    if (!resp.isSuccessful) {
                        // Prefers the server's "error" string; if the body is not JSON, the
                        // message falls back to one built from the status code.
                        val msg = runCatching { JSONObject(text).optString("error", "Request failed (HTTP ${resp.code})") }
                            .getOrDefault("Request failed (HTTP ${resp.code})")
                        // This is caught by the IOException handler below, so an HTTP error also
                        // moves the loop on to the next base.
                        throw IOException(msg)
                    }
                    return JSONObject(text)
                }
            } catch (e: IOException) {
                // Network or HTTP failure → try the next base.
                lastErr = e
                // Kept apart from lastErr so that, at the end, an I/O or HTTP failure is reported
                // in preference to a parse error.
                httpError = e
            } catch (e: Exception) {
                // Other failures, such as a success body that is not a JSON object, are recorded
                // and the next base is tried.
                lastErr = e
            }
        }
        // If BASES were empty, the loop would not run and a generic IOException would be thrown.
        throw httpError ?: lastErr ?: IOException("Network error")
    }

    // ---- auth / me ----

    fun authSignup(name: String, email: String, password: String? = null): JSONObject {
        val r = http(
            "POST", "/api/auth/signup",
            JSONObject().put("name", name).put("email", email).apply { password?.let { put("password", it) } },
            authed = false
        )
        saveTokenField(r.optString("token"))
        return r
    }

    /**
     * A blank token is stored as null, which turns hasToken false and drops the Authorization
     * header.
     */
    private fun saveTokenField(t: String) {
        token = t.ifBlank { null }
        appContext?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            ?.edit()?.putString("token", token)?.apply()
    }

    fun me(): JSONObject = http("GET", "/api/me")

    fun updateMe(patch: JSONObject): JSONObject = http("PUT", "/api/me", patch)

    fun uploadPhoto(base64: String): JSONObject =
        http("POST", "/api/upload/photo", JSONObject().put("photo", base64))

    fun uploadImage(base64Data: String): JSONObject =
        http("POST", "/api/upload/image", JSONObject().put("data", base64Data))

    fun updateLocation(lat: Double, lng: Double, city: String): JSONObject =
        http("POST", "/api/me/location", JSONObject().put("lat", lat).put("lng", lng).put("city", city))

    /**
     * Unlike updateLocation, null arguments are left out of the body, so only the fields given are
     * sent.
     */
    fun setLocation(city: String?, lat: Double?, lng: Double?): JSONObject {
        val patch = JSONObject()
        city?.let { patch.put("city", it) }
        lat?.let { patch.put("lat", it) }
        lng?.let { patch.put("lng", it) }
        return http("POST", "/api/me/location", patch)
    }

    // ---- stories ----

    fun getStories(): JSONArray {
        // Repeats http's base rotation but parses a JSON array. Every exception type moves to the
        // next base, and HTTP errors carry only the status code, not the server's error text.
        var lastErr: Exception? = null
        for (i in BASES.indices) {
            val idx = (activeBase + i) % BASES.size
            try {
                val req = Request.Builder().url(BASES[idx] + "/api/stories").get().withAuth().build()
                client.newCall(req).execute().use { resp ->
                    activeBase = idx
                    // An absent body is read as an empty array, so a successful reply with no body
                    // returns zero stories.
                    val text = resp.body?.string() ?: "[]"
                    if (!resp.isSuccessful) throw IOException("HTTP ${resp.code}")
                    return JSONArray(text)
                }
            } catch (e: Exception) { lastErr = e }
        }
        throw lastErr ?: IOException("Network error")
    }

    fun postStory(caption: String, img: String = ""): JSONObject =
        http("POST", "/api/stories", JSONObject().put("caption", caption).put("img", img))

    // ---- discover / swipe ----

    fun discover(): JSONArray {
        var lastErr: Exception? = null
        for (i in BASES.indices) {
            val idx = (activeBase + i) % BASES.size
            try {
                val req = Request.Builder().url(BASES[idx] + "/api/discover").get().withAuth().build()
                client.newCall(req).execute().use { resp ->
                    activeBase = idx
                    val text = resp.body?.string() ?: "[]"
                    if (!resp.isSuccessful) throw IOException("HTTP ${resp.code}")
                    return JSONArray(text)
                }
            } catch (e: Exception) { lastErr = e }
        }
        throw lastErr ?: IOException("Network error")
    }

    fun like(userId: String): JSONObject = http("POST", "/api/like", JSONObject().put("", userId))

    // ---- matches / messages ----

    fun matches(): JSONArray {
        var lastErr: Exception? = null
        for (i in BASES.indices) {
            val idx = (activeBase + i) % BASES.size
            try {
                val req = Request.Builder().url(BASES[idx] + "/api/matches").get().withAuth().build()
                client.newCall(req).execute().use { resp ->
                    activeBase = idx
                    val text = resp.body?.string() ?: "[]"
                    if (!resp.isSuccessful) throw IOException("HTTP ${resp.code}")
                    return JSONArray(text)
                }
            } catch (e: Exception) { lastErr = e }
        }
        throw lastErr ?: IOException("Network error")
    }

    fun messages(peerId: String): JSONArray {
        var lastErr: Exception? = null
        for (i in BASES.indices) {
            val idx = (activeBase + i) % BASES.size
            try {
                // Encoded on each attempt, so peer IDs containing characters such as "&" or spaces
                // stay a single query value.
                val peer = URLEncoder.encode(peerId, "UTF-8")
                val req = Request.Builder().url(BASES[idx] + "/api/messages?peer=$peer").get().withAuth().build()
                client.newCall(req).execute().use { resp ->
                    activeBase = idx
                    val text = resp.body?.string() ?: "[]"
                    if (!resp.isSuccessful) throw IOException("HTTP ${resp.code}")
                    return JSONArray(text)
                }
            } catch (e: Exception) { lastErr = e }
        }
        throw lastErr ?: IOException("Network error")
    }

    fun sendMessage(to: String, text: String): JSONObject =
        http("POST", "/api/messages", JSONObject().put("", to).put("text", text))

    // ---- events ----

    fun events(): JSONArray {
        var lastErr: Exception? = null
        for (i in BASES.indices) {
            val idx = (activeBase + i) % BASES.size
            try {
                val req = Request.Builder().url(BASES[idx] + "/api/events").get().withAuth().build()
                client.newCall(req).execute().use { resp ->
                    activeBase = idx
                    val txt = resp.body?.string() ?: "[]"
                    if (!resp.isSuccessful) throw IOException("HTTP ${resp.code}")
                    return JSONArray(txt)
                }
            } catch (e: Exception) { lastErr = e }
        }
        throw lastErr ?: IOException("Network error")
    }

    /**
     * eventId is inserted into the path as given, with no URL encoding, and an empty JSON object
     * is sent as the body.
     */
    fun joinEvent(eventId: String): JSONObject =
        http("POST", "/api/events/$eventId/join", JSONObject())

    // ---- safety ----

    fun block(userId: String): JSONObject = http("POST", "/api/block", JSONObject().put("", userId))
    fun unblock(userId: String): JSONObject = http("POST", "/api/unblock", JSONObject().put("", userId))
    /**
     * Sends the authorization code under "code" with the bearer token attached.
     */
    fun digiLockerVerify(authCode: String): JSONObject =
        http("POST", "/api/digilocker/verify", JSONObject().put("code", authCode))
}
