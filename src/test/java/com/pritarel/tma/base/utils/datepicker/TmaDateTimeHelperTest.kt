package com.pritarel.tma.base.utils.datepicker

import org.junit.Assert.assertEquals
import org.junit.Test

/** Age on departure (the add-ons insurance under-75 rule and the payment seat rules read its years). */
class TmaDateTimeHelperTest {

    @Test
    fun yearsTurnOnTheBirthdayItself() {
        val dob = TmaDateTimeHelper.formatDob.parse("1950-06-15")!!
        val dayBefore = TmaDateTimeHelper.formatDob.parse("2025-06-14")!!
        val birthday = TmaDateTimeHelper.formatDob.parse("2025-06-15")!!

        // The day before the 75th birthday is 74 years, 11 months and 30 days; the years are the
        // triple's last value.
        assertEquals(Triple(30, 11, 74), TmaDateTimeHelper.calculateAge(dob, dayBefore))
        // On the birthday itself the years step to 75 and the months and days return to 0.
        assertEquals(Triple(0, 0, 75), TmaDateTimeHelper.calculateAge(dob, birthday))
    }
}
