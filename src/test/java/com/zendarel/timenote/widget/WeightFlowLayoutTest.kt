package com.zendarel.timenote.widget

import android.view.View
import android.view.View.MeasureSpec
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Children flow left to right and wrap; a row's spare width goes to its children by weight.
 */
@RunWith(RobolectricTestRunner::class)
class WeightFlowLayoutTest {
    private val layout = WeightFlowLayout(ApplicationProvider.getApplicationContext())

    private fun child(width: Int, weight: Float = 0f) = View(layout.context).also {
        layout.addView(it, WeightFlowLayout.WeightLayoutParams(width, 20).apply { this.weight = weight })
    }

    private fun layOut(width: Int) {
        layout.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        layout.layout(0, 0, width, layout.measuredHeight)
    }

    @Test
    fun childrenWrapAndSpareWidthFollowsTheWeights() {
        val a = child(40, 1f)
        val b = child(40, 3f)
        val c = child(40)
        layOut(100)

        assertEquals(40, layout.measuredHeight)
        // Row one has 20 spare: a gets a quarter, b three quarters.
        assertEquals(0 to 45, a.left to a.right)
        assertEquals(45 to 100, b.left to b.right)
        // c is alone on row two and has no weight, so it keeps its width.
        assertEquals(0 to 40, c.left to c.right)
        assertEquals(20, c.top)
    }
}
