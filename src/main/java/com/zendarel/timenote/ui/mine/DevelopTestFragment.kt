/*
 * Builds a debug screen whose controls act directly on app state: clearing the key-value settings
 * store, wiping every database table, toggling the Statistical flag and the two NoteHelper show
 * flags, and logging a formatted timestamp. Listeners are attached from initFragment using the
 * binding inflated in onCreateView, so the view must exist before initFragment runs.
 */
package com.zendarel.timenote.ui.mine

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugAny
import com.zendarel.base.ext.getVersionName
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.AppDataBase
import com.zendarel.timenote.databinding.FragmentDevelopTestBinding
import com.zendarel.timenote.ext.Statistical
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.ui.note.NoteHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DevelopTestFragment : Hilt_DevelopTestFragment() {
    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    private lateinit var mBinding: FragmentDevelopTestBinding

    @Inject
    lateinit var db: AppDataBase

    @Inject
    lateinit var api: ApiService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mBinding = FragmentDevelopTestBinding.inflate(inflater)
        return mBinding.root
    }

    override fun initFragment() {
        initEvent(mBinding)
    }

    private fun initEvent(viewBinding: FragmentDevelopTestBinding) {
        viewBinding.curVersion.text = context?.getVersionName()
        viewBinding.aboutUsToolbar.setNavigationOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        viewBinding.clearSettingCache.setClickListener { MMMKV.clear() }
        viewBinding.clearDatabase.setClickListener { db.clearAllTables() }
        viewBinding.testSwitchButton.setOnCheckedChangeListener { _, isChecked ->
            Statistical.enabled = isChecked
        }
        viewBinding.reportError.setClickListener {
        }
        // Each switch sends its own new state along with the other switch's current state, so
        // NoteHelper always gets both flags together; e.g. turning vipButton on while
        // vipSwitchButton is off calls updateShowFlags(true, false).
        viewBinding.vipButton.setOnCheckedChangeListener { _, isChecked ->
            NoteHelper.updateShowFlags(isChecked, viewBinding.vipSwitchButton.isChecked)
        }
        viewBinding.vipSwitchButton.setOnCheckedChangeListener { _, isChecked ->
            NoteHelper.updateShowFlags(viewBinding.vipButton.isChecked, isChecked)
        }
        viewBinding.test.setClickListener {
            Log.i("哈哈哈", "就开始快上课")
            // Formats the fixed millisecond value 0 with DATE_FORMAT and writes it to debug
            // output, so the formatter can be checked against a known input.
            val time = TimeUtils.formatMillis(0L, TimeUtils.DATE_FORMAT)
            viewBinding.debugAny("----------------------------------------testTimeMills----------------------------------------")
            viewBinding.debugAny("testTimeMills  time:$time")
        }
    }
}
