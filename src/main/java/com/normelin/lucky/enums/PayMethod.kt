/*
 * Maps payment method type codes to icon resource ids; each lookup starts from its own default id,
 * and only AWS and PAYPAL replace it, so a null code gets the same result as an unknown one.
 */
package com.normelin.lucky.enums

enum class PayMethod(val type: Int) {
    MONEY(0), AWS(1), PAYPAL(2), GIFTCARD(3);
    companion object {
        // Drawable resource ids; MONEY, GIFTCARD and unknown values share the default icon
        fun getIcon(integer: Int?): Int {
            var icon: Int = 2131165440
            icon = when {
                integer != null && integer == MONEY.type -> icon
                integer != null && integer == AWS.type -> 2131165439
                integer != null && integer == PAYPAL.type -> 2131165441
                integer != null && integer == GIFTCARD.type -> icon
                else -> icon
            }
            return icon
        }
        /**
         * Same branching as getIcon but with the selected-state ids; add a new method to both
         * functions so they stay in step.
         */
        fun getSelectedIcon(integer: Int?): Int {
            var icon: Int = 2131165582
            icon = when {
                integer != null && integer == MONEY.type -> icon
                integer != null && integer == AWS.type -> 2131165581
                integer != null && integer == PAYPAL.type -> 2131165583
                integer != null && integer == GIFTCARD.type -> icon
                else -> icon
            }
            return icon
        }
    }
}
