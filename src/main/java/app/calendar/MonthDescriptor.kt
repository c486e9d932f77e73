/*
 * Holds one month's number, year, date and an optional mutable label, with a toString that leaves
 * out the date.
 */
package app.calendar

import java.util.Date

class MonthDescriptor(
                           val month: Int,
                           val year: Int,
                           val date: Date,
                           var label: String?) {

    override fun toString(): String {
        return "MonthDescriptor{" +
                "label='" + label + '\'' +
                ", month=" + month +
                ", year=" + year +
                '}'
    }

}
