/*
 * Keeps one shared session per application context. The device Client is stored as Gson JSON under
 * "client" in the private "session" preferences, and the user profile is read through k0_2 from
 * its own preferences.
 */
package d3

import a3.k0_2
import android.content.Context
import app.model.UserProfile
import com.alvira.datingapp.storage.model.Client
import com.google.gson.Gson

/** The session: this device's Client, kept in SharedPreferences, and the signed-in user. */
class a_2 private constructor(private val context: Context) {
    private val prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    /**
     * When nothing is stored, Gson gives null for the null string and a new Client is built, so
     * callers always get an object; their changes are kept only after saveClient.
     */
    fun e(): Client = Gson().fromJson(prefs.getString("client", null), Client::class.java) ?: Client()

    /** Keeps the client, as registerDevice answered it. */
    fun saveClient(client: Client) {
        // apply writes in the background, but SharedPreferences updates memory at once, so a
        // following e() already sees the new client.
        prefs.edit().putString("client", Gson().toJson(client)).apply()
    }

    fun q(): UserProfile? = k0_2(context).o()

    companion object t {
        private var session: a_2? = null

        /** The one session of the app. */
        @Synchronized
        fun a(context: Context): a_2 {
            val app = context.applicationContext
            // The instance is reused only while it wraps the same application context; a new
            // application, such as a fresh Robolectric one, gets a new session.
            return session?.takeIf { it.context === app } ?: a_2(app).also { session = it }
        }
    }
}
