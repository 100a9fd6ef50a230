/*
 * Holds a user's profile as Gson maps it from the JSON keys named in @SerializedName, and tracks
 * free units of shop items in freeItems. Each of the three item methods first checks the shop
 * item's freeQuota and treats zero or less as having no free units. It then acts only on the first
 * freeItems entry whose itemId equals the item's id.
 */
package app.model

import com.google.gson.annotations.SerializedName
import types.Gender
import types.State

class UserProfile {
	@SerializedName("timestamp")
	var timestamp = 0L

	@SerializedName("isOnline")
	var online = false

	@SerializedName("isSupport")
	var support = false

	@SerializedName("booster")
	var booster = false

	/**
	 * With no setter outside the class, this value comes from its default or from deserialization.
	 */
	@SerializedName("backend")
	var backend = 0
		private set

	@SerializedName("coinsCount")
	var coinsCount = 0

	@SerializedName("isregistration")
	var isregistration = false
		private set

	@SerializedName("icebreaker")
	var icebreaker = 0L

	@SerializedName("ghost")
	var ghost = 0L

	@SerializedName("boosterEnd")
	var boosterEnd = 0L
		private set

	@SerializedName("isoptimzeddoiflow")
	var isoptimzeddoiflow = 0
		private set

	@SerializedName("userId")
	var userId = ""

	@SerializedName("name")
	var name = ""

	@SerializedName("gender")
	var gender = Gender.MALE

	@SerializedName("birthday")
	var birthday: String? = "1993-05-14"

	@SerializedName("country")
	var country: String? = ""

	@SerializedName("city")
	var city = ""

	@SerializedName("distance")
	var distance = ""

	@SerializedName("images")
	var images = ArrayList<String>()

	@SerializedName("profile")
	var profile = Profile()

	@SerializedName("state")
	var state = State.NONE

	@SerializedName("state_favorited")
	var stateFavorited = State.NONE

	@SerializedName("filter")
	var filter = UserFilter()

	@SerializedName("email")
	var email = ""

	@SerializedName("freeItems")
	var freeItems = ArrayList<FreeItem>()

	@SerializedName("hasPassword")
	var hasPassword = true
		private set

	var bio = ""
	var label = ""

	/**
	 * Only updates an existing matching entry; when no entry matches, nothing is added.
	 */
	fun setFreeItemCount(shopItem: ShopItem, count: Int) {
		if (shopItem.freeQuota() <= 0) return

		freeItems.filter {
			it.itemId() == shopItem.id()
		}.getOrNull(0)?.apply {
			setAmount(count)
		}
	}

	// Uses up one free unit of the matching item, if any is left
	fun consumeItem(shopItem: ShopItem): Boolean {
		if (shopItem.freeQuota() <= 0) return false

		freeItems.forEach { item ->
			if (item.itemId() == shopItem.id()) {
				return when {
					item.amount() > 0 -> true.also{
						item.setAmount(item.amount() -1)
					}
					else -> false
				}
			}
		}
		return false
	}

	/**
	 * Gives 0 both when the quota is unset and when no entry matches.
	 */
	fun getItemCount(shopItem: ShopItem): Int {
		if (shopItem.freeQuota() <= 0) return 0

		freeItems.forEach {
			if (it.itemId() == shopItem.id())
				return it.amount()
		}
		return 0
	}
}
