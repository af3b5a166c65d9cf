/*
 * Shows a bottom sheet of six app icons in a flow container and marks the one whose index
 * NoteHelper.getIntentClassNameIndex() reports. onCreate builds one view per iconResIds entry
 * through createIconView. All click listeners share a single selected view and index. A click
 * dismisses the sheet. It then sends non-VIP users to the VIP page, or for VIP users opens
 * VipLogoDialog, whose callback switches the app icon to the clicked index.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.databinding.DialogToggleAppIconsBinding
import com.zendarel.timenote.ui.mine.VipWindowFragment
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.widget.WeightFlowLayout

class AppIconsChooseDialog(context: Context) : Dialog(context, R.style.commonDialog) {

    /**
     * This is built only on the first VIP click, then reused for later clicks.
     */
    private val mVipLogoDialog by lazy {
        VipLogoDialog(context)
    }

    /**
     * The controller is resolved on first use from whatever activity TimeNoteApp.currentActivity
     * holds at that moment, and it looks up the main nav host inside that activity.
     */
    private val mNavigationController: NavController by lazy {
        Navigation.findNavController(TimeNoteApp.currentActivity, R.id.my_main_nav_host_fragment)
    }

    var callback: ((Int) -> Unit)? = null

    /**
     * This replaces any earlier callback, then shows the dialog.
     */
    fun showWithCallback(callback: ((Int) -> Unit)) {
        this.callback = callback
        show()
    }

    /**
     * Order matters: a list index is what gets compared with NoteHelper.getIntentClassNameIndex() and
     * passed to NoteHelper.switchAppIcon.
     */
    val iconResIds = arrayListOf(
        R.drawable.appicon_1,
        R.drawable.appicon_2,
        R.drawable.appicon_3,
        R.drawable.appicon_4,
        R.drawable.appicon_5,
        R.drawable.appicon_6
    )

    lateinit var mBinding: DialogToggleAppIconsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogToggleAppIconsBinding.inflate(LayoutInflater.from(context))
        setContentView(mBinding.root)
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // Both locals are captured by every click listener below, so they act as shared selection
        // state. If the stored index is outside 0 to 5, no icon starts selected.
        var lastSelectIconIndex = NoteHelper.getIntentClassNameIndex()
        var lastSelectView: View? = null

        iconResIds.forEachIndexed { index, resId ->
            val view = createIconView(resId)
            if (index == lastSelectIconIndex) {
                lastSelectView = view
                view.isSelected = true
            }
            view.setClickListener {
                // Clearing the previous view first keeps at most one icon selected at a time.
                lastSelectView?.isSelected = false
                this.isSelected = true
                lastSelectView = this
                lastSelectIconIndex = index

                // The sheet is dismissed before either branch runs, so it is closed even when the
                // user is sent to the VIP page.
                dismiss()

                // Non-VIP users are sent to the VIP page instead of switching the icon
                if (!NoteHelper.isVip()) {
                    VipWindowFragment.navigateTo(mNavigationController, VipEquity.LOGO)
                } else {
                    // The icon switch happens only when VipLogoDialog fires its callback, using
                    // the last clicked index; for example, tapping the third icon passes 2.
                    mVipLogoDialog.showWithCallback {
                        NoteHelper.switchAppIcon(lastSelectIconIndex)
                    }
                }

            }
        }

        mBinding.closeImage.setClickListener {
            dismiss()
        }
    }

    /**
     * Reading mBinding requires onCreate to have inflated it first, because the lateinit throws
     * otherwise. Each call appends one cell to iconsContainer.
     */
    fun createIconView(resId: Int): ImageView {
        val view = ImageView(context)
        view.setPadding(dpToPx(5f), dpToPx(5f), dpToPx(5f), dpToPx(5f))
        view.setImageResource(resId)
        view.background = context.getDrawableCompat(R.drawable.bg_stroke_orange_appicon_select)
        // The 65dp image is centered inside a wrap-content FrameLayout cell, and its 5dp padding
        // leaves the background drawable visible around the icon.
        val params = FrameLayout.LayoutParams(dpToPx(65f), dpToPx(65f))
        params.gravity = Gravity.CENTER
        view.layoutParams = params
        val viewGroupContainer = FrameLayout(context)
        viewGroupContainer.addView(view)
        mBinding.iconsContainer.addView(viewGroupContainer, WeightFlowLayout.WeightLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return view
    }


}
