package app.model

/** How many units of a shop item a user still has for free. */
class FreeItem(@zf.c_2("itemId") private val itemId: Int, @zf.c_2("amount") private var amount: Int) {
    fun itemId() = itemId
    fun amount() = amount
    fun setAmount(amount: Int) {
        this.amount = amount
    }
}
