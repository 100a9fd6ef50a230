package settings

/** How a user's card is drawn; an unknown name gives CARD. */
enum class CardStyle(val key: String) {
    @zf.c_2("card") CARD("card"),
    @zf.c_2("flat") FLAT("flat");

    companion object {
        fun fromName(name: String) = entries.firstOrNull { it.key == name } ?: CARD
    }
}
