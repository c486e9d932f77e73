/*
 * Lists five range states; the code here attaches no behaviour to them.
 */
package com.pritarel.tma.android.calendar

enum class RangeState {
  NONE,
  FIRST,
  MIDDLE,
  LAST,
  MERGED
}
