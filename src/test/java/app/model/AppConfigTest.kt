/*
 * Checks, under Robolectric, how view settings parsed from server JSON answer the app's questions,
 * and how a parsed user profile counts and spends free items. Each object is built from a JSON
 * string through the handlers that the network code uses, so the Gson mapping is tested together
 * with the derived values.
 */
package app.model

import android.content.pm.PackageInfo
import app.ids.ResourceIds
import com.alvira.datingapp.network.response.handler.UserListResponseHandler
import com.alvira.datingapp.network.response.handler.ViewSettingsResponseHandler
import com.alvira.datingapp.storage.model.enums.Whitelabel
import com.alvira.datingapp.views.*
import com.alvira.idates.R
import com.google.android.gms.common.api.Scope
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.*

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {
    private val context = RuntimeEnvironment.getApplication()

    /** View settings as the server sends them. */
    private fun settings(json: String) = ViewSettingsResponseHandler().handle(json)

    @Test
    fun answersWhatTheAppShows() {
        // The numbers match the assertions below: splash 1 reads as full splash, register 2 as the
        // two-step form, style -1 as no style, and ticker 3 as ticker three with history on.
        val config = settings("""{"splash": 1, "register": 2, "style": -1, "ticker": 3, "cardStyle": "flat", "game": "match",
            "coinsIcon": 2, "chatButton": 1, "chatImage": 4, "filter": 1, "titleStyle": 1, "gamePos": 2}""")
        assertTrue(config.isSplashFull && !config.isSplashOff && config.isRegisterTwoStep && !config.isRegisterOneStep)
        assertTrue(config.isStyleNone && config.isTickerThree && config.isTickerHistoryEnabled)
        assertTrue(config.isChatButtonVisible && config.hasChatImage() && config.isFilterEnabled && config.hasTitleStyle())
        // With game "match" and gamePos 2, the game is expected to count as started but not
        // available; with no theme key, hasTheme is false.
        assertTrue(config.isGameStarted && !config.isGameAvailable && !config.hasTheme())
        assertEquals(CardStyle.FLAT, config.cardStyle)
        assertEquals(Game.MATCH, config.game)
        // coinsIcon 2 picks the alternative coin icon; the empty settings below get the plain one.
        assertEquals(R.mipmap.coin_alternative, config.coinsIconRes)

        // With no keys at all, every assertion below is about the values that AppConfig keeps when
        // the server sends nothing.
        val defaults = settings("{}")
        assertTrue(defaults.isSplashOff && defaults.isStyleOne && !defaults.hasGame && !defaults.isChatButtonVisible)
        assertEquals(CardStyle.CARD, defaults.cardStyle)
        assertEquals(R.mipmap.coin, defaults.coinsIconRes)
        assertEquals(listOf(ChatTab.STREAM, ChatTab.CHAT_LIST, ChatTab.DISCOVERY, ChatTab.MATCH_ME, ChatTab.VISITOR), defaults.tabs)
        // Ticker 0 turns the ticker history off, which ticker 3 above had on.
        assertFalse(settings("""{"ticker": 0}""").isTickerHistoryEnabled)
    }

    @Test
    fun advancesTheTickerFromOneToTwoOnly() {
        // Trace: from ticker 1, advanceTicker() moves to two and returns true; advanceTicker(true)
        // from two returns false and stays at two; from three nothing moves.
        val config = settings("""{"ticker": 1}""")
        assertTrue(config.advanceTicker())
        assertFalse(config.advanceTicker(true))
        assertTrue(config.isTickerTwo)
        val three = settings("""{"ticker": 3}""")
        assertFalse(three.advanceTicker(true))
        assertTrue(three.isTickerThree)
    }

    @Test
    fun mapsTheStreamStyle() {
        // -1 and 5 lie outside 0..4, so they show the fallback for out-of-range values.
        val styles = listOf(-1, 0, 1, 2, 3, 4, 5)
        // By position: -1 and 0 give 1, 1 gives 2, 2 gives 4, 3 and 4 give 3, and 5 gives 1.
        assertEquals(listOf(1, 1, 2, 4, 3, 3, 1), styles.map { settings("""{"streamStyle": $it}""").streamStyleValue })
        // streamFilter is 1 only for style 2 and 2 only for style 3; every other value gives 0.
        assertEquals(listOf(0, 0, 0, 1, 2, 0, 0), styles.map { settings("""{"streamStyle": $it}""").streamFilter })
    }

    @Test
    fun activeChatsAndFavoritesFollowTheTabs() {
        assertTrue(settings("""{"activeChats": true}""").isActiveChatEnabled)
        // The tabs outweigh the flags: with activeChatChatlist among the tabs, activeChats true is
        // expected off, and with favorites among them, favorites false is expected on.
        assertFalse(settings("""{"activeChats": true, "tabs": ["stream", "activeChatChatlist"]}""").isActiveChatEnabled)
        assertFalse(settings("""{"favorites": false}""").isFavorites)
        assertTrue(settings("""{"favorites": false, "tabs": ["stream", "favorites"]}""").isFavorites)
    }

    @Test
    fun saysWhichSignInsAndPaymentsAreOn() {
        // isFacebookEnabled is on by default and follows its key.
        assertTrue(settings("{}").isFacebookEnabled(context))
        assertFalse(settings("""{"facebook": false}""").isFacebookEnabled(context))

        val google = settings("""{"googleScopes": ["birthday", "gender"]}""")
        // The Google sign-in also needs Play services: it is off until the shadow package manager
        // lists the package that PlayServices looks for.
        assertFalse(google.isGoogleEnabled(context))
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        assertTrue(google.isGoogleEnabled(context))
        // The key set to false turns it off even though the package stays installed for the rest
        // of this test.
        assertFalse(settings("""{"google": false}""").isGoogleEnabled(context))
        // googleScopes are expected as Scope objects built from each scope's URL, in the order
        // sent.
        assertEquals(listOf(Scope(GoogleScope.BIRTHDAY.googleUrl), Scope(GoogleScope.GENDER.googleUrl)), google.googleScopes)
        assertEquals(listOf(GoogleScope.GENDER, GoogleScope.BIRTHDAY), GoogleScope.parseList("gender, ,unknown,birthday"))

        // isPaypalEnabled is expected to be false even when its key is true.
        assertFalse(settings("""{"paypal": true}""").isPaypalEnabled)
    }

    @Test
    fun picksTheProfileScreen() {
        // 0 to 3 pick the four screens in order; -1 is out of range and is expected to give
        // ProfileActivity3.
        val screens = listOf(0, 1, 2, 3, -1).map { settings("""{"profile": $it}""").profileActivityClass }
        assertEquals(listOf(ProfileActivity::class.java, ProfileActivity2::class.java, ProfileActivity3::class.java,
            ProfileActivity4::class.java, ProfileActivity3::class.java), screens)
    }

    @Test
    fun countsSetsAndUsesUpFreeItems() {
        // Parsed through the list handler, so freeItems comes from JSON: 2 free units of item 7.
        val user = UserListResponseHandler().handle("""[{"userId": "u1", "freeItems": [{"itemId": 7, "amount": 2}]}]""")[0]
        val item = ShopItem(7, 3)
        // The count is the stored amount, 2, not the item's quota of 3.
        assertEquals(2, user.getItemCount(item))
        assertTrue(user.consumeItem(item) && user.consumeItem(item))
        // Trace: 2, then 1, then 0; the third consume finds nothing and returns false, and the
        // count does not go negative.
        assertFalse(user.consumeItem(item))
        assertEquals(0, user.getItemCount(item))
        user.setFreeItemCount(item, 5)
        assertEquals(5, user.getItemCount(item))

        // An item with the same id but freeQuota 0 is expected to read 0 and refuse to be consumed
        // even after being set to 9, and that set must leave the stored 5 untouched.
        val noQuota = ShopItem(7, 0)
        user.setFreeItemCount(noQuota, 9)
        assertFalse(user.consumeItem(noQuota))
        assertEquals(0, user.getItemCount(noQuota))
        assertEquals(5, user.getItemCount(item))

        // Id 8 is not in freeItems: setting it is expected not to add it, so it still reads 0 and
        // cannot be consumed.
        val unknown = ShopItem(8, 3)
        user.setFreeItemCount(unknown, 9)
        assertFalse(user.consumeItem(unknown))
        assertEquals(0, user.getItemCount(unknown))
    }

    @Test
    fun looksUpWhitelabelsAndTheResourceId() {
        // Id 2 is IDATES, an unknown id gives null, and the default is 2; the resource id is
        // compared with a fixed generated value.
        assertEquals(Whitelabel.IDATES, Whitelabel.getById(2))
        assertNull(Whitelabel.getById(7))
        assertEquals(2, Whitelabel.getDefaultOrWhitelabel())
        assertEquals(2131886594, ResourceIds.resourceId)
    }
}
