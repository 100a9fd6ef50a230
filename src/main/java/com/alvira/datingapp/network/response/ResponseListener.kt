/*
 * ResponseCallback calls exactly one of these per OkHttp call, and none when it has no listener.
 */
package com.alvira.datingapp.network.response

interface ResponseListener<T> {
    fun onRequestSuccess(result: T)
    fun onRequestError(e: Exception)
}
