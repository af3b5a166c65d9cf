package com.zendarel.timenote.ui.dialog

import android.view.View
import android.view.ViewGroup
import com.zendarel.timenote.ui.note.NoteEditHostActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.ViewTemplateDiaryMoodBinding
import com.zendarel.timenote.databinding.ViewTemplateDiaryWeatherBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The diary's mood and weather pickers: the current choice is marked and its icon placed where the
 * diary's icon was tapped; a tap on another reports its label, icon name and icon and closes the picker.
 * (The diary template that opens them is not in the build yet.)
 */
@RunWith(RobolectricTestRunner::class)
class DiaryMoodWeatherDialogTest {

    private val activity = Robolectric.buildActivity(NoteEditHostActivity::class.java).setup().get()

    @Test
    fun aMoodPickedInThePickerIsReportedWithItsIcon() {
        val dialog = NoteSelectMoodDialog(activity)
        var picked: Triple<String, String, Int>? = null
        dialog.showMood("平静", 40f, 300) { picked = it }
        ShadowLooper.idleMainLooper()
        val binding = ViewTemplateDiaryMoodBinding.bind(dialog.findViewById<View>(R.id.cur_mood)!!.parent as View)
        assertTrue(binding.moodCalmSelect.isSelected)
        assertEquals(40, (binding.curMood.layoutParams as ViewGroup.MarginLayoutParams).leftMargin)

        binding.moodCrySelect.performClick()
        assertFalse(dialog.isShowing)
        assertTrue(binding.moodCrySelect.isSelected && !binding.moodCalmSelect.isSelected)
        assertEquals(Triple("想哭", "icon_template_cry", R.drawable.icon_template_cry), picked)
    }

    @Test
    fun anUnknownWeatherMarksSunnyAndAPickedWeatherIsReported() {
        val dialog = NoteSelectWeatherDialog(activity)
        var picked: Triple<String, String, Int>? = null
        dialog.showWeather("", 0f, 300) { picked = it }
        val binding = ViewTemplateDiaryWeatherBinding.bind(dialog.findViewById<View>(R.id.cur_weather)!!.parent as View)
        assertTrue(binding.weatherSunnySelect.isSelected)

        binding.weatherRainSelect.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(Triple("雨", "icon_template_rain", R.drawable.icon_template_rain), picked)
    }
}
