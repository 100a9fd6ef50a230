package settings

import com.google.gson.annotations.SerializedName

/** The extra Google scopes that the sign-in asks for. */
enum class GoogleScope(val key: String, val googleUrl: String) {
    @SerializedName("birthday") BIRTHDAY("birthday", "https://www.googleapis.com/auth/user.birthday.read"),
    @SerializedName("gender") GENDER("gender", "https://www.googleapis.com/auth/user.gender.read");

    /**
     * Example: "gender, ,unknown,birthday" splits into four pieces, which are trimmed; the blank
     * and unknown ones are dropped and the order is kept, giving GENDER then BIRTHDAY. Duplicates
     * are not removed.
     */
    companion object {
        /** Reads comma-separated names, skipping blank and unknown ones. */
        fun parseList(names: String) =
            names.split(",").mapNotNullTo(ArrayList()) { name -> entries.firstOrNull { it.key == name.trim() } }
    }
}
