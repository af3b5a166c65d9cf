package com.zendarel.base

import com.google.gson.reflect.TypeToken
import com.zendarel.base.data.MMMKV
import com.zendarel.base.utils.GsonUtil
import com.zendarel.base.utils.TimeUtils
import com.zendarel.base.utils.fromJson2
import com.zendarel.base.utils.toJson2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class BaseDataTest {

  @Test
  fun mmmkvKeepsValuesByTypeAndClearForgetsThem() {
    // Absent keys give the caller's default.
    assertTrue(MMMKV.getValue("key_home_note_listall", true))
    assertEquals("", MMMKV.getString("key_user_token"))
    assertEquals("3,2", MMMKV.getString("key_term_begins_conditions", "3,2"))

    MMMKV.setValue("key_user_token", "token-1")
    MMMKV.setValue("key_home_note_listall", false)
    // The buy-dialog counter is read, incremented and written back as an Int.
    MMMKV.setValue("cumulativeBuyDialog", MMMKV.getValue("cumulativeBuyDialog", 0) + 1)
    MMMKV.setValue("cumulativeBuyDialog", MMMKV.getValue("cumulativeBuyDialog", 0) + 1)
    // An Int written value read with a Long default, as first_install_time / ossUpTs are.
    MMMKV.setValue("first_install_time", 1_700_000_000)

    assertEquals("token-1", MMMKV.getString("key_user_token"))
    assertFalse(MMMKV.getValue("key_home_note_listall", true))
    assertEquals(2, MMMKV.getValue("cumulativeBuyDialog", 0))
    assertEquals(1_700_000_000L, MMMKV.getValue("first_install_time", 0L))

    MMMKV.setValue("key_user_token", null)
    assertEquals("", MMMKV.getString("key_user_token"))
    MMMKV.clear()
    assertTrue(MMMKV.getValue("key_home_note_listall", true))
    assertEquals(0, MMMKV.getValue("cumulativeBuyDialog", 0))
  }

  @Test
  fun gsonRoundTripsTheAppsJsonShapes() {
    // The OCR token cache: a map saved as JSON and read back with JSONObject.
    val hash = hashMapOf("validity" to "1700000000000", "token" to "abc")
    val stored = GsonUtil.gson.toJson(hash)
    assertEquals("abc", JSONObject(stored).optString("token"))

    // Typed lists, as the Room converters store thumbnails.
    val thumbnails = listOf("a.jpg", "b.png")
    assertEquals(thumbnails, GsonUtil.gson.fromJson2<List<String>>(GsonUtil.gson.toJson2(thumbnails)))

    // Template data: nested maps keyed by date; numbers come back as Double.
    val record = mapOf("2024.01" to mapOf("weight" to 60.5, "done" to true, "note" to "早餐"))
    val type = object : TypeToken<Map<String, Map<String, Any>>>() {}.type
    val back: Map<String, Map<String, Any>> = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(record), type)
    assertEquals(record, back)
  }

  @Test
  fun timeUtilsFormatsNoteDates() {
    val dateFormat = SimpleDateFormat("yyyy年MM月dd日")
    val millis = TimeUtils.parseMillis("2024年02月10日", dateFormat)
    assertEquals("2024年02月10日", TimeUtils.formatMillis(millis, dateFormat))
    assertEquals("2024-02-10", TimeUtils.formatMillis(millis, TimeUtils.DATE_FORMAT))
    assertEquals(-1L, TimeUtils.parseMillis("明天", dateFormat))

    // The month date card sits at the last moment of the month (2024 is a leap year).
    val full = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
    assertEquals("2024-02-29 23:59:59.999", TimeUtils.formatMillis(TimeUtils.getEndOfMonth(millis), full))
    assertEquals("2024-02-01 00:00:00.000", TimeUtils.formatMillis(TimeUtils.getStartOfMonth(millis), full))

    // Weeks run Monday to Sunday.
    val weekStart = Calendar.getInstance().apply { time = TimeUtils.getWeekStartDate() }
    val weekEnd = Calendar.getInstance().apply { time = TimeUtils.getWeekEndDate() }
    assertEquals(Calendar.MONDAY, weekStart.get(Calendar.DAY_OF_WEEK))
    assertEquals(Calendar.SUNDAY, weekEnd.get(Calendar.DAY_OF_WEEK))
    assertEquals(TimeUtils.getTodayStartTime() - 24 * 3600 * 1000L, TimeUtils.getYesterdayStartTime())
  }
}
