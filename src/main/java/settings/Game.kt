package settings

/** The game shown in the app; an empty or unknown name gives NONE. */
enum class Game(val key: String) {
    NONE(""),
    @zf.c_2("match") MATCH("match");

    companion object {
        fun fromName(name: String) = entries.firstOrNull { it.key == name } ?: NONE
    }
}
