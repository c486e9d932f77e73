/*
 * Holds a month's number, year and date plus a changeable label; toString leaves out the date.
 */
package com.pritarel.tma.android.calendar

import java.util.Date

class MonthDescriptor(val month: Int, val year: Int, val date: Date, var label: String?) {
  override fun toString(): String {
    return "MonthDescriptor{" +
        "label='" + label + '\'' +
        ", month=" + month +
        ", year=" + year +
        '}'
  }
}
