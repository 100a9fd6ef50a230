/*
 * Small stateless device helpers, each reached through a companion or object member: a lasting
 * random id, display density, the time-zone id, an MD5 hex digest and a connectivity check. Only
 * the id is stored, in the private "device" preferences.
 */
package f3

import android.content.Context
import android.net.ConnectivityManager
import java.security.MessageDigest
import java.util.TimeZone
import java.util.UUID

/** The device id: a random UUID, made once and kept in SharedPreferences. */
class g0_2 {
    companion object a {
        fun b(context: Context): String {
            val prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE)
            // The first call makes and stores the id; later calls return the stored one until the
            // app's data is cleared.
            return prefs.getString("id", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("id", it).apply() }
        }
    }
}

/** The screen density. */
class a0_2 {
    companion object a {
        fun a(context: Context) = context.resources.displayMetrics.density
    }
}

/** The time-zone id. */
class e_2 {
    companion object a {
        fun b(): String = TimeZone.getDefault().id
    }
}

/** MD5 as hex. */
object c_2 {
    /**
     * null hashes the same as the empty string; each byte becomes two lowercase hex digits, so the
     * result is always 32 characters.
     */
    fun a(text: String?) = MessageDigest.getInstance("MD5").digest(text.orEmpty().toByteArray()).joinToString("") { "%02x".format(it) }
}

/** Whether a network is connected. */
class e0_2 {
    companion object a {
        /**
         * False when there is no active network, because the safe call yields null and null is not
         * true.
         */
        @Suppress("DEPRECATION")
        fun a(context: Context) = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
    }
}
