// Stand-in for th.*, the app's short-named HTTP client: every member hands its call on to OkHttp.
package th

import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/** A media type. */
class t_2(val type: MediaType) {
    companion object {
        fun d(type: String) = type.toMediaTypeOrNull()?.let { t_2(it) }
    }
}

/** A request body. */
class z_2(val body: RequestBody) {
    companion object {
        fun c(type: t_2?, file: File) = z_2(file.asRequestBody(type?.type))
    }
}

/** A multipart body. */
object u_2 {
    val j = t_2(MultipartBody.FORM)

    class a_2 {
        private val builder = MultipartBody.Builder()
        fun e(type: t_2) = apply { builder.setType(type.type) }
        fun a(name: String, value: String) = apply { builder.addFormDataPart(name, value) }
        fun b(name: String, fileName: String?, body: z_2) = apply { builder.addFormDataPart(name, fileName, body.body) }
        fun d() = z_2(builder.build())
    }
}

/** A URL. */
class r_2(private val url: HttpUrl) {
    fun o() = a_2(url.newBuilder())
    fun D(): URL = url.toUrl()

    class a_2(private val builder: HttpUrl.Builder) {
        fun a(name: String, value: String?) = apply { builder.addQueryParameter(name, value) }
        fun b() = r_2(builder.build())
    }

    companion object {
        fun q(url: String) = url.toHttpUrlOrNull()?.let { r_2(it) }
    }
}

/** A request. */
class y_2(val request: Request) {
    class a_2 {
        private val builder = Request.Builder()
        fun l(url: String) = apply { builder.url(url) }
        fun g(name: String, value: String) = apply { builder.header(name, value) }
        fun j(body: z_2) = apply { builder.post(body.body) }
        fun b() = y_2(builder.build())
    }
}

/** A client. */
class v_2(private val client: OkHttpClient) {
    fun a(request: y_2) = HttpCall(client.newCall(request.request))

    class b_2 {
        private val builder = OkHttpClient.Builder()
        fun c(timeout: Long, unit: TimeUnit) = apply { builder.connectTimeout(timeout, unit) }
        fun h(timeout: Long, unit: TimeUnit) = apply { builder.readTimeout(timeout, unit) }
        fun f(timeout: Long, unit: TimeUnit) = apply { builder.writeTimeout(timeout, unit) }
        fun b() = v_2(builder.build())
    }
}

/** A call made by v_2. */
class HttpCall(private val call: Call) {
    fun x(callback: Callback) = call.enqueue(callback)
}
