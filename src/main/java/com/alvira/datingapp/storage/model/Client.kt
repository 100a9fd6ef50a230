/*
 * A device record read and written with Gson; every field starts null except userAgent, taken from
 * the http.agent system property or empty when that is unset.
 */
package com.alvira.datingapp.storage.model

import com.google.gson.annotations.SerializedName

/** This device as the API knows it; clientHash comes from registerDevice. */
class Client {
    var pushToken: String? = null
    var gpsAdid: String? = null
    var adid: String? = null
    var trackerName: String? = null
    @SerializedName("clientHash")
    var clientHash: String? = null
    var userAgent: String = System.getProperty("http.agent") ?: ""
}
