/*
 * Handles the long-press menu actions for one note at a known list position: share, move, pin,
 * encrypt and delete. When the note is encrypted and a note password exists, share, delete and
 * encrypt first open password verification. That screen's callback pops it before running the
 * action. Move copies the item view into a bitmap and hands it to the move screen together with
 * the view's window location. Pin and encrypt flip the note's current flag and send it to the
 * fragment's view model.
 */
package com.zendarel.timenote.ui.home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.showToast
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setInvisible
import com.zendarel.base.ext.setVisible
import com.zendarel.timenote.R
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.ext.Statistical
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.ui.dialog.VipEquity
import com.zendarel.timenote.ui.mine.PasswordSetFragment
import com.zendarel.timenote.ui.mine.VipWindowFragment
import com.zendarel.timenote.ui.note.NoteHelper

class NoteListFragmentLongPressListener(
        private val model: NoteModel,
        private val fragment: NoteListFragment,
        private val position: Int
) : NoteLongPressMenu.MenuClickListener {
  override fun onShare() {
    if (model.isEncrypt && NoteHelper.hasNotePassword()) {
      PasswordSetFragment.navigateWithAction(fragment.mNavigation, "action_verify_read") {
        // ASR notes are never shared, but the share event below is still logged in both branches.
        if (model.type == NoteType.ASR) return@navigateWithAction
        fragment.mNavigation.popBackStack()
        fragment.shareNote(model)
      }
    } else {
      if (model.type == NoteType.ASR) return
      fragment.shareNote(model)
    }
    onEventWithValue("bijiliebiaozuohua", "分享")
  }

  override fun onMove() {
    // Only a view holder currently laid out at this position yields a view; if the item is
    // scrolled off screen, the whole move does nothing.
    fragment.binding.homeNoteList.findViewHolderForAdapterPosition(position)
      ?.itemView?.also { view ->
        // Snapshot of the item, shown while the note is being moved
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        NoteMoveFragment.setItemSnapshot(bitmap)
        // getLocationInWindow fills [x, y] so the move screen can place the snapshot exactly over
        // the item.
        val point = IntArray(2)
        view.getLocationInWindow(point)
        val bundle = Bundle().apply {
          putString("key_note_id", model.noteId)
          putIntArray("key_location", point)
        }
        fragment.mNavigation.navigate(R.id.noteMoveFragment, bundle)
        // The real item is hidden so only the snapshot appears to move; the finish listener makes
        // it visible again.
        view.setInvisible()
        NoteMoveFragment.setOnFinishListener {
          view.setVisible()
        }
        onEventWithValue("bijiliebiaozuohua", "移动")
        Statistical.reportEventWithValue("yidongbiji", "笔记列表页")
      }
  }

  override fun onSticky() {
    // The target state is the inverse of the current flag, e.g. a pinned note (isTop true) sends
    // false.
    val isTop = !model.isTop
    // launchWhenResumed holds the view-model call until the fragment is resumed.
    fragment.lifecycleScope.launchWhenResumed {
      fragment.viewModel.setNoteTop(model.noteId, isTop)
    }
    if (isTop) {
      onEventWithValue("bijiliebiaozuohua", "置顶")
    } else {
      onEventWithValue("bijiliebiaozuohua", "取消置顶")
    }
  }

  override fun onEncrypt() {
    // Users who are not VIP are sent to the VIP window for the security equity, and the note is
    // left unchanged.
    if (!NoteHelper.isVip()) {
      VipWindowFragment.navigateTo(fragment.mNavigation, VipEquity.SECURITY)
      return
    }
    // With a password set, an encrypted note must be verified before it is toggled, while a plain
    // note is toggled directly; with no password, one is set first.
    if (NoteHelper.hasNotePassword()) {
      if (model.isEncrypt) {
        PasswordSetFragment.navigateWithAction(fragment.mNavigation, "action_verify_read") {
          fragment.mNavigation.popBackStack()
          encryptNoteFromLambda(model)
        }
      } else {
        encryptNoteFromLambda(model)
      }
    } else {
      PasswordSetFragment.navigateWithAction(fragment.mNavigation, "action_set") {
        fragment.mNavigation.popBackStack()
        encryptNoteFromLambda(model)
      }
    }
  }

  override fun onDelete() {
    if (model.isEncrypt && NoteHelper.hasNotePassword()) {
      PasswordSetFragment.navigateWithAction(fragment.mNavigation, "action_verify_read") {
        fragment.mNavigation.popBackStack()
        deleteNoteWithDialog(model)
      }
    } else {
      deleteNoteWithDialog(model)
    }
    onEventWithValue("bijiliebiaozuohua", "删除")
  }

  private fun deleteNoteWithDialog(model: NoteModel) {
    // The deleting flag is set before either branch, but only the dialog path clears it, one
    // second after the user confirms.
    fragment.setDeleting(true)
    // Help notes are not deleted through the view model: a flag saved via MMMKV hides the help
    // header and the pinned area, and the list is refreshed.
    if (model.type == NoteType.HELP) {
      MMMKV.setValue("key_new_user_help_delete", true)
      fragment.setHelpNoteDeleted(true)
      fragment.binding.userHelp.root?.setGone()
      fragment.binding.stickTop.setGone()
      fragment.pagingAdapter.refresh()
      return
    }
    // If deleteDialog is null, nothing is shown and the deleting flag stays true.
    fragment.deleteDialog?.showDelete {
      fragment.binding.homeNoteList.postDelayed({
        fragment.setDeleting(false)
      }, 1000)
      fragment.viewModel.deleteNote(model)
      // 添加笔记到回收站 toast提示
      fragment.activity?.showToast(fragment.getString(R.string.delete_note_to_recyclebin))
    }
  }

  private fun encryptNoteFromLambda(model: NoteModel) {
    // The model is flipped in place, and that same instance is passed to setNoteEncrypt.
    model.isEncrypt = !model.isEncrypt
    fragment.viewModel.setNoteEncrypt(model)
    onEventWithValue("bijiliebiaozuohua", "笔记加密")
  }
}
