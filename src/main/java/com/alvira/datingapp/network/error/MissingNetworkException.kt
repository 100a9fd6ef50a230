/*
 * Carries only a message; ApiTest expects requests to report it when no network is connected.
 */
package com.alvira.datingapp.network.error

class MissingNetworkException(message: String) : Exception(message)
