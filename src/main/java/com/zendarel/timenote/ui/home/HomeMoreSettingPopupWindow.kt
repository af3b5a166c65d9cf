/*
 * Presents a full-screen translucent popup of home-list options whose check marks are read from
 * MMMKV once, when the object is constructed. The paired rows (list all versus folder, create
 * versus update time) act as radio pairs: tapping the checked row does nothing, otherwise the
 * marks swap, mMoreSetting is told, then the callback runs. The intro and clipboard rows are
 * on/off toggles written back to MMMKV. toggle shows or hides the popup, and showClipNoteGuide
 * overlays a guide that flips the clipboard row when tapped.
 */
package com.zendarel.timenote.ui.home

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.screenHeight
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setVisible
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.PopupWindowHomeMoreBinding

class HomeMoreSettingPopupWindow(
    private val context: Context,
    private val mMoreSetting: HomeTabListener,
) {
    /**
     * Built once in the init block, so toggle and showClipNoteGuide only show, hide or reuse it.
     */
    private var popupWindow: PopupWindow? = null
    private var binding: PopupWindowHomeMoreBinding? = null
    /**
     * Optional; when unset, row clicks still update the marks and the listener but notify nothing
     * else.
     */
    private var callback: (() -> Unit)? = null
    private var selectedIndex: Int = -1

    init {
        initPopupWindow(context)
    }

    private fun initPopupWindow(context: Context) {
        binding = PopupWindowHomeMoreBinding.inflate(LayoutInflater.from(context))
        popupWindow = PopupWindow(
            binding?.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            // Tinted backdrop drawn behind the inflated content.
            setBackgroundDrawable(ColorDrawable(context.getColorCompat(R.color.translucent)))
            animationStyle = R.style.dialogFadeAnim
            isOutsideTouchable = true
            isFocusable = true
            // With clipping off and the height set to the screen height, the window can extend
            // over the whole screen.
            isClippingEnabled = false
            height = context.screenHeight()
            // The clipboard guide never outlives the popup.
            setOnDismissListener {
                binding?.guideBackground?.setGone()
                binding?.guideTargetView?.setGone()
            }
        }

        binding?.apply {
            // Tapping the root, anywhere outside rows that set their own listeners, closes the
            // popup.
            root.setClickListener { popupWindow?.dismiss() }

            // Defaults to true, so with nothing stored the list-all mark shows and the folder mark
            // is hidden.
            val listAll = MMMKV.getValue("key_home_note_listall", true)
            homeNoteListAllTag.setVisibleOrGone(listAll)
            homeNoteListFolderTag.setVisibleOrGone(!listAll)

            homeNoteListAll.setClickListener {
                // Makes repeated taps on the active choice a no-op, so the listener and callback
                // fire only on a real change.
                if (homeNoteListAllTag.visibility == View.VISIBLE) return@setClickListener
                homeNoteListAllTag.setVisible()
                homeNoteListFolderTag.setGone()
                mMoreSetting.onNightModeChanged(true)
                callback?.invoke()
            }

            homeNoteListFolder.setClickListener {
                if (homeNoteListFolderTag.visibility == View.VISIBLE) return@setClickListener
                homeNoteListAllTag.setGone()
                homeNoteListFolderTag.setVisible()
                mMoreSetting.onNightModeChanged(false)
                callback?.invoke()
            }

            // Defaults to false, so with nothing stored the update-time mark is the checked one.
            val listDateOrder = MMMKV.getValue("key_home_list_sort", false)

            sortCreateTimeTag.setVisibleOrGone(listDateOrder)
            sortUpdateTimeTag.setVisibleOrGone(!listDateOrder)

            sortCreateTime.setClickListener {
                if (sortCreateTimeTag.visibility == View.VISIBLE) return@setClickListener
                sortCreateTimeTag.setVisible()
                sortUpdateTimeTag.setGone()
                MMMKV.setValue("key_home_list_sort", true)
                // The stored true pairs with tab 1 here; the other row stores false and passes tab
                // 0.
                mMoreSetting.onTabSelected(1)
                callback?.invoke()
            }

            sortUpdateTime.setClickListener {
                if (sortUpdateTimeTag.visibility == View.VISIBLE) return@setClickListener
                sortCreateTimeTag.setGone()
                sortUpdateTimeTag.setVisible()
                MMMKV.setValue("key_home_list_sort", false)
                mMoreSetting.onTabSelected(0)
                callback?.invoke()
            }

            // isSelected holds the on/off state of this toggle row and of the clipboard row, both
            // defaulting to true.
            listItemContent.isSelected = MMMKV.getValue("key_home_list_intro", true)
            listItemContent.setClickListener {
                // The view is flipped first, and that new value is both stored and reported,
                // keeping store and view equal.
                listItemContent.isSelected = !listItemContent.isSelected
                MMMKV.setValue("key_home_list_intro", listItemContent.isSelected)
                mMoreSetting.onEditModeChanged(listItemContent.isSelected)
                callback?.invoke()
            }

            clipboardGenerateNote.isSelected = MMMKV.getValue("key_clipboard_note_enable", true)
            clipboardGenerateNote.setClickListener {
                // This row only persists its value; it calls neither the listener nor the
                // callback.
                clipboardGenerateNote.isSelected = !clipboardGenerateNote.isSelected
                MMMKV.setValue("key_clipboard_note_enable", clipboardGenerateNote.isSelected)
            }
        }
    }

    fun setSettingChangedCallback(callback: () -> Unit) {
        this.callback = callback
    }

    /**
     * Shown at the parent window's top-left with offset 0,0, which the full-screen size covers
     * entirely.
     */
    fun toggle(parent: View) {
        if (popupWindow?.isShowing == true) popupWindow?.dismiss()
        else {
            selectedIndex = -1
            popupWindow?.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    fun showClipNoteGuide() {
        binding?.apply {
            guideBackground.setVisible()
            guideTargetView.setVisible()
            // Setting the listener replaces any earlier one, so repeated calls do not stack
            // handlers.
            guideTargetView.setClickListener {
                guideBackground.setGone()
                guideTargetView.setGone()
                // Runs the clipboard row's own listener, flipping and storing the setting exactly
                // as a direct tap would.
                clipboardGenerateNote.performClick()
            }
        }
    }
}
