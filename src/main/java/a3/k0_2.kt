/*
 * Reads the profile afresh on every call of o, with a new Gson, so nothing is cached; when no
 * entry is stored it gives null without parsing.
 */
package a3

import android.content.Context
import app.model.UserProfile
import com.google.gson.Gson

/** The signed-in user's profile, stored as JSON under "profile" in the "user" preferences. */
class k0_2(private val context: Context) {
    fun o(): UserProfile? = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("profile", null)
        ?.let { Gson().fromJson(it, UserProfile::class.java) }
}
