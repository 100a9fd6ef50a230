/*
 * Gson reads NONE only as "NONE", never as an empty string; fromName maps the empty string and any
 * unknown name to NONE.
 */
package settings

import com.google.gson.annotations.SerializedName

/** The game shown in the app; an empty or unknown name gives NONE. */
enum class Game(val key: String) {
    NONE(""),
    @SerializedName("match") MATCH("match");

    companion object {
        fun fromName(name: String) = entries.firstOrNull { it.key == name } ?: NONE
    }
}
