/*
 * Runs a template search screen: each edit of the search field filters the template list shared
 * with TemplateLibraryFragment, shows the matches in a grid and counts how many of them documents
 * already use. The binding is inflated in onCreateView and must exist before initFragment calls
 * initView, which wires every listener. The text watcher refills one mutable list that the adapter
 * also holds, counts used templates on the IO dispatcher, then updates the result label and empty
 * views on the main thread. Picking a template either opens the VIP window or leaves this screen
 * for the note editor with the template's name.
 */
package com.zendarel.timenote.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.database.entities.CustomTemplate
import com.zendarel.timenote.R
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.databinding.FragmentSearchTemplateBinding
import com.zendarel.timenote.ext.Statistical
import com.zendarel.timenote.repository.DocumentNoteRepository
import com.zendarel.timenote.ui.dialog.VipEquity
import com.zendarel.timenote.ui.dialog.VipEquityDialog
import com.zendarel.timenote.ui.mine.VipWindowFragment
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import com.zendarel.timenote.widget.GridItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import com.zendarel.base.ext.setDebounceClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Hilt injects mRepository, and the class extends the generated Hilt_ base class.
 */
@AndroidEntryPoint
class TemplateSearchFragment : Hilt_TemplateSearchFragment() {

    private val viewModel by viewModels<TemplateCustomViewModel>()
    private val vipEquityDialog by lazy { VipEquityDialog(mActivity!!, mNavigation) }
    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSearchTemplateBinding

    @Inject
    lateinit var mRepository: DocumentNoteRepository

    override fun initFragment() {
        initView(binding)
    }

    /**
     * Ignores transit and nextAnim: entering always loads dialog_enter and leaving always loads
     * fragment_out2.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return when (enter) {
            true -> AnimationUtils.loadAnimation(mActivity, R.anim.dialog_enter)
            else -> AnimationUtils.loadAnimation(mActivity, R.anim.fragment_out2)
        }
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n", "ClickableViewAccessibility")
    private fun initView(binding: FragmentSearchTemplateBinding) {
        // Pops the back stack first, then hides the keyboard only if it is showing.
        binding.searchTemplateCancel.setClickListener {
            mNavigation.popBackStack()
            mActivity?.let {
                if (HyperLibUtils.isSoftInputVisible(it)) {
                    HyperLibUtils.hideSoftInput(it)
                }
            }
        }
        binding.searchCloseButton.setDebounceClick {
            // Setting null text fires afterTextChanged with an empty value, which hides the close
            // button, result count and empty views.
            binding.searchInput.text = null
        }
        // Hides the keyboard when the list is dragged; returning false leaves the touch to the
        // list so it still scrolls.
        binding.createTemplateList.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                if (HyperLibUtils.isSoftInputVisible(mActivity!!)) {
                    HyperLibUtils.hideSoftInput(mActivity!!, binding.searchInput)
                }
            }
            return@setOnTouchListener false
        }
        // Queued on the view's message loop, so the keyboard opens after the current main-thread
        // work instead of during view setup.
        binding.searchInput.postDelayed({
            HyperLibUtils.showSoftInput(mActivity!!, binding.searchInput)
        }, 0)
        // The adapter keeps this same list instance, so the watcher mutates it in place and then
        // calls notifyDataSetChanged.
        val addList = mutableListOf<Triple<Int, TemplateType, CustomTemplate>>()
        val adapter = TemplateLibraryFragment.TemplateAdapter(addList) { type, _ ->
            if (mRepository.canAddNonVipTemplate()) {
                VipWindowFragment.navigateTo(mNavigation, VipEquity.TEMPLATE)
            } else {
                mNavigation.popBackStack()
                val bundle = Bundle().apply {
                    // The editor gets the enum constant's name, not the display name tName.
                    putString("key_template", type.name)
                }
                Statistical.reportEventWithValue("mobanxuanze", type.tName)
                mNavigation.navigate(R.id.noteEditFragment, bundle)
            }
        }
        binding.createTemplateList.adapter = adapter
        binding.createTemplateList.addItemDecoration(GridItemDecoration(2, dpToPx(20f), dpToPx(20f)))
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val value = s.toString()
                // Cleared on every edit, so an empty query leaves the grid with no items.
                addList.clear()
                var size = 0
                if (value.isNotEmpty()) {
                    val keywordTemplates = TemplateLibraryFragment.filterTemplates().toList()
                    val newKeywordTemplates =
                        keywordTemplates.filter { it.second.tName.contains(value) && it.second.name != "NON" }
                    addList.addAll(newKeywordTemplates)
                    // The count runs per edit in its own coroutine; size is only written inside
                    // withContext and read after it returns.
                    lifecycleScope.launchWhenCreated {
                        withContext(Dispatchers.IO) {
                            newKeywordTemplates.forEach {
                                val templateCount = mRepository.getDocumentTemplateCount(it.third.templateId)
                                if (templateCount > 0) {
                                    size++
                                }
                            }
                        }
                        // With 3 matches of which 2 have a document count above zero, the label
                        // reads 找到3条结果 (已使用模板2个).
                        binding.searchResultCount.text =
                            if (newKeywordTemplates.isEmpty()) "搜索结果"
                            else "找到${newKeywordTemplates.size}条结果 (已使用模板${size}个)"
                        binding.emptyImage.setVisibleOrGone(addList.isEmpty())
                        binding.emptyText.setVisibleOrGone(addList.isEmpty())
                        binding.createTemplateList.adapter?.notifyDataSetChanged()
                    }
                } else {
                    binding.emptyImage.setVisibleOrGone(false)
                    binding.emptyText.setVisibleOrGone(false)
                    binding.createTemplateList.adapter?.notifyDataSetChanged()
                }
                // The adapter receives the raw query on every edit, including the empty one.
                adapter.setKeyword(value)
                binding.searchCloseButton.setVisibleOrGone(value.isNotEmpty())
                // Looked up by id with a safe call, so the layout may omit search_close_label
                // without a crash.
                binding.root.findViewById<View>(R.id.search_close_label)?.setVisibleOrGone(value.isNotEmpty())
                binding.searchResultCount.setVisibleOrGone(value.isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // A non-empty query at destruction is reported as a statistics event before
        // super.onDestroy runs.
        if (binding.searchInput.text?.isNotEmpty() == true) {
            Statistical.reportEventWithValue("mobansousuoguanjianci", binding.searchInput.text?.toString())
        }
        super.onDestroy()
    }
}
