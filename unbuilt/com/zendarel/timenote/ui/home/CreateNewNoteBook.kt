/*
 * Runs a screen that creates a new notebook or edits one passed in the arguments, letting the user
 * set a name and pick a cover. Covers are drawable names shown in a horizontal list, and the first
 * slot opens an image picker instead. The list adapter, the picker callback, the reset button and
 * the save step all read and write selectedIndex. An existing notebook is changed in place, while
 * a new notebook keeps its picked image in customCover. Saving checks the name, then creates or
 * updates through the view model on the IO dispatcher, reports an event and pops back on the main
 * thread.
 */
package com.zendarel.timenote.ui.home

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import click.throttleClick
import coil.load
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getDrawableIdByName
import com.zendarel.base.ext.getStatusBarHeight
import com.zendarel.base.ext.isUri
import com.zendarel.base.ext.logE
import com.zendarel.base.ext.safeLaunch
import com.zendarel.base.ext.showToast
import com.zendarel.base.ext.singleClick
import com.zendarel.base.utils.StorageUtils
import com.zendarel.base.utils.UriUtils
import com.zendarel.timenote.R
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.databinding.DialogTodoCreateBinding
import com.zendarel.timenote.databinding.FragmentCreateNewNotebookBinding
import com.zendarel.timenote.databinding.ItemNotebookCoverBinding
import com.zendarel.timenote.ext.reportEvent
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import com.zendarel.timenote.widget.extension.LinearLayoutItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.w1_2
import kotlinx.coroutines.withContext
import kotlinx.coroutines.x1_2
import java.io.File
import kotlin.math.max

@AndroidEntryPoint
@w1_2
@x1_2
class CreateNewNoteBook : BaseFragment() {

  private lateinit var binding: FragmentCreateNewNotebookBinding
  private val viewModel by viewModels<MainViewModel>()
  private val coverAdapter by lazy { NoteBookCoverAdapter(arrayListOf()) }
  private val nameDialog by lazy { EditNoteBookNameDialog() }
  /**
   * Null means a new notebook is being created. When it is set, name and cover edits are written
   * straight into this object and saved later by update.
   */
  private val currentNoteBook: NoteFolderData? by lazy {
    arguments?.getParcelable(NOTEBOOK_KEY)
  }

  /**
   * Index 0 is the picker tile, not a real cover, and index 1 is the default cover. Each entry is
   * resolved to a drawable by name.
   */
  private val coverList = listOf(
      "bg_add",
      "bg_note_free",
      "bg_note_1",
      "bg_note_2",
      "bg_note_3",
      "bg_note_4",
      "bg_note_5",
      "bg_note_6",
      "bg_note_7",
      "bg_note_8",
      "bg_note_9",
      "bg_note_10",
      "bg_note_11"
  )

  /**
   * 0 means a custom image and 1 to 12 mean a preset from coverList.
   */
  private var selectedIndex = 1
  /**
   * Read only when saving a new notebook with selectedIndex 0. It holds either a file path or a
   * URI string.
   */
  private var customCover = ""


  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = FragmentCreateNewNotebookBinding.inflate(inflater, container, false)
    return binding.root
  }

  private fun initEvents() {
    binding.toolbar.setNavigationOnClickListener(::onBackClick)
    binding.saveNoteCover.throttleClick(delay = 300, block = ::saveNoteBookClick)
    binding.inputName.throttleClick(delay = 300) {
      nameDialog.showWithName(binding.inputName.text?.toString() ?: "")
    }
    // Restores preset 1 and rebinds every item so the highlight moves. For an existing notebook it
    // writes the preset name, otherwise it drops any picked image.
    binding.resetDefault.throttleClick(delay = 200) {
      binding.previewImage.setImageResource(R.drawable.bg_note_free)
      binding.recyclerView.scrollToPosition(0)
      selectedIndex = 1
      coverAdapter.notifyDataSetChanged()
      currentNoteBook?.also {
        it.cover = coverList[1]
      } ?: run {
        customCover = ""
      }
    }
  }

  private fun onBackClick(view: View) {
    mNavigation.popBackStack()
  }

  private fun saveNoteBookClick(view: View) {
    saveNoteBook()
  }

  override fun initFragment() {
    initViews()
    initEvents()
  }

  private fun initViews() {
    // Pushes the toolbar below the status bar.
    context?.also {
      (binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams).let { layoutParams ->
        layoutParams.topMargin = it.getStatusBarHeight()
      }
    }
    // Items are filled before the adapter is attached, so the first layout already shows every
    // cover.
    coverAdapter.items.addAll(coverList)
    val value = 7.5f.dpToPx()
    binding.recyclerView.addItemDecoration(LinearLayoutItemDecoration(0, value))
    binding.recyclerView.adapter = coverAdapter
    currentNoteBook?.also {
      binding.inputName.setText(it.name)
      // A cover starting with "bg" is treated as a preset name. max(...,1) sends an unknown name
      // (-1) or the picker tile (0) to index 1, while "bg_note_3" gives index 4.
      if (it.cover.startsWith("bg")) {
        selectedIndex = max(coverList.indexOf(it.cover), 1)
        binding.previewImage.setImageResource(
            context?.getDrawableIdByName(coverList[selectedIndex]) ?: return@also
        )
      } else {
        // Any other cover is a picked image, stored either as a URI or as a file path.
        if (it.cover.isUri()) {
          binding.previewImage.load(it.cover)
        } else {
          binding.previewImage.load(File(it.cover))
        }
        selectedIndex = 0
      }
    }
  }

  inner class NoteBookCoverAdapter(
      val items: MutableList<String>
  ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
      return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      (holder as ImageViewHolder).bind(items[position], position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
      val binding = ItemNotebookCoverBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return ImageViewHolder(binding)
    }

    inner class ImageViewHolder(val binding: ItemNotebookCoverBinding) :
        RecyclerView.ViewHolder(binding.root) {
      @SuppressLint("NotifyDataSetChanged")
      fun bind(resourceId: String, position: Int) {
        // The listener is set again on each bind and keeps the position it was bound with.
        binding.root.singleClick {
          // An existing notebook is changed in place. Slot 0 leaves the cover alone until an image
          // is chosen.
          if (position != 0) currentNoteBook?.also {
            it.cover = resourceId
          }
          binding.root.isSelected = true
          // Redraws the old highlight before the index moves. For slot 0 the index does not change
          // until the picker returns an image.
          notifyItemChanged(selectedIndex)
          if (position != 0) selectedIndex = position
          onCoverChosen(position, resourceId)
        }
        // The picker tile is never shown as selected.
        if (position == 0) {
          binding.root.isSelected = false
        } else {
          binding.root.isSelected = selectedIndex == position
        }
        binding.root.setImageResource(context?.getDrawableIdByName(resourceId) ?: return)
      }
    }
  }

  /**
   * Slot 0 opens the document picker and handles the result in the callback. A preset clears
   * customCover and shows the chosen drawable.
   */
  private fun onCoverChosen(position: Int, cover: String) {
    if (position == 0) {
      requestDocumentImage { path ->
        coverAdapter.notifyItemChanged(selectedIndex)
        selectedIndex = 0
        // In one mode it stores a resolved file path and in the other the URI string. This matches
        // the way initViews loads a cover by URI or by File.
        if (StorageUtils.useFilePath()) {
          val choosePic = UriUtils.getPath(context, path)
          binding.previewImage.load(File(choosePic))
          currentNoteBook?.also {
            it.cover = choosePic
          } ?: run {
            customCover = choosePic
          }
        } else {
          binding.previewImage.setImageURI(path)
          currentNoteBook?.also {
            it.cover = path.toString()
          } ?: run {
            customCover = path.toString()
          }
        }
      }
      return
    }
    customCover = ""
    binding.previewImage.setImageResource(context?.getDrawableIdByName(cover) ?: return)
  }

  private fun saveNoteBook() {
    // Stops the save with a toast when the name field is empty.
    if (binding.inputName.text.isNullOrEmpty()) {
      mActivity?.showToast("笔记本名称不能为空")
      return
    }
    // create the view model here, before the work moves off the main thread
    viewModel
    lifecycleScope.safeLaunch(Dispatchers.IO) {
      onLaunch {
        persistNoteBook()
        // The event gets a fixed label for a custom image, otherwise the preset number counted
        // from zero, so selectedIndex 4 gives "3".
        val message = if (selectedIndex == 0) {
          "自定义"
        } else {
          (selectedIndex - 1).toString()
        }
        reportEvent("genghuanbijibenbeijing", message)
        // Navigation has to run on the main thread, so the coroutine switches back from IO.
        withContext(Dispatchers.Main) {
          mNavigation.popBackStack()
        }
      }
      // A failure is only logged, and the screen stays open.
      onError {
        "saveNoteBook".logE("error:$it")
      }
    }
  }

  private suspend fun persistNoteBook() {
    // An existing notebook is saved with the edits already made to it. A new one is created from
    // the name field and the chosen cover.
    currentNoteBook?.also {
      viewModel.updateNoteBook(it)
    } ?: run {
      val name = binding.inputName.text?.toString()
      val cover =
        if (selectedIndex == 0)
          // With index 0, customCover holds the picked image.
          customCover else coverList[selectedIndex]
      // A null name skips creation without telling the user.
      if (name != null) {
        viewModel.createNoteBook(name, cover)
      }
    }
  }

  inner class EditNoteBookNameDialog :
      Dialog(this@CreateNewNoteBook.context!!, R.style.commonDialog) {

    private lateinit var binding: DialogTodoCreateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      binding = DialogTodoCreateBinding.inflate(LayoutInflater.from(context))
      setContentView(binding.root)
      // The dialog sits at the bottom, full width, with a light dim behind it.
      window?.setGravity(Gravity.BOTTOM)
      window?.attributes?.apply {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        dimAmount = 0.3f
      }
      binding.todoComplete.throttleClick {
        saveName()
        HyperLibUtils.hideSoftInput(mActivity, binding.todoEdit)
        dismiss()
      }
      binding.todoEdit.hint = "输入名称～"
      binding.todoEdit.setOnEditorActionListener { _, i, _ ->
        if (i == 5 || i == 6) {
          if (binding.todoComplete.isEnabled) {
            saveName()
          }
        }
        if (i == 6) {
          HyperLibUtils.hideSoftInput(mActivity, binding.todoEdit)
          dismiss()
        }
        // Returning false lets the default editor handling run as well.
        return@setOnEditorActionListener false
      }
      binding.todoEdit.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable?) {
          // The confirm button is enabled only while there is text, so it cannot save an empty
          // name.
          binding.todoComplete.isEnabled = s != null && s.isNotEmpty()
        }
      })
      setCanceledOnTouchOutside(true)
      setCancelable(true)
    }

    /**
     * When the keyboard is up it is hidden first, and the window is dismissed 100 ms later.
     */
    override fun dismiss() {
      if (HyperLibUtils.isSoftInputVisible(mActivity!!)) {
        HyperLibUtils.hideSoftInput(mActivity!!, binding.todoEdit)
        binding.todoEdit.postDelayed({ super.dismiss() }, 100)
      } else {
        super.dismiss()
      }
    }

    /**
     * show() must come first, because the binding is created in onCreate, which runs on the first
     * show.
     */
    fun showWithName(lastName: String) {
      show()
      binding.todoEdit.imeOptions = EditorInfo.IME_ACTION_DONE
      binding.todoEdit.setText(lastName)
      // The delay gives the window time to attach before the keyboard opens and the cursor moves.
      binding.todoEdit.postDelayed({
        moveCursorToEnd()
      }, 100)
    }

    private fun moveCursorToEnd() {
      HyperLibUtils.showSoftInput(mActivity!!, binding.todoEdit)
      val length = binding.todoEdit.text.length
      if (length > 0) {
        binding.todoEdit.setSelection(binding.todoEdit.text?.length ?: 0)
      }
    }

    /**
     * Copies the name into the fragment's field and into the existing notebook. Nothing is
     * persisted until the save button is pressed.
     */
    private fun saveName() {
      val name = binding.todoEdit.text?.toString() ?: ""
      this@CreateNewNoteBook.binding.inputName.setText(name)
      currentNoteBook?.also {
        it.name = name
      }
    }
  }

  companion object {
    /**
     * Key under which the notebook to edit is passed in the arguments.
     */
    const val NOTEBOOK_KEY = "key_notebook"
  }

}
