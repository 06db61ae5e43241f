// A stand-in for the app's backend, kept in memory, for runs and tests on this machine.
// It answers the routes that HinginApi calls, with the shapes its callers read back; it is not
// the real server. Every state lives in memory and is fresh on each start(). Codes it "sends"
// (OTPs, reset codes) are printed to System.out, like "OTP for +919876543210: 123456".
// Uses only the JDK's HttpServer and org.json.
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

object BackendStub {

    private class User(val id: String) {
        var name = ""; var email = ""; var phoneNumber = ""; var password: String? = null
        var onboarded = false; var age = 0; var bio = ""; var photo = ""; var city = ""
        var lat: Double? = null; var lng: Double? = null; var interests = JSONArray()
        var dob = ""; var gender = ""; var fcmToken: String? = null
    }

    private class State {
        var seq = 0
        var lastTs = 0L
        val users = LinkedHashMap<String, User>()
        val sessions = HashMap<String, String>()              // token -> userId
        val likes = HashSet<Pair<String, String>>()           // (from, to)
        val blocks = HashSet<Pair<String, String>>()          // (blocker, blocked)
        val messages = ArrayList<JSONObject>()                // {from,to,text,ts}
        val stories = ArrayList<JSONObject>()                 // {id,userId,caption,img,ts}
        val attendees = LinkedHashMap<String, MutableSet<String>>() // eventId -> userIds, from joins
        val uploads = HashMap<String, ByteArray>()
        val otps = HashMap<String, String>()                  // phone -> pending OTP
        val resets = HashMap<String, String>()                // email or phone -> pending reset code
        val lastCodes = HashMap<String, String>()             // email or phone -> last code issued
        val pendingFcm = HashMap<String, String>()            // phone -> fcm token sent before the account exists
        fun nextId(prefix: String) = prefix + (++seq)
        fun nextTs(): Long { lastTs = maxOf(System.currentTimeMillis(), lastTs + 1); return lastTs }
    }

    private class HttpError(val status: Int, message: String) : Exception(message)
    private class Req(val method: String, val path: String, val query: Map<String, String>,
                      val body: JSONObject, val bearer: String?)

    private val lock = Any()
    private val random = SecureRandom()
    private var state = State()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    // ---- lifecycle ----

    fun start(port: Int): HttpServer = synchronized(lock) {
        stop()
        state = State()
        val pool = Executors.newFixedThreadPool(8)
        val srv = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        srv.createContext("/") { ex -> handle(ex) }
        srv.executor = pool
        srv.start()
        server = srv; executor = pool
        println("BackendStub listening on http://127.0.0.1:${srv.address.port}")
        srv
    }

    fun stop() {
        synchronized(lock) {
            server?.stop(0); executor?.shutdownNow()
            server = null; executor = null
        }
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start(args.getOrNull(0)?.toIntOrNull() ?: 38080)
        Thread.currentThread().join()
    }

    // ---- read-only views for tests ----

    /** The most recent OTP or reset code issued for that phone number or email. */
    fun lastCode(key: String): String? = synchronized(lock) {
        state.lastCodes[key.trim()] ?: state.lastCodes[key.trim().lowercase()]
    }

    /** The FCM token stored for the user with that email, phone number or id. */
    fun fcmTokenOf(emailOrPhoneOrUserId: String): String? = synchronized(lock) {
        findUser(emailOrPhoneOrUserId)?.fcmToken ?: state.pendingFcm[emailOrPhoneOrUserId.trim()]
    }

    // ---- HTTP plumbing ----

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            if (ex.requestMethod == "GET" && path.startsWith("/uploads/")) return serveUpload(ex, path)
            try {
                val req = Req(ex.requestMethod, path, parseQuery(ex.requestURI.rawQuery), parseBody(ex),
                    ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim())
                val out = synchronized(lock) { route(req) } ?: throw HttpError(404, "Not found")
                send(ex, 200, out.toString())
            } catch (e: HttpError) {
                send(ex, e.status, JSONObject().put("ok", false).put("error", e.message).toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { send(ex, 500, JSONObject().put("ok", false).put("error", "Internal error").toString()) }
        } finally {
            ex.close()
        }
    }

    private fun send(ex: HttpExchange, status: Int, text: String, type: String = "application/json; charset=utf-8") =
        sendBytes(ex, status, text.toByteArray(Charsets.UTF_8), type)

    private fun sendBytes(ex: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun parseBody(ex: HttpExchange): JSONObject {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8).trim()
        if (text.isEmpty()) return JSONObject()
        return try { JSONObject(text) } catch (_: Exception) { throw HttpError(400, "Invalid JSON body") }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split("=", limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun serveUpload(ex: HttpExchange, path: String) {
        val bytes = synchronized(lock) { state.uploads[path.removePrefix("/uploads/").removeSuffix(".jpg")] }
        if (bytes == null) send(ex, 404, JSONObject().put("ok", false).put("error", "Not found").toString())
        else sendBytes(ex, 200, bytes, "image/jpeg")
    }

    // ---- helpers ----

    /** A string field, or null when it is missing, JSON null or blank. */
    private fun JSONObject.str(key: String): String? =
        if (!has(key) || isNull(key)) null else optString(key).trim().ifEmpty { null }

    private fun ok() = JSONObject().put("ok", true)
    private fun bad(msg: String): Nothing = throw HttpError(400, msg)

    private fun findUser(key: String): User? {
        val k = key.trim()
        return state.users[k] ?: state.users.values.firstOrNull {
            (it.email.isNotEmpty() && it.email == k.lowercase()) || (it.phoneNumber.isNotEmpty() && it.phoneNumber == k)
        }
    }

    private fun me(r: Req): User =
        r.bearer?.let { state.sessions[it] }?.let { state.users[it] } ?: throw HttpError(401, "Unauthorized")

    private fun publicUser(u: User) = JSONObject()
        .put("id", u.id).put("name", u.name).put("email", u.email).put("phoneNumber", u.phoneNumber)
        .put("age", u.age).put("bio", u.bio).put("photo", u.photo).put("city", u.city)
        .put("interests", JSONArray(u.interests.toString())).put("onboarded", u.onboarded)

    private fun session(u: User): JSONObject {
        val token = UUID.randomUUID().toString()
        state.sessions[token] = u.id
        return ok().put("token", token).put("user", publicUser(u))
    }

    private fun issueCode(kind: String, key: String): String {
        val code = "%06d".format(random.nextInt(1_000_000))
        state.lastCodes[key] = code
        println("$kind for $key: $code")
        return code
    }

    private fun blockedEitherWay(a: String, b: String) = (a to b) in state.blocks || (b to a) in state.blocks

    private fun target(r: Req, me: User): User {
        val id = r.body.str("") ?: bad("Missing user id")
        if (id == me.id) bad("Cannot target yourself")
        return state.users[id] ?: throw HttpError(404, "User not found")
    }

    private fun decodeImage(data: String?): ByteArray {
        val b64 = (data ?: bad("Missing image data")).substringAfter("base64,")
        val bytes = try { Base64.getDecoder().decode(b64.filterNot { it.isWhitespace() }) } catch (_: IllegalArgumentException) { null }
        return bytes?.takeIf { it.isNotEmpty() } ?: bad("Invalid image data")
    }

    // ---- routes ----

    private fun route(r: Req): Any? = when {
        r.path.startsWith("/api/auth/") || r.path.startsWith("/api/otp/") -> authRoutes(r)
        r.path == "/api/me" || r.path.startsWith("/api/me/") || r.path.startsWith("/api/upload/") ||
            r.path == "/api/fcm-token" || r.path == "/api/verify/phone" || r.path == "/api/digilocker/verify" -> profileRoutes(r)
        r.path in setOf("/api/discover", "/api/like", "/api/matches", "/api/block", "/api/unblock") -> peopleRoutes(r)
        r.path == "/api/messages" -> messageRoutes(r)
        r.path.startsWith("/api/events") -> eventRoutes(r)
        r.path == "/api/stories" -> storyRoutes(r)
        else -> null
    }

    private fun authRoutes(r: Req): Any? {
        if (r.method != "POST") return null
        val b = r.body
        return when (r.path) {
            "/api/auth/signup" -> {
                val email = b.str("email")?.lowercase() ?: bad("Missing email")
                val password = b.str("password")
                if (findUser(email) != null) throw HttpError(409, "Account already exists")
                val u = User(state.nextId("u")).apply {
                    name = b.str("name") ?: ""; this.email = email; this.password = password
                }
                state.users[u.id] = u
                session(u)
            }
            "/api/auth/login" -> {
                val email = b.str("email")?.lowercase()
                val phone = b.str("phoneNumber")
                val u = when {
                    email != null -> findUser(email)?.takeIf { it.email == email }
                    phone != null -> findUser(phone)?.takeIf { it.phoneNumber == phone }
                    else -> bad("Missing email or phoneNumber")
                } ?: throw HttpError(401, "Invalid credentials")
                // With an email and no password field (the Google sign-in path) an existing account logs in.
                val passwordless = email != null && !b.has("password")
                if (!passwordless && (u.password == null || u.password != b.optString("password"))) throw HttpError(401, "Invalid credentials")
                session(u)
            }
            "/api/otp/send" -> {
                val phone = b.str("phoneNumber") ?: bad("Missing phoneNumber")
                b.str("fcmToken")?.let { t -> findUser(phone)?.let { it.fcmToken = t } ?: state.pendingFcm.put(phone, t) }
                state.otps[phone] = issueCode("OTP", phone)
                ok()
            }
            "/api/otp/verify" -> {
                val phone = b.str("phoneNumber") ?: bad("Missing phoneNumber")
                val code = b.optString("")  // the client sends the code under the empty key
                if (code.isEmpty() || state.otps[phone] != code) return JSONObject().put("ok", false).put("error", "Invalid OTP")
                state.otps.remove(phone)
                val u = findUser(phone)?.takeIf { it.phoneNumber == phone }
                    ?: User(state.nextId("u")).also { it.phoneNumber = phone; state.users[it.id] = it }
                b.str("password")?.let { u.password = it }
                b.str("name")?.let { u.name = it }
                state.pendingFcm.remove(phone)?.let { if (u.fcmToken == null) u.fcmToken = it }
                session(u)
            }
            "/api/auth/forgot-password" -> {
                val key = b.str("email")?.lowercase() ?: b.str("phoneNumber") ?: bad("Missing email or phoneNumber")
                findUser(key) ?: throw HttpError(404, "No account found")
                state.resets[key] = issueCode("Reset code", key)
                ok().put("message", "Reset code sent")
            }
            "/api/auth/reset-password" -> {
                val key = b.str("email")?.lowercase() ?: b.str("phoneNumber") ?: bad("Missing email or phoneNumber")
                val code = b.optString("")  // the client sends the code under the empty key
                val newPassword = b.str("newPassword") ?: bad("Missing newPassword")
                val u = findUser(key)
                if (u == null || code.isEmpty() || state.resets[key] != code) bad("Invalid or expired code")
                state.resets.remove(key)
                u.password = newPassword
                ok()
            }
            else -> null
        }
    }

    private fun profileRoutes(r: Req): Any? {
        val b = r.body
        if (r.path == "/api/digilocker/verify" && r.method == "POST") {
            b.str("code") ?: bad("Missing authorization code")
            val u = me(r)
            return ok().put("user", JSONObject().put("name", u.name).put("dob", u.dob).put("gender", u.gender))
        }
        val u = me(r)
        return when ("${r.method} ${r.path}") {
            "GET /api/me" -> publicUser(u)
            "PUT /api/me" -> {
                if (b.has("interests")) u.interests = b.optJSONArray("interests")?.let { JSONArray(it.toString()) } ?: bad("interests must be an array")
                if (b.has("age")) u.age = b.optInt("age", -1).takeIf { it >= 0 } ?: bad("age must be a number")
                if (b.has("onboarded")) u.onboarded = b.optBoolean("onboarded")
                b.str("name")?.let { u.name = it }
                if (b.has("bio")) u.bio = b.optString("bio")
                if (b.has("dob")) u.dob = b.optString("dob")
                if (b.has("gender")) u.gender = b.optString("gender")
                if (b.has("photo")) u.photo = b.optString("photo")
                if (b.has("city")) u.city = b.optString("city")
                ok().put("user", publicUser(u))
            }
            "POST /api/me/location" -> {
                if (b.has("lat")) u.lat = b.optDouble("lat").takeIf { !it.isNaN() } ?: bad("lat must be a number")
                if (b.has("lng")) u.lng = b.optDouble("lng").takeIf { !it.isNaN() } ?: bad("lng must be a number")
                if (b.has("city")) u.city = b.optString("city")
                ok()
            }
            "POST /api/upload/photo", "POST /api/upload/image" -> {
                val bytes = decodeImage(b.str(if (r.path.endsWith("photo")) "photo" else "data"))
                val id = UUID.randomUUID().toString().replace("-", "")
                state.uploads[id] = bytes
                ok().put("path", "/uploads/$id.jpg")
            }
            "POST /api/fcm-token" -> { u.fcmToken = b.str("fcmToken") ?: bad("Missing fcmToken"); ok() }
            "POST /api/verify/phone" -> {
                val phone = b.str("phoneNumber") ?: bad("Missing phoneNumber")
                if (state.users.values.any { it !== u && it.phoneNumber == phone }) throw HttpError(409, "Phone number already registered")
                u.phoneNumber = phone
                ok()
            }
            else -> null
        }
    }

    private fun peopleRoutes(r: Req): Any? {
        val u = me(r)
        return when ("${r.method} ${r.path}") {
            "GET /api/discover" -> JSONArray(state.users.values
                .filter { it.id != u.id && !blockedEitherWay(u.id, it.id) }.map { publicUser(it) })
            "POST /api/like" -> {
                val t = target(r, u)
                state.likes += u.id to t.id
                ok().put("matched", (t.id to u.id) in state.likes)
            }
            "GET /api/matches" -> JSONArray(state.users.values
                .filter { (u.id to it.id) in state.likes && (it.id to u.id) in state.likes && !blockedEitherWay(u.id, it.id) }
                .map { peer ->
                    val last = state.messages.filter { between(it, u.id, peer.id) }.maxByOrNull { it.getLong("ts") }
                    publicUser(peer).apply { if (last != null) put("last", JSONObject(last.toString())) }
                })
            "POST /api/block" -> { state.blocks += u.id to target(r, u).id; ok() }
            "POST /api/unblock" -> { state.blocks -= u.id to target(r, u).id; ok() }
            else -> null
        }
    }

    private fun between(m: JSONObject, a: String, b: String) =
        (m.getString("from") == a && m.getString("to") == b) || (m.getString("from") == b && m.getString("to") == a)

    private fun messageRoutes(r: Req): Any? {
        val u = me(r)
        return when (r.method) {
            "GET" -> {
                val peer = r.query["peer"]?.trim()?.ifEmpty { null } ?: bad("Missing peer")
                JSONArray(state.messages.filter { between(it, u.id, peer) }.sortedBy { it.getLong("ts") }
                    .map { JSONObject(it.toString()) })
            }
            "POST" -> {
                val peer = target(r, u)
                val text = r.body.str("text") ?: bad("Missing text")
                val m = JSONObject().put("from", u.id).put("to", peer.id).put("text", text).put("ts", state.nextTs())
                state.messages += m
                ok().put("message", JSONObject(m.toString()))
            }
            else -> null
        }
    }

    private fun eventRoutes(r: Req): Any? {
        val u = me(r)
        // Events live in the app; the backend knows each event by the joins it was sent.
        if (r.method == "GET" && r.path == "/api/events") return JSONArray(state.attendees.map { (id, who) ->
            JSONObject().put("id", id).put("attendees", who.size).put("joined", u.id in who)
        })
        val id = Regex("^/api/events/([^/]+)/join$").find(r.path)?.groupValues?.get(1)
        if (r.method != "POST" || id == null) return null
        val who = state.attendees.getOrPut(id) { mutableSetOf() }
        who += u.id
        return ok().put("attendees", who.size)
    }

    private fun storyRoutes(r: Req): Any? {
        val u = me(r)
        return when (r.method) {
            "GET" -> JSONArray(state.stories.sortedByDescending { it.getLong("ts") }.map { s ->
                val author = state.users[s.getString("userId")]
                JSONObject(s.toString()).put("user", JSONObject().put("id", s.getString("userId"))
                    .put("name", author?.name ?: "").put("photo", author?.photo ?: ""))
            })
            "POST" -> {
                val s = JSONObject().put("id", state.nextId("s")).put("userId", u.id)
                    .put("caption", r.body.optString("caption")).put("img", r.body.optString("img")).put("ts", state.nextTs())
                state.stories += s
                ok().put("story", JSONObject(s.toString()))
            }
            else -> null
        }
    }
}
