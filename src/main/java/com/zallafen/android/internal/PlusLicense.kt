/*
 * Keeps a device-bound licence: an RSA key in the Android keystore identifies the device, signed
 * challenge requests to the licence server fetch a token, and the parsed token is cached in memory
 * and in private SharedPreferences. init must run before anything that reads appContext; it loads
 * the saved token on the scheduler thread and then resyncs every 15 minutes. validLicense checks
 * the cached token against a clock built from the server's issue time plus elapsed real time on
 * the same boot, so changing the wall clock does not extend it. Public refresh calls run on the
 * scheduler and report back on the main thread.
 */
package com.zallafen.android.internal

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URL
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.Signature
import java.security.UnrecoverableEntryException
import java.util.Base64
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

object PlusLicense {
    /** The licence server's base address. A run sets it with -Dzallafen.plus.base=... */
    @JvmField
    var baseUrl: String = System.getProperty("zallafen.plus.base", "https://plus-license.example")
    /**
     * Alias of the keystore entry; a different alias makes loadOrCreateKey generate a new key,
     * which also changes deviceId and wipes the saved licence.
     */
    private const val keyAlias = "zallafen-plus-device-v1"
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One worker thread, so the load, the periodic refresh and every runInBackground task run one
     * after another in submission order.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor(DaemonThreadFactory(2))

    /**
     * Builds a daemon thread, so it never keeps the process alive, at the lowest priority.
     */
    @JvmStatic
    fun newThread(runnable: Runnable): Thread =
            Thread(runnable, "zallafen-plus").apply {
                isDaemon = true
                priority = Thread.MIN_PRIORITY
            }

    @Volatile var license: PlusLicense2? = null
    /**
     * Server time in seconds that the anchor pairs with elapsedAnchor, the elapsedRealtime
     * milliseconds taken right after the status response arrived.
     */
    @Volatile private var anchorTime = 0L
    @Volatile private var elapsedAnchor = 0L
    /**
     * -1 means no anchor yet; validLicense needs a value of at least 0 that matches the current
     * boot count.
     */
    @Volatile private var bootCount = -1
    @Volatile private var lastError = ""
    /**
     * Held only in memory, so the first signed request after a process start posts the
     * device-create call again.
     */
    private var deviceRegistered = false
    private lateinit var appContext: Context

    val lastProblem: String
        get() = lastError

    /**
     * True only for a currently valid token whose plan is "plus" and whose feature list contains
     * the feature.
     */
    internal fun allows(feature: String): Boolean {
        val active = validLicense()
        return active != null && active.plan == "plus" && active.features.contains(feature)
    }

    fun init(context: Context) {
        synchronized(this) {
            // A second init returns here and keeps the first context.
            if (::appContext.isInitialized) return
            appContext = context.applicationContext
            scheduler.execute { loadSavedLicense() }
            scheduler.scheduleWithFixedDelay(
                { refreshIfOnline() },
                15,
                15,
                TimeUnit.MINUTES
            )
        }
    }

    /**
     * Trusted time is anchorTime plus whole seconds since the anchor. Example: anchor 1000,
     * elapsedAnchor 50000 ms, now 170000 ms gives 1120; with expires 1100 the result is null.
     */
    fun validLicense(): PlusLicense2? {
        val cached = license ?: return null
        val offlineSeconds = anchorTime
        val elapsedAtAnchor = elapsedAnchor
        val nowElapsed = SystemClock.elapsedRealtime()
        val sameBoot = bootCount >= 0 && bootCount == readBootCount()
        // A reboot, an elapsed clock below the anchor, or an anchor that is not this token's issue
        // time all reject the token.
        if (!sameBoot || nowElapsed < elapsedAtAnchor || offlineSeconds != cached.issued) return null
        val trustedSeconds = offlineSeconds + ((nowElapsed - elapsedAtAnchor) / 1000)
        if (trustedSeconds < cached.issued) return null
        if (trustedSeconds >= cached.expires) return null
        // The until limit applies only to "plus" tokens; other plans stop at expires.
        if (cached.plan == "plus" && trustedSeconds >= cached.until) return null
        return cached
    }

    /**
     * Each public request hands a fixed ModuleTask provider to runInBackground, and done runs
     * later on the main thread.
     */
    fun refreshStatus(done: (Boolean, String?) -> Unit) {
        runInBackground(done, ModuleTask.VALIDATE_NAME)
    }

    fun refreshDevice(done: (Boolean, String?) -> Unit) {
        runInBackground(done, ModuleTask.CLEAR_DATA)
    }

    fun registerDevice(done: (Boolean, String?) -> Unit) {
        runInBackground(done, ModuleTask.CLEAR_PREFS)
    }

    private fun runInBackground(done: (Boolean, String?) -> Unit, action: Provider) {
        scheduler.execute { runOnWorker(action, done) }
    }

    /**
     * The result is cast to String? and passed on as the token. A LinkageError turns the gateway
     * off and records "compatibility"; any other Exception records "connection". Errors other than
     * LinkageError are not caught.
     */
    private fun runOnWorker(action: Provider, done: (Boolean, String?) -> Unit) {
        try {
            val token = action.get() as String?
            lastError = ""
            mainHandler.post { done(true, token) }
        } catch (e: LinkageError) {
            PlusGateway.INSTANCE.disable(e)
            lastError = "compatibility"
            mainHandler.post { done(false, null) }
        } catch (e: Exception) {
            lastError = "connection"
            mainHandler.post { done(false, null) }
        }
    }

    /**
     * Restores the token and anchors saved by syncLicense, passing 0 where syncLicense passes the
     * cached issue time, then resyncs at once. If that resync fails, the restored values stay and
     * lastError is "connection".
     */
    private fun loadSavedLicense() {
        try {
            val saved = openPrefs().getString("license", null) ?: return
            license =
                LicenseTokenParser.parseLicense(
                    saved,
                    readPublicKey(),
                    deviceId(),
                    0
                )
            anchorTime = openPrefs().getLong("anchor", 0)
            elapsedAnchor = openPrefs().getLong("elapsed", 0)
            bootCount = openPrefs().getInt("boot", -1)
            syncLicense()
        } catch (e: LinkageError) {
            PlusGateway.INSTANCE.disable(e)
            lastError = "compatibility"
        } catch (e: Exception) {
            lastError = "connection"
        }
    }

    private fun refreshIfOnline() {
        if (!PlusGateway.INSTANCE.isEnabled) return
        // Skips the periodic sync unless the gateway is enabled and the cached token is linked.
        if (license?.linked != true) return
        try {
            syncLicense()
        } catch (e: LinkageError) {
            PlusGateway.INSTANCE.disable(e)
            lastError = "compatibility"
        } catch (e: Exception) {
            lastError = "connection"
        }
    }

    /**
     * Stores nothing unless parsing succeeds and server_time equals the token's issue time;
     * require throws otherwise. Because prefs use apply, the write to disk happens asynchronously.
     */
    fun syncLicense() {
        val response = signedRequest("status")
        val observedSeconds = SystemClock.elapsedRealtime()
        val token =
            LicenseTokenParser.parseLicense(
                response.getString("license"),
                readPublicKey(),
                deviceId(),
                license?.issued ?: 0
            )
        require(response.getLong("server_time") == token.issued)
        anchorTime = token.issued
        // Elapsed time is read right after the response, so the anchor lags true server time only
        // by the time spent parsing.
        elapsedAnchor = observedSeconds
        bootCount = readBootCount()
        license = token
        lastError = ""
        ClockAnchor.anchorMillis = 0L
        openPrefs()
            .edit()
            .putString("license", token.token)
            .putLong("anchor", anchorTime)
            .putLong("elapsed", elapsedAnchor)
            .putInt("boot", bootCount)
            .apply()
    }


    /**
     * Registers the public key once per process, asks for a challenge for this purpose, signs
     * "zallafen-plus-v1", purpose, device id and challenge joined by newlines, and posts the
     * signature to /v1/devices/<purpose>.
     */
    fun signedRequest(purpose: String): JSONObject {
        val id = deviceId()
        if (!deviceRegistered) {
            val createBody =
                JSONObject()
                    .put("public_key", publicKeyBase64())
                    .put("label", "${Build.MANUFACTURER} ${Build.MODEL}".take(48))
            val response = postJson("/v1/devices/create", createBody)
            // The server must echo the locally computed id, or require throws and registration is
            // not marked.
            require(response.getString("device_id") == id)
            deviceRegistered = true
        }
        val challenge =
            try {
                postJson(
                    "/v1/devices/challenge",
                    JSONObject().put("device_id", id).put("purpose", purpose)
                ).getString("challenge")
            } catch (failure: Exception) {
                // Any failure to get a challenge clears registration, so the next call posts
                // create again.
                deviceRegistered = false
                throw failure
            }
        // Only a 43-character URL-safe Base64 challenge is signed.
        require(challenge.matches(Regex("[A-Za-z0-9_-]{43}")))
        val signer =
            Signature.getInstance("SHA256withRSA").apply {
                initSign(loadOrCreateKey().privateKey)
                update("zallafen-plus-v1\n$purpose\n$id\n$challenge".toByteArray())
            }
        return postJson(
            "/v1/devices/$purpose",
            JSONObject()
                .put("device_id", id)
                .put("challenge", challenge)
                .put("signature", base64Url(signer.sign()))
                .put("client_code", 125)
        )
    }

    /**
     * Redirects are not followed, timeouts are 5 s to connect and 6 s to read, and any status but
     * 200 throws IOException("plus_http_<code>").
     */
    private fun postJson(path: String, body: JSONObject): JSONObject {
        val connection = URL("$baseUrl$path").openConnection() as HttpsURLConnection
        try {
            connection.requestMethod = "POST"
            connection.instanceFollowRedirects = false
            connection.connectTimeout = 5_000
            connection.readTimeout = 6_000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            val payload = body.toString().toByteArray()
            connection.setFixedLengthStreamingMode(payload.size)
            connection.outputStream.use { output ->
                output.write(payload)
            }
            if (connection.responseCode != 200) {
                throw IOException("plus_http_${connection.responseCode}")
            }
            val response =
                connection.inputStream.use { input ->
                    val result = ByteArrayOutputStream()
                    val buffer = ByteArray(2_048)
                    while (true) {
                        val count = input.read(buffer)
                        if (count < 0) break
                        // Throws once the body would pass 16,384 bytes, checked before each 2 KB
                        // chunk is appended.
                        require(result.size() + count <= 16_384)
                        result.write(buffer, 0, count)
                    }
                    result.toString(Charsets.UTF_8.name())
                }
            return JSONObject(response)
        } finally {
            connection.disconnect()
        }
    }

    /**
     * "d_" followed by the unpadded URL-safe Base64 of SHA-256 over the public key's Base64 text,
     * so it is fixed for as long as the key exists.
     */
    private fun deviceId(): String =
        base64Url(
            MessageDigest.getInstance("SHA-256").digest(publicKeyBase64().toByteArray())
        ).let { "d_$it" }

    private fun publicKeyBase64(): String =
        base64Url(
            loadOrCreateKey().certificate.publicKey.encoded
        )

    private fun base64Url(value: ByteArray): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(value)

    /**
     * Returns the existing entry when readable. Otherwise it deletes any unreadable entry, drops
     * the cached and saved licence, the clock anchor and registration, then generates a 2048-bit
     * RSA key for SHA-256 PKCS#1 signing.
     */
    private fun loadOrCreateKey(): KeyStore.PrivateKeyEntry {
        val keyStore = loadKeyStore()
        val existing =
            try {
                keyStore.getEntry(keyAlias, null) as? KeyStore.PrivateKeyEntry
            } catch (e: UnrecoverableEntryException) {
                null
            }
        if (existing != null) return existing
        if (keyStore.containsAlias(keyAlias)) keyStore.deleteEntry(keyAlias)
        license = null
        openPrefs().edit().clear().apply()
        ClockAnchor.anchorMillis = 0L
        deviceRegistered = false
        KeyPairGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_RSA,
            "AndroidKeyStore"
        ).apply {
            initialize(
                KeyGenParameterSpec.Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
                )
                    .setKeySize(2_048)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                    .build()
            )
            generateKeyPair()
        }
        return loadKeyStore().getEntry(keyAlias, null) as KeyStore.PrivateKeyEntry
    }

    private fun loadKeyStore(): KeyStore =
        KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }

    /**
     * The verification key comes from the app's assets, with surrounding whitespace trimmed.
     */
    private fun readPublicKey(): String =
        appContext.assets
            .open("plus-public-key.txt")
            .bufferedReader()
            .use { input ->
                input.readText()
            }
            .trim()

    /**
     * -2 when the setting is missing; since validLicense needs a stored count of at least 0,
     * tokens then never validate.
     */
    private fun readBootCount(): Int =
        Settings.Global.getInt(appContext.contentResolver, "boot_count", -2)

    fun openPrefs(): SharedPreferences =
        appContext.getSharedPreferences("plus-access", Context.MODE_PRIVATE)

    // A request's worker run and its main-thread answers, as the Java runnables DeferredTask and
    // CallbackRunner call them.
    @JvmStatic
    fun runAndReport(action: Provider, done: BinaryOperation) {
        // Same worker handling as the public requests; done.combine is still posted to the main
        // thread.
        runOnWorker(action) { ok, token -> done.combine(ok, token) }
    }

    /**
     * grant, deny and denyQuiet call done directly on the caller's thread; deny and denyQuiet both
     * report failure with no token.
     */
    @JvmStatic
    fun grant(done: BinaryOperation, token: String?) {
        done.combine(true, token)
    }

    @JvmStatic
    fun deny(done: BinaryOperation) {
        done.combine(false, null)
    }

    @JvmStatic
    fun denyQuiet(done: BinaryOperation) {
        done.combine(false, null)
    }
}
