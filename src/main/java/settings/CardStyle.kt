/*
 * Gson maps the same names through SerializedName but yields null for an unknown one; only
 * fromName falls back.
 */
package settings

import com.google.gson.annotations.SerializedName

/** How a user's card is drawn; an unknown name gives CARD. */
enum class CardStyle(val key: String) {
    @SerializedName("card") CARD("card"),
    @SerializedName("flat") FLAT("flat");

    companion object {
        fun fromName(name: String) = entries.firstOrNull { it.key == name } ?: CARD
    }
}
