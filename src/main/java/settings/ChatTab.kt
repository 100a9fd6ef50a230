package settings

/** The tabs of the chat screen, read by the names that the server sends. */
enum class ChatTab(val key: String) {
    @zf.c_2("stream") STREAM("stream"),
    @zf.c_2("chatList") CHAT_LIST("chatList"),
    @zf.c_2("discovery") DISCOVERY("discovery"),
    @zf.c_2("matchMe") MATCH_ME("matchMe"),
    @zf.c_2("visitor") VISITOR("visitor"),
    @zf.c_2("activeChatChatlist") ACTIVE_CHAT_CHATLIST("activeChatChatlist"),
    @zf.c_2("favorites") FAVORITES("favorites");

    companion object {
        fun fromName(name: String) = entries.first { it.key == name }
    }
}
