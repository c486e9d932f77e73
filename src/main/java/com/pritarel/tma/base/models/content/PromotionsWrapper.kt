/*
 * Holds a list of promotions, and its companion object can build a fixed sample list of three
 * promotions from a private factory.
 */
package com.pritarel.tma.base.models.content

import java.util.ArrayList

data class PromotionsWrapper(
    val promotions: ArrayList<Promotion> = arrayListOf()
) {
    companion object {
        /**
         * Builds sample promotion int: int goes into the title, message and summary texts and
         * becomes the order, while the image, the three detail images, the link and the link text
         * all use one fixed URL.
         */
        private fun getSamplePromotion(int: Int): Promotion {
            return Promotion("Promtion $int",
                "sample promotion $int",
                "sample summary $int",
                "https://www.google.com/images/branding/googlelogo/2x/googlelogo_color_272x92dp.png",
                arrayListOf(
                    "https://www.google.com/images/branding/googlelogo/2x/googlelogo_color_272x92dp.png",
                    "https://www.google.com/images/branding/googlelogo/2x/googlelogo_color_272x92dp.png",
                    "https://www.google.com/images/branding/googlelogo/2x/googlelogo_color_272x92dp.png"
                ),
                "https://www.google.com/images/branding/googlelogo/2x/googlelogo_color_272x92dp.png",
            "https://www.google.com/images/branding/googlelogo/2x/googlelogo_color_272x92dp.png",
                int
            )
        }
        fun getSample(): PromotionsWrapper {
            val list = arrayListOf<Promotion>()
            // Adds the samples as 1, 2, 3, so each promotion's place in the list matches its order
            // value.
            list.add(getSamplePromotion(1))
            list.add(getSamplePromotion(2))
            list.add(getSamplePromotion(3))
            return PromotionsWrapper(list)
        }
    }
}
