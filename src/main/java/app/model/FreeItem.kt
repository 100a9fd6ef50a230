/*
 * Holds one item id and its free-unit count, filled by Gson from the itemId and amount keys;
 * setAmount changes the count after parsing.
 */
package app.model

import com.google.gson.annotations.SerializedName

/** How many units of a shop item a user still has for free. */
class FreeItem(@SerializedName("itemId") private val itemId: Int, @SerializedName("amount") private var amount: Int) {
    fun itemId() = itemId
    fun amount() = amount
    fun setAmount(amount: Int) {
        this.amount = amount
    }
}
