package com.alvira.datingapp.storage.model

/** This device as the API knows it; clientHash comes from registerDevice. */
class Client {
    var pushToken: String? = null
    var gpsAdid: String? = null
    var adid: String? = null
    var trackerName: String? = null
    @zf.c_2("clientHash")
    var clientHash: String? = null
    var userAgent: String = System.getProperty("http.agent") ?: ""
}
