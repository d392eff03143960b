/*
 * Names reward type codes; the checks reject null, and fromTaskType returns the matching entry or
 * null when no code matches.
 */
package com.normelin.lucky.enums

enum class RewardType(val type: Int) {
    COIN(0),GIFT_CARD(1);
    companion object {
        fun isCoin(integer: Int?): Boolean = integer != null && integer == COIN.type
        fun isGiftCard(integer: Int?): Boolean = integer != null && integer == GIFT_CARD.type
        fun fromTaskType(integer: Int?): RewardType? = values().firstOrNull { it.type == integer }
    }
}
