/*
 * Maps numeric whitelabel ids to enum constants; the ids skip 1 and 7, and the companion looks
 * constants up by id.
 */
package com.alvira.datingapp.storage.model.enums

enum class Whitelabel(val id: Int){
    DEFAULT(0),
    IDATES(2),
    MOREDATES(3),
    MYDATES(4),
    MDATES(5),
    DATEYOU(6),

    WHATSCHAT(8),
    IFLIRTS(9),
    FETOO(10),
    WHATSFLIRT(11),
    MILFME(12),
    YOUFLIRT(13),
    CHATZONE(14),
    ASIANFLIRTS(15),
    FLIRTME(16),
    EXTREMECHAT(17),
    LATINFLIRTS(18),
    CHATYOU(19),
    MATUREPLANET(20);

    companion object {
        fun getById(i: Int): Whitelabel? {
            // Returns the first constant whose id matches, or null for an unmapped id such as 7.
            return values().filter { it.id == i }.getOrNull(0)
        }

        // Whitelabel id 2 maps to DEFAULT if it is one of the listed whitelabels, otherwise stays 2
        fun getDefaultOrWhitelabel(): Int {
            // The list holds 3, 5 and 6, so indexOf(2) gives -1 and this returns 2.
            return if (listOf(MOREDATES.id, MDATES.id, DATEYOU.id).indexOf(IDATES.id) >= 0) DEFAULT.id else IDATES.id
        }
    }
}
