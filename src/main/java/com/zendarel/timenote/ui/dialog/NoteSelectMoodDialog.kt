/*
 * Shows a full-width mood picker pinned to the top of the screen, with the current mood's icon
 * placed at coordinates the caller supplies. showMood calls show() before it touches the binding,
 * because onCreate inflates the binding on the first show. It highlights the option that matches
 * the given label and keeps the highlighted view in a shared holder. Each option's click listener
 * updates that holder through switchSelectedView, dismisses the dialog and reports the choice as a
 * triple of localized label, drawable name and drawable resource id.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.getStatusBarHeight
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.ViewTemplateDiaryMoodBinding
import kotlin.jvm.internal.Ref

class NoteSelectMoodDialog(context: Context) : Dialog(context, R.style.commonDialog) {

    /**
     * Assigned in onCreate, so it can only be read after show() has run at least once.
     */
    private lateinit var binding: ViewTemplateDiaryMoodBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewTemplateDiaryMoodBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.setWindowAnimations(R.style.dialogFadeAnim)
        setCancelable(true)
        // Top gravity together with the width and height below makes the window full width and
        // only as tall as its content, with its origin at the top of the screen.
        window?.setGravity(Gravity.TOP)
        window?.attributes?.apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    fun showMood(
        weather: String,
        x: Float,
        y: Int,
        callback: (mood: Triple<String, String, Int>) -> Unit
    ) {
        // Must come first: Dialog runs onCreate from show(), and the binding is not initialized
        // before that.
        show()
        val binding = binding
        var curSelectView: View? = null
        // The label is matched against localized strings, so it must be in the same language as
        // the current resources, for example the value of R.string.calm.
        when (weather) {
            context.resources.getString(R.string.happy) -> {
                binding.curMood.setImageResource(R.drawable.icon_template_happy)
                curSelectView = binding.moodHappySelect
            }
            context.resources.getString(R.string.calm) -> {
                binding.curMood.setImageResource(R.drawable.icon_template_calm)
                curSelectView = binding.moodCalmSelect
            }
            context.resources.getString(R.string.feel_bad) -> {
                binding.curMood.setImageResource(R.drawable.icon_template_sad)
                curSelectView = binding.moodBadSelect
            }
            context.resources.getString(R.string.cry) -> {
                binding.curMood.setImageResource(R.drawable.icon_template_cry)
                curSelectView = binding.moodCrySelect
            }
        }
        // An unrecognized label highlights the happy option but leaves the curMood image
        // unchanged.
        if (curSelectView == null) {
            curSelectView = binding.moodHappySelect
        }
        binding.moodHappySelect.isSelected = false
        binding.moodCalmSelect.isSelected = false
        binding.moodBadSelect.isSelected = false
        binding.moodCrySelect.isSelected = false
        curSelectView.isSelected = true
        // A mutable holder that all four listeners share, so each click can deselect whichever
        // view was highlighted last.
        val selectView = Ref.ObjectRef<View>()
        selectView.element = curSelectView
        // Place the current mood icon at the given position, offset by the status bar height
        binding.curMood.post {
            val layoutParam = binding.curMood.layoutParams as ViewGroup.MarginLayoutParams
            layoutParam.leftMargin = x.toInt()
            layoutParam.topMargin = y - context.getStatusBarHeight()
            binding.curMood.requestLayout()
        }
        // Each call to showMood replaces these listeners, so only the most recent callback
        // receives the choice.
        binding.moodHappySelect.setOnClickListener {
            switchSelectedView(selectView, it)
            dismiss()
            // The callback runs after dismiss(), and the triple is the localized label, the
            // drawable's name as text and its resource id.
            callback.invoke(
                Triple(
                    context.resources.getString(R.string.happy),
                    "icon_template_happy",
                    R.drawable.icon_template_happy
                )
            )
        }
        binding.moodCalmSelect.setOnClickListener {
            switchSelectedView(selectView, it)
            dismiss()
            callback.invoke(
                Triple(
                    context.resources.getString(R.string.calm),
                    "icon_template_calm",
                    R.drawable.icon_template_calm
                )
            )
        }
        binding.moodBadSelect.setOnClickListener {
            switchSelectedView(selectView, it)
            dismiss()
            callback.invoke(
                Triple(
                    context.resources.getString(R.string.feel_bad),
                    "icon_template_sad",
                    R.drawable.icon_template_sad
                )
            )
        }
        binding.moodCrySelect.setOnClickListener {
            switchSelectedView(selectView, it)
            dismiss()
            callback.invoke(
                Triple(
                    context.resources.getString(R.string.cry),
                    "icon_template_cry",
                    R.drawable.icon_template_cry
                )
            )
        }
    }

    private fun switchSelectedView(
        selectView: Ref.ObjectRef<View>,
        view: View
    ) {
        // The previously stored view is deselected before the clicked one is selected, so only one
        // option is highlighted even when the same option is clicked again.
        selectView.element.isSelected = false
        view.isSelected = true
        selectView.element = view
    }
}
