/*
 * Checks DateUtil's year, month and day getters on both sides of a year boundary in the default
 * time zone, with months numbered from 1 where Calendar numbers them from 0.
 */
package util.date

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test

class DateUtilTest {
  /**
   * clear() zeroes the seconds and milliseconds, so the result is exactly that minute; month0
   * takes Calendar's zero-based constants.
   */
  private fun millis(year: Int, month0: Int, day: Int, hour: Int, minute: Int) =
    Calendar.getInstance().apply { clear(); set(year, month0, day, hour, minute) }.timeInMillis

  @Test
  fun datePartsAreLocalWithMonthFromOne() {
    val lastMinute = millis(2023, Calendar.DECEMBER, 31, 23, 59)
    // Adding 60 000 ms moves 23:59 on the last day of the year to midnight of the next year.
    val nextMinute = lastMinute + 60_000L

    assertEquals(listOf(2023, 12, 31),
      listOf(DateUtil.getYear(lastMinute), DateUtil.getMonth(lastMinute), DateUtil.getDayOfMonth(lastMinute)))
    assertEquals(listOf(2024, 1, 1),
      listOf(DateUtil.getYear(nextMinute), DateUtil.getMonth(nextMinute), DateUtil.getDayOfMonth(nextMinute)))
  }
}
