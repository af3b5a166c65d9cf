/*
 * A non-cancelable dialog presents one membership benefit and offers to open the membership
 * screen. Callers use showEquity, which stores the benefit and a result callback, shows the dialog
 * and then fills the icon, title and description from the equities table by the benefit's ordinal.
 * The open button dismisses the dialog and navigates through VipFragment.navigateToVip with the
 * benefit's trigger and the stored callback. The close button dismisses the dialog and reports
 * false.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import com.zendarel.base.ext.setDebounceClick

import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.databinding.DialogVipEquityBinding
import com.zendarel.timenote.ui.mine.VipFragment
import com.zendarel.timenote.ui.note.NoteHelper

class VipEquityDialog(context: Context, private val navigator: NavController) : Dialog(context, R.style.commonDialog) {
    private lateinit var binding: DialogVipEquityBinding
    /**
     * Set by showEquity and read later by the button handlers; each showEquity call replaces it.
     */
    private var callback: ((result: Boolean) -> Unit)? = null
    private var equity = VipEquity.STORAGE

    /**
     * Entries are indexed by VipEquity.ordinal, so their order must match the enum's declaration
     * order, with one entry for every constant that is passed in.
     */
    private val equities = ArrayList<Triple<Int, String, String>>().apply {
        add(Triple(R.drawable.icon_storagespace_vip_l,"20G超大空间","当前笔记储存空间已达上限，开通会员可以专享20G超大空间"))
        add(Triple(R.drawable.icon_template_vip_l,"解锁全部模板","当前模版为会员专属模板，开通会员可以无限制使用全部模板"))
        add(Triple(R.drawable.icon_ocr_vip_l,"无限制使用OCR","当前使用次数已达上限，开通会员专享OCR功能无限制使用"))
        add(Triple(R.drawable.icon_bg_vip_l,"解锁全部纸张背景","当前所选纸张背景为会员专属，开通会员可以无限制使用纸张背景"))
        add(Triple(R.drawable.icon_enclosure_vip_l,"笔记添加数量无限制","当前笔记添加的附件已达上限，开通会员可以无限制使用添加次数"))
    }

    fun showEquity(equity: VipEquity, callback: ((result: Boolean) -> Unit)? = null) {
        // For the storage benefit, a user who is already a member gets a toast instead of the
        // dialog, and the callback is neither stored nor invoked.
        if (equity == VipEquity.STORAGE && NoteHelper.isVip()){
            TimeNoteApp.instance.showToast(context.getString(R.string.storage_limit))
            return
        }
        this.callback = callback
        this.equity = equity
        // show() must come before any binding access, because onCreate, which assigns binding,
        // runs during the first show.
        show()
        val triple = equities[equity.ordinal]
        binding.vipEquityIcon.setImageResource(triple.first)
        binding.vipEquity.text = triple.second
        binding.vipEquityDescribe.text = triple.third
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogVipEquityBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        //设置不可取消
        setCancelable(false)

        window?.setGravity(Gravity.CENTER)
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        binding.openVip.setDebounceClick {
            dismiss()
            // The stored callback is passed on so the membership screen can deliver the result.
            VipFragment.navigateToVip(navigator, equity.trigger, callback)
        }

        binding.equityClose.setDebounceClick {
            dismiss()
            callback?.invoke(false)
        }
    }
}
