/*
 * Drives TableRowRemover on an inflated note table whose rows are LinearLayouts of TextViews. Each
 * test builds rows with row(), invokes the remover on tabLayout, and reads the result back through
 * cells(). Undo and redo go through the MultiEditChangeRecorder handed to the remover.
 */
package com.zendarel.timenote.ui.note

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.databinding.ViewNoteTableBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Removing a table's last column is one undo step: MultiEditChangeRecorder puts every removed cell
 * back in its row, and redo takes them out again.
 */
@RunWith(RobolectricTestRunner::class)
class TableRowRemoverTest {
    /**
     * setup() takes the activity through create, start and resume so its context can inflate and
     * host views; closePage destroys it.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val table = ViewNoteTableBinding.inflate(LayoutInflater.from(activity))
    private val recorder = MultiEditChangeRecorder()

    @After
    fun closePage() {
        controller.destroy()
    }

    /**
     * Each call appends one row, with one TextView per given cell, to the end of tabLayout.
     */
    private fun row(vararg cells: String) = LinearLayout(activity).apply {
        cells.forEach { addView(TextView(activity).apply { text = it }) }
        table.tabLayout.addView(this)
    }

    /**
     * Turns each row into its cell texts joined by commas, e.g. rows a|b and c|d give ["a,b",
     * "c,d"].
     */
    private fun cells() = (0 until table.tabLayout.childCount).map { r ->
        (table.tabLayout.getChildAt(r) as LinearLayout).let { row ->
            (0 until row.childCount).joinToString(",") { (row.getChildAt(it) as TextView).text }
        }
    }

    @Test
    fun removingTheLastColumnIsOneUndoStep() {
        row("a", "b")
        row("c", "d")
        TableRowRemover(table, recorder).invoke(table.tabLayout)
        assertEquals(listOf("a", "c"), cells())

        assertTrue(recorder.undo())
        assertEquals(listOf("a,b", "c,d"), cells())
        // Advances the main looper 50 ms before redo, so work posted during undo has run.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        assertTrue(recorder.redo())
        assertEquals(listOf("a", "c"), cells())
    }

    @Test
    fun theLastRemainingColumnStays() {
        row("a")
        TableRowRemover(table, recorder).invoke(table.tabLayout)
        assertEquals(listOf("a"), cells())
        // With a single column nothing is removed and nothing is recorded.
        assertTrue(recorder.isHistoryEmpty())
    }
}
