// Stand-in for Google Play services' Scope, which no registry serves: it holds the scope's URI, equal when the URIs are.
package com.google.android.gms.common.api

/**
 * Unlike the Scope of Play services, this one accepts an empty URI.
 */
data class Scope(val scopeUri: String)
