/*
 * Maps the server's tab names to constants, both when Gson reads them and through fromName;
 * AppConfigTest expects the first five as the default tabs.
 */
package settings

import com.google.gson.annotations.SerializedName

/** The tabs of the chat screen, read by the names that the server sends. */
enum class ChatTab(val key: String) {
    @SerializedName("stream") STREAM("stream"),
    @SerializedName("chatList") CHAT_LIST("chatList"),
    @SerializedName("discovery") DISCOVERY("discovery"),
    @SerializedName("matchMe") MATCH_ME("matchMe"),
    @SerializedName("visitor") VISITOR("visitor"),
    @SerializedName("activeChatChatlist") ACTIVE_CHAT_CHATLIST("activeChatChatlist"),
    @SerializedName("favorites") FAVORITES("favorites");

    companion object {
        /**
         * first throws NoSuchElementException for an unknown name, unlike the fromName of
         * CardStyle and Game, which fall back.
         */
        fun fromName(name: String) = entries.first { it.key == name }
    }
}
