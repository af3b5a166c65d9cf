/*
 * A share sheet that slides up from the bottom of the screen. showShareMenu stores a ShareCallback
 * and shows the dialog; the first show runs onCreate, which inflates the binding, sizes the window
 * and wires the buttons. Each target button dismisses the sheet, passes the choice to the
 * callback, then logs an "bijifenxiang" event with a label naming the target. The cancel button
 * only dismisses.
 */
package com.zendarel.timenote.ui.share

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendarel.base.ext.screenHeight
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.isLandscape
import com.zendarel.base.ext.isTablet
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogBottomShareBinding
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.ui.note.NoteHelper

class BottomShareMenu(private val context: FragmentActivity) :
    AppCompatDialog(context, R.style.commonDialog) {

    /**
     * Set only in onCreate, so reading it before the first show() throws.
     */
    private lateinit var binding: DialogBottomShareBinding

    /**
     * Replaced on every showShareMenu; until then it is null and every ?. call below does nothing.
     */
    private var mShareCallBack: ShareCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogBottomShareBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.setWindowAnimations(R.style.dialogAnim)
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.let {
            // On tablets the dialog only takes 60% of the screen instead of the full width
            if(context.isTablet()){
                // With a 2000 px landscape screen width, the width becomes 1200; in portrait the
                // screen height is used instead, so a height of 1600 gives 960.
                it.width = if(context.isLandscape()){
                    (context.screenWidth()*0.6).toInt()
                }else{
                    (context.screenHeight()*0.6).toInt()
                }
                it.height = WindowManager.LayoutParams.WRAP_CONTENT
            }else{
                // On phones the sheet spans the full width; on both device types the height wraps
                // the content.
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                it.height = WindowManager.LayoutParams.WRAP_CONTENT
            }

        }
        initEvent(binding)
    }

    private fun initEvent(binding: DialogBottomShareBinding) {
        // Every handler dismisses before calling the callback, so the sheet is already closing
        // when the share starts.
        binding.weixinButton.setClickListener {
            dismiss()
            mShareCallBack?.onDoShare(SHARE_MEDIA.WEIXIN)
            binding.onEventWithValue("bijifenxiang", "微信好友")
        }
        binding.wxCircleButton.setClickListener {
            dismiss()
            mShareCallBack?.onDoShare(SHARE_MEDIA.WEIXIN_CIRCLE)
            binding.onEventWithValue("bijifenxiang", "朋友圈")
        }
        binding.weiboButton.setClickListener {
            dismiss()
            mShareCallBack?.onDoShare(SHARE_MEDIA.SINA)
            binding.onEventWithValue("bijifenxiang", "微博")
        }
        binding.dingButton.setClickListener {
            dismiss()
            mShareCallBack?.onDoShare(SHARE_MEDIA.DINGTALK)
            binding.onEventWithValue("bijifenxiang", "钉钉")
        }
        binding.saveButton.setClickListener {
            dismiss()
            mShareCallBack?.onSvaeToAlbum()
            binding.onEventWithValue("bijifenxiang", "保存相册")
        }
        binding.pdfButton.setClickListener {
            dismiss()
            mShareCallBack?.onExportPdf()
            binding.onEventWithValue("bijifenxiang", "导出PDF分享")
        }
        // The VIP icon reaches the callback through onClickVip, not onDoShare.
        binding.vipIcon.setClickListener {
            dismiss()
            mShareCallBack?.onClickVip()
            binding.onEventWithValue("bijifenxiang", "会员去水印")
        }
        binding.cancelButton.setClickListener {
            dismiss()
        }
    }

    fun showShareMenu(callBack: ShareCallback) {
        mShareCallBack = callBack
        // show() must come first, because it triggers onCreate, which creates the binding used on
        // the next lines.
        show()
        // Both visibilities are recomputed on each call, so a change in VIP status shows up the
        // next time the menu opens.
        binding.nobleVipUser.setVisibleOrGone(NoteHelper.isVip())
        // The icon sits with its word in one cell: the cell comes and goes with it.
        (binding.vipIcon.parent as View).setVisibleOrGone(!NoteHelper.isVip())
    }

}
