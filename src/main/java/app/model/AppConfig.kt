/*
 * Holds the app's feature switches and style codes, filled from JSON by Gson through the
 * @SerializedName keys. It turns them into booleans, resource ids, activity classes and layout
 * numbers for other code to read. Because the class has a no-argument constructor, the field
 * initializers and the init block run first, and any key present in the JSON then overwrites them,
 * so absent keys keep those defaults. advanceTicker is the only member that changes state. Some
 * answers combine fields: active chats and favorites also check the tab list, and the Facebook and
 * Google checks need a Context.
 */
package app.model

import android.content.Context
import android.text.TextUtils
import com.alvira.datingapp.views.ProfileActivity
import com.alvira.datingapp.views.ProfileActivity2
import com.alvira.datingapp.views.ProfileActivity3
import com.alvira.datingapp.views.ProfileActivity4
import com.alvira.idates.R
import com.google.android.gms.common.api.Scope
import com.google.gson.annotations.SerializedName
import util.PlayServices
import settings.CardStyle
import settings.ChatTab
import settings.Game
import settings.GoogleScope

class AppConfig {
    @SerializedName("activeChats")
    private var activeChats = false
    @SerializedName("inAppNotification")
    private var inAppNotification = false
    @SerializedName("giphy")
    private var giphy = false
    @SerializedName("icebreaker")
    private var icebreaker = false
    @SerializedName("ghost")
    private var ghost = false
    @SerializedName("booster")
    private var booster = false
    @SerializedName("gamePos")
    private var gamePos = 0
    @SerializedName("randomChat")
    private var randomChat = false
    @SerializedName("theme")
    private var theme = 0
    @SerializedName("splash")
    private var splash = 0
    @SerializedName("splashTitleStyle")
    private var splashTitleStyle = 0
    @SerializedName("register")
    private var register = 0
    @SerializedName("titleStyle")
    private var titleStyle = 0
    @SerializedName("menu")
    private var menuValue = 0
    @SerializedName("streamStyle")
    private var streamStyle = 0
    @SerializedName("filter")
    private var filter = 0
    @SerializedName("profile")
    private var profile = 0
    @SerializedName("purchaseItem")
    private var purchaseItem = 0
    @SerializedName("coinsIcon")
    private var coinsIcon = 0
    @SerializedName("chatButton")
    private var chatButton = 0
    @SerializedName("chatImage")
    private var chatImage = 0
    @SerializedName("paypal")
    private var paypal = false
    @SerializedName("favorites")
    private var favorites = false

    @SerializedName("style")
    private var style = 1
    @SerializedName("round")
    private var roundValue = 2
    @SerializedName("elevation")
    private var elevation = true
    @SerializedName("topUser")
    private var topUser = true
    /**
     * The init block replaces this empty list with a five-tab default, and a tabs array in the
     * JSON replaces that default in turn.
     */
    @SerializedName("tabs")
    private var tabList: ArrayList<ChatTab> = ArrayList()
    @SerializedName("googleScopes")
    private var scopeList: ArrayList<GoogleScope> = GoogleScope.parseList("")
    @SerializedName("ticker")
    private var ticker = 1
    @SerializedName("tickerHistory")
    private var tickerHistory = true
    @SerializedName("cardStyle")
    private var cardStyleValue: CardStyle = CardStyle.fromName("card")
    @SerializedName("facebook")
    private var facebook = true
    @SerializedName("google")
    private var google = true
    @SerializedName("gift")
    private var giftFlag = true
    @SerializedName("city")
    private var city = true
    @SerializedName("distance")
    private var distance = true
    @SerializedName("game")
    private var gameValue: Game = Game.fromName("")

    /**
     * Builds the default tab order by passing each comma-separated name to ChatTab.fromName,
     * keeping one entry per name in the order written.
     */
    init {
        val list = "stream,chatList,discovery,matchMe,visitor".split(",")
        val tabs: ArrayList<ChatTab> = ArrayList()
        list.forEach {
            tabs.add(ChatTab.fromName(it))
        }
        this.tabList = tabs
    }


    // Splash
    val isSplashFull: Boolean
        get() = splash == 1

    /**
     * Any value of zero or below counts as off, not only zero.
     */
    val isSplashOff: Boolean
        get() = splash <= 0

    // Registration
    val isRegisterTwoStep: Boolean
        get() = register == 2

    val isRegisterOneStep: Boolean
        get() = register == 1

    val isStyleNone: Boolean
        get() = style <= 0

    val isStyleOne: Boolean
        get() = style == 1

    val isStyleTwo: Boolean
        get() = style == 2

    val isTickerThree: Boolean
        get() = ticker == 3

    val isTickerActive: Boolean
        get() = ticker > 0

    val isTickerTwo: Boolean
        get() = ticker == 2

    /**
     * Moves the ticker from stage 1 to stage 2 at most once. With ticker 1 and advance true, it
     * sets 2 and returns false. With advance false, it returns true and changes nothing. Any other
     * ticker value is left as it is and gives false.
     */
    fun advanceTicker(advance: Boolean = false): Boolean {
        if (advance && ticker == 1) {
            ticker = 2
        }
        return ticker == 1
    }

    val hasPurchaseItem: Boolean
        get() = purchaseItem != 0

    val isRandomChat: Boolean
        get() = randomChat

    val isCity: Boolean
        get() = city

    val isDistance: Boolean
        get() = distance

    fun isFacebookEnabled(context: Context): Boolean {
        return facebook && !TextUtils.isEmpty(context.getString(R.string.facebook_app_id))
    }

    /**
     * Besides the google flag, this also needs PlayServices.isAvailable to report true for the
     * given context.
     */
    fun isGoogleEnabled(context: Context): Boolean {
        return google && !TextUtils.isEmpty("GOOGLE_CLIENT_ID_PLACEHOLDER.apps.googleusercontent.com") && PlayServices.isAvailable(
            context
        )
    }

    val isInAppNotification: Boolean
        get() = inAppNotification

    val isPaypalEnabled: Boolean
        get() = paypal && !TextUtils.isEmpty("")

    val isTopUser: Boolean
        get() = topUser

    /**
     * History counts only while the ticker is active, so ticker 0 turns it off whatever
     * tickerHistory says.
     */
    val isTickerHistoryEnabled: Boolean
        get() = isTickerActive && tickerHistory

    val isElevation: Boolean
        get() = elevation

    val isBooster: Boolean
        get() = booster

    val isChatButtonVisible: Boolean
        get() = chatButton == 1

    /**
     * True only when active chats are switched on and the tab list holds no ACTIVE_CHAT_CHATLIST
     * entry.
     */
    val isActiveChatEnabled: Boolean
        get() = activeChats && tabs.indexOf(ChatTab.ACTIVE_CHAT_CHATLIST) < 0

    fun hasChatImage(): Boolean {
        return chatImage != 0
    }

    fun isSplashTitleOne(): Boolean {
        return splashTitleStyle == 1
    }

    val isFilterEnabled: Boolean
        get() = filter == 1

    /**
     * Stages 1 and 3 count as available, and 2 or above as started. So 3 is both, 2 is started but
     * not available, and 0 is neither.
     */
    val isGameAvailable: Boolean
        get() {
            return gamePos == 1 || gamePos == 3
        }

    val isGameStarted: Boolean
        get() = gamePos >= 2

    val cardStyle: CardStyle
        get() = cardStyleValue

    /**
     * Zero picks the standard coin icon; any other value, negative ones included, picks the
     * alternative.
     */
    val coinsIconRes: Int
        get() = if (coinsIcon == 0) R.mipmap.coin else R.mipmap.coin_alternative


    val game: Game
        get() = gameValue

    /**
     * Builds a new Scope list on each read, one per configured GoogleScope through its googleUrl,
     * so changes to the result do not reach the config.
     */
    val googleScopes: ArrayList<Scope>
        get() {
            val scopes = ArrayList<Scope>()
            scopeList.forEach {
                scopes.add(Scope(it.googleUrl))
            }
            return scopes
        }

    val menu: Int
        get() = menuValue

    /**
     * Codes 0, 1 and 3 pick ProfileActivity, ProfileActivity2 and ProfileActivity4; 2 and every
     * other number fall through to ProfileActivity3.
     */
    val profileActivityClass: Class<*>
        get() {
            return when (profile) {
                1 -> ProfileActivity2::class.java
                3 -> ProfileActivity4::class.java
                0 -> ProfileActivity::class.java
                else -> ProfileActivity3::class.java
            }

        }

    val round: Int
        get() = roundValue

    // Maps the configured stream style to the layout variant
    val streamStyleValue: Int
        get() {
            // For example, 0 maps to 1, 1 to 2, 2 to 4, and both 3 and 4 to 3; values outside 0 to
            // 4 map to 1.
            return when (streamStyle) {
                1 -> 2
                2 -> 4
                3, 4 -> 3
                else -> 1
            }
        }

    /**
     * Only styles 2 and 3 carry a filter, giving 1 and 2 by subtracting one; every other style
     * gives 0.
     */
    val streamFilter: Int
        get() {
            return if (streamStyle == 2 || streamStyle == 3) streamStyle - 1 else 0
        }

    /**
     * Returns the held list itself, so a caller that modifies it changes this config.
     */
    val tabs: ArrayList<ChatTab>
        get() = tabList

    val isGhost: Boolean
        get() = ghost

    val isGiphy: Boolean
        get() = giphy

    val isGift: Boolean
        get() = giftFlag

    val hasGame: Boolean
        get() = game !== Game.NONE

    val isIcebreaker: Boolean
        get() = icebreaker

    fun hasTitleStyle(): Boolean {
        return titleStyle > 0
    }

    fun hasTheme(): Boolean {
        return theme > 0
    }

    /**
     * On if the favorites flag is set or the tab list includes a FAVORITES tab.
     */
    val isFavorites: Boolean
        get() = favorites || tabs.indexOf(ChatTab.FAVORITES) >= 0

}
