/*
 * Bridges OkHttp's asynchronous Callback to the app's ResponseListener, so the listener runs on
 * OkHttp's thread; when the listener is null, every outcome is dropped.
 */
package com.alvira.datingapp.network.request

import com.alvira.datingapp.network.response.ResponseListener
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** Hands a 2xx body, read by the request's handler, to the listener; any other outcome as an error. */
class ResponseCallback<T>(private val listener: ResponseListener<T>?, private val request: BaseRequest<T>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        listener?.onRequestError(e)
    }

    override fun onResponse(call: Call, response: Response) {
        val result = try {
            // use closes the response and its body even when the status check or parsing throws.
            response.use {
                // A non-2xx status becomes an IOException, so it takes the same path as a parse
                // failure; ApiTest expects the message "HTTP 401".
                if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                request.handler.handle(it.body.string())
            }
        } catch (e: Exception) {
            listener?.onRequestError(e)
            return
        }
        // Success is reported outside the try, so an exception thrown by the listener itself is
        // not sent back to it as an error.
        listener?.onRequestSuccess(result)
    }
}
