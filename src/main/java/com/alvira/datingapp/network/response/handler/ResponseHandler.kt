/*
 * Turns a response body into a typed value with Gson, each subclass fixing the target type once.
 * For lists a TypeToken keeps the element type UserProfile, which a plain class literal would
 * lose.
 */
package com.alvira.datingapp.network.response.handler

import app.model.AppConfig
import app.model.UserProfile
import com.alvira.datingapp.storage.model.Client
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** Reads a response body into T with Gson. */
open class ResponseHandler<T>(private val type: Type) {
    fun handle(body: String): T = Gson().fromJson(body, type)
}

class ClientResponseHandler : ResponseHandler<Client>(Client::class.java)

class ViewSettingsResponseHandler : ResponseHandler<AppConfig>(AppConfig::class.java)

class UserListResponseHandler : ResponseHandler<List<UserProfile>>(object : TypeToken<List<UserProfile>>() {}.type)
