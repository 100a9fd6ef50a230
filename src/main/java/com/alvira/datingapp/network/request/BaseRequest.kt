/*
 * Builds and sends HTTP requests for subclasses that fix the method, path and response handler
 * when they are constructed. Construction picks the host and creates a URL builder. Subclasses
 * then add parameters, which go to a query map for GET or to a multipart form body for POST.
 * call() moves to a new thread, adds session query parameters, builds the request through
 * getHttpRequest() and enqueues it on a single OkHttpClient shared by every instance.
 */
package com.alvira.datingapp.network.request

import a3.k0_2
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.alvira.datingapp.network.error.MissingNetworkException
import com.alvira.datingapp.network.response.ResponseListener
import com.alvira.datingapp.network.response.handler.ResponseHandler
import d3.a_2
import f3.e0_2
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

@Suppress("unused")
abstract class BaseRequest<T>(protected val context: Context, private var method: String, private val path: String, val handler: ResponseHandler<T>, private var canUseOld: Boolean = true) {
    private val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
    private val queryMap = HashMap<String, String>()
    /**
     * Set by any accepted parameter; getHttpRequest attaches a POST body only when this is true.
     */
    private var hasParam = false
    private lateinit var urlBuilder: HttpUrl.Builder

    companion object {
        /**
         * One client is shared by all requests, with 120-second connect, read and write timeouts.
         */
        val client = OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS).build()
    }

    init {
        // Runs before any subclass init block, so urlBuilder already exists when subclasses call
        // addParam.
        this.initUrlBuilder()
    }

    fun addParam(key: String, value: String?) {
        // Empty keys and null or empty values are dropped. For a method other than GET or POST, an
        // accepted value only sets hasParam.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            this.hasParam = true
            if (this.method == "GET") {
                this.queryMap[key] = value!!
            }

            if (this.method == "POST") {
                this.requestBody.addFormDataPart(key, value!!)
            }

        }
    }

    fun addParam(key: String, value: Int) {
        this.addParam(key, value.toString())
    }

    fun addParam(key: String, value: Double) {
        this.addParam(key, value.toString())
    }

    fun addParam(key: String, value: Float) {
        this.addParam(key, value.toString())
    }

    fun addParam(key: String, value: Long) {
        this.addParam(key, value.toString())
    }

    fun addParam(key: String, value: Boolean) {
        this.addParam(key, value.toString())
    }

    private fun addDefaultParams() {
        val session = a_2.t.a(this.context)

        // These values go straight into the URL, so they appear in the query even for POST
        // requests; userId is added only when q() returns a user.
        if (this.hasClient()) {
            this.urlBuilder.addQueryParameter("clientHash", session.e().clientHash)
        }

        if (this.hasUser()) {
            val user = session.q()
            this.urlBuilder.addQueryParameter("userId", user?.userId)
        }
    }

    private fun initUrlBuilder(useCdn: Boolean = false) {
        var backend = 0
        // When canUseOld is false the stored backend is never read. With a stored backend of 3 the
        // host prefix api. is rewritten to api3., while a missing value or 0 keeps the default
        // host.
        if (this.canUseOld) {
            backend = k0_2(this.context).o()?.backend ?: 0
        }

        var url = if (useCdn) "https://cdn.dating.example" else "https://api.dating.example"
        // Users on another backend get a numbered api host
        if (backend != 0) {
            url = url.replace("//api.", "//api$backend.")
        }

        // Throws a NullPointerException if the host plus path does not parse as an HTTP URL.
        this.urlBuilder = (url + this.path).toHttpUrlOrNull()!!.newBuilder()
    }

    fun addImageParam(key: String, fileName: String) {
        if (!TextUtils.isEmpty(fileName)) {
            this.hasParam = true

            // Values starting with http are sent as ordinary parameters. Anything else is read as
            // a local file, with any file: prefix removed, and is added to the form body as
            // image/jpeg whatever the method.
            if (fileName.startsWith("http")) {
                this.addParam(key, fileName)
            } else {
                val name = fileName.replace("file:", "")
                this.requestBody.addFormDataPart(key, name, File(name).asRequestBody("image/jpeg".toMediaTypeOrNull()))
            }
        }
    }

    fun call(listener: ResponseListener<T>? = null, checkNetwork: Boolean = true, forceRefresh: Boolean = false) {
        val thread = Thread {
            // Runs off the calling thread. When checkNetwork is set and e0_2.a.a returns false,
            // the listener, if any, gets MissingNetworkException and no request is made.
            if (checkNetwork && !e0_2.a.a(this.context)) {
                listener?.onRequestError(MissingNetworkException("No network detected!"))
            } else {
                // Session parameters must be in the URL builder before getHttpRequest builds the
                // URL from it.
                this.addDefaultParams()
                val call = client.newCall(this.getHttpRequest())
                call.enqueue(ResponseCallback(listener, this))
            }
        }

        thread.start()
    }

    fun getHttpRequest(): Request {
        // Add provided parameters
        for ((key, value) in this.queryMap) {
            this.urlBuilder.addQueryParameter(key, value)
        }
        var url = this.urlBuilder.build().toString()

        // The query is sent as a path segment: every "?" becomes "/", otherwise a trailing "/" is added
        url = if (url.indexOf("?") >= 0) url.replace("?", "/") else "$url/"

        Log.d("NetworkUrl", this.path)

        val builder = Request.Builder()
            .url(url)
            .header("User-Agent", a_2.t.a(this.context).e().userAgent)

        // Without a body the builder defaults to GET, so a POST with no parameters is sent as a
        // GET.
        if (this.method == "POST" && this.hasParam) {
            builder.post(this.requestBody.build())
        }

        return builder.build()
    }

    /**
     * True only when the stored clientHash is non-empty.
     */
    protected fun hasClient(): Boolean {
        return !TextUtils.isEmpty(a_2.t.a(this.context).e().clientHash)
    }

    protected fun hasUser(): Boolean {
        return a_2.t.a(this.context).q() != null
    }
}
