// Stand-in for the dating API server (https://api.dating.example, https://api<N>.dating.example), for the tests only:
// a MockWebServer on 127.0.0.1:443 that registers devices and serves the view settings and top users of data.json.
package api

import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.File
import java.io.FileOutputStream
import java.net.InetAddress
import java.security.KeyStore
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

class ApiStandIn : Dispatcher() {
    private val data = JsonParser.parseString(File("stubs/api/data.json").readText()).asJsonObject
    private val clientHashes = ConcurrentHashMap<String, String>()

    /** The app sends the query as the last path segment: /auth/getViewSettings/whitelabelId=2&backendVersion=15 */
    override fun dispatch(request: RecordedRequest): MockResponse {
        val segments = request.url.encodedPathSegments
        val query = "http://query/?${segments.getOrElse(2) { "" }}".toHttpUrl()
        return when (segments.take(2).joinToString("/")) {
            "auth/registerDevice" -> {
                val deviceId = query.queryParameter("deviceId")
                if (deviceId.isNullOrEmpty() || query.queryParameter("whitelabelId") == null) {
                    MockResponse(400, body = "deviceId and whitelabelId are needed")
                } else {
                    MockResponse(body = Gson().toJson(mapOf("clientHash" to clientHashes.getOrPut(deviceId) { UUID.randomUUID().toString() })))
                }
            }
            "auth/getViewSettings" -> data.getAsJsonObject("viewSettings").get(query.queryParameter("whitelabelId") ?: "")
                ?.let { MockResponse(body = it.toString()) } ?: MockResponse(404, body = "unknown whitelabel")
            "stream/getTopUsers" -> if ((query.queryParameter("clientHash") ?: "") !in clientHashes.values) {
                MockResponse(401, body = "unknown clientHash")
            } else {
                val offset = query.queryParameter("offset")?.toIntOrNull() ?: 0
                val limit = query.queryParameter("limit")?.toIntOrNull() ?: Int.MAX_VALUE
                MockResponse(body = Gson().toJson(data.getAsJsonArray("topUsers").drop(offset).take(limit)))
            }
            else -> MockResponse(404, body = "no such path")
        }
    }

    companion object {
        /** The stand-in of this JVM, started on first use. */
        val server by lazy {
            val certificate = HeldCertificate.decode(File("target/api.pem").readText())
            MockWebServer().apply {
                useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory())
                dispatcher = ApiStandIn()
                start(InetAddress.getByName("127.0.0.1"), 443)
            }
        }

        /** Run by the build: makes the stand-in's certificate and a trust store that holds it. */
        @JvmStatic
        fun main(args: Array<String>) {
            val certificate = HeldCertificate.Builder().addSubjectAlternativeName("*.dating.example").build()
            File(args[0]).writeText(certificate.certificatePem() + certificate.privateKeyPkcs8Pem())
            val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }
            store.setCertificateEntry("api", certificate.certificate)
            FileOutputStream(args[1]).use { store.store(it, "changeit".toCharArray()) }
        }
    }
}
