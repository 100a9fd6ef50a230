/*
 * Pairs an item id with its free quota; neither changes once built.
 */
package app.model

/** An item of the shop, of which a user gets freeQuota units for free. */
class ShopItem(private val id: Int, private val freeQuota: Int) {
    fun id() = id
    fun freeQuota() = freeQuota
}
