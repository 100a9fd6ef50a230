package app.model

import types.Gender
import types.State

class UserProfile {
	@zf.c_2("timestamp")
	var timestamp = 0L

	@zf.c_2("isOnline")
	var online = false

	@zf.c_2("isSupport")
	var support = false

	@zf.c_2("booster")
	var booster = false

	@zf.c_2("backend")
	var backend = 0
		private set

	@zf.c_2("coinsCount")
	var coinsCount = 0

	@zf.c_2("isregistration")
	var isregistration = false
		private set

	@zf.c_2("icebreaker")
	var icebreaker = 0L

	@zf.c_2("ghost")
	var ghost = 0L

	@zf.c_2("boosterEnd")
	var boosterEnd = 0L
		private set

	@zf.c_2("isoptimzeddoiflow")
	var isoptimzeddoiflow = 0
		private set

	@zf.c_2("userId")
	var userId = ""

	@zf.c_2("name")
	var name = ""

	@zf.c_2("gender")
	var gender = Gender.MALE

	@zf.c_2("birthday")
	var birthday: String? = "1993-05-14"

	@zf.c_2("country")
	var country: String? = ""

	@zf.c_2("city")
	var city = ""

	@zf.c_2("distance")
	var distance = ""

	@zf.c_2("images")
	var images = ArrayList<String>()

	@zf.c_2("profile")
	var profile = Profile()

	@zf.c_2("state")
	var state = State.NONE

	@zf.c_2("state_favorited")
	var stateFavorited = State.NONE

	@zf.c_2("filter")
	var filter = UserFilter()

	@zf.c_2("email")
	var email = ""

	@zf.c_2("freeItems")
	var freeItems = ArrayList<FreeItem>()

	@zf.c_2("hasPassword")
	var hasPassword = true
		private set

	var bio = ""
	var label = ""

	fun setFreeItemCount(shopItem: ShopItem, count: Int) {
		// Items without a positive free quota are ignored, as is an id with no entry in freeItems,
		// so no entry is ever added here.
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
				// Only the first entry with this id is checked, so a later duplicate is never
				// reached, and the amount never goes below zero.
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

	fun getItemCount(shopItem: ShopItem): Int {
		// Returns 0 both when the item has no free quota and when no entry matches its id.
		if (shopItem.freeQuota() <= 0) return 0

		freeItems.forEach {
			if (it.itemId() == shopItem.id())
				return it.amount()
		}
		return 0
	}
}
