/*
 * Runs the membership purchase page, which has price cards, a benefits grid, agreement text, a
 * payment-method choice, a buy button, and a second tab for storage-expansion packages. The
 * companion builds price cards from JSON price tables read from MMMKV, with built-in defaults, and
 * formats the buy button text. The instance code stores the tapped card's code in curSelectVip,
 * and that code is later sent to buildOrderPayParams. For the Alipay monthly subscription, openVip
 * first starts a signing step: it sets needGetAlipayAgreementResult, and onResume polls for the
 * signing result unless a KEY_ALI_PAY_SIGN result clears the flag first. navigateToVip stores a
 * callback, and onDestroyView calls it with the current VIP state.
 */
package com.zendarel.timenote.ui.mine

import unnamed.StatusBarHelper
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setTextIfNotEmpty
import com.zendarel.base.ext.setVisible
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.base.BaseFragment
import com.zendarel.timenote.databinding.FragmentVipBinding
import com.zendarel.timenote.databinding.ViewItemVipEquityBinding
import com.zendarel.timenote.databinding.ViewVipPriceBinding
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.manager.AdSparkUtil
import com.zendarel.timenote.manager.NightMode
import com.zendarel.timenote.manager.SolarManager
import com.zendarel.timenote.ui.dialog.AppIconsChooseDialog
import com.zendarel.timenote.ui.dialog.ChoosePaymentMethodDialog
import com.zendarel.timenote.ui.dialog.VipEquity
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.note.component.LinkMovements
import dagger.hilt.android.AndroidEntryPoint
import com.zendarel.base.ext.setDebounceClick
import kotlinx.coroutines.delay
import app.common.fragmentLiveData
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

@AndroidEntryPoint
class VipFragment : Hilt_VipFragment() {

    /**
     * Everything in the companion is static, so priceCode and vipResultCallback are shared by
     * every instance of this page.
     */
    companion object {
        /**
         * These five codes are the keys looked up in the price JSON tables, and they are also the
         * values curSelectVip takes on the membership tab.
         */
        const val VIP_PERMANENT = "permanent"
        const val VIP_NON_YEAR = "nonYear"
        const val VIP_NON_MONTH = "nonMonth"
        const val VIP_SUBSCRIBE_MONTH = "subscribeMonth"
        const val VIP_SUBSCRIBE_YEAR = "subscribeYear"

        // ali 签约回调结果
        const val KEY_ALI_PAY_SIGN = "key_ali_pay_sign"
        const val KEY_TRIGGER = "KEY_TRIGGER"
        /**
         * 86400 * 1000 = 86,400,000 ms, which is one day.
         */
        const val ONE_DAY_MILLIS = 86400 * 1000L
        /**
         * 7 * 86,400,000 = 604,800,000 ms, which is one week.
         */
        const val ONE_WEEK_MILLIS = 7 * 86400 * 1000L
        const val KEY_PRESENT_PRICE = "presentPrice"
        const val KEY_ORIGINAL_PRICE = "originalPrice"

        /**
         * The regular price table, keyed by membership code. Each entry has title, dayPrice,
         * originalPrice and presentPrice. It is parsed once on first access, so a value written to
         * "key_vip_membership_params" later is not picked up until the process restarts. An empty
         * stored string falls back to the embedded default.
         */
        val priceParams: JSONObject by lazy {
            var str = MMMKV.getString("key_vip_membership_params")
            if (str.isEmpty()) {
                str = "{\"subscribeYear\":{\"title\":\"连续包年\",\"dayPrice\":\"0.3元/天\",\"originalPrice\":\"¥258\",\"presentPrice\":\"198\"},\"permanent\":{\"title\":\"永久会员\",\"dayPrice\":\"2.2元/天\",\"originalPrice\":\"¥980\",\"presentPrice\":\"808\",\"specialTime\":1658806343649},\"subscribeMonth\":{\"title\":\"连续包月\",\"dayPrice\":\"0.9元/天\",\"originalPrice\":\"¥50\",\"presentPrice\":\"28\"},\"nonYear\":{\"title\":\"年会员\",\"dayPrice\":\"0.6元/天\",\"originalPrice\":\"¥125\",\"presentPrice\":\"68\"}}"
            }
            JSONObject(str)
        }

        /**
         * The limited-time price table, which has the same shape as priceParams. addPriceItem
         * reads it only when isLimitTime is true. It is also cached on first access, with the same
         * empty-string fallback.
         */
        val activityPriceParams: JSONObject by lazy {
            var str = MMMKV.getString("key_vip_activity_params")
            if (str.isEmpty()) {
                str = "{\"subscribeYear\":{\"title\":\"连续包年\",\"dayPrice\":\"0.3元/天\",\"originalPrice\":\"¥258\",\"presentPrice\":\"198\"},\"permanent\":{\"title\":\"永久会员\",\"dayPrice\":\"1.5元/天\",\"originalPrice\":\"¥980\",\"presentPrice\":\"598\",\"specialTime\":1658806343649},\"subscribeMonth\":{\"title\":\"连续包月\",\"dayPrice\":\"0.9元/天\",\"originalPrice\":\"¥50\",\"presentPrice\":\"28\"},\"nonYear\":{\"title\":\"年会员\",\"dayPrice\":\"0.3元/天\",\"originalPrice\":\"¥280\",\"presentPrice\":\"88\"}}"
            }
            JSONObject(str)
        }

        /**
         * Set by navigateToVip and invoked in onDestroyView. Because it is static, the callback
         * registered most recently is the one that fires.
         */
        private var vipResultCallback: ((isBuy: Boolean) -> Unit)? = null

        /**
         * Builds the agreement line by applying clickable spans at fixed character offsets within
         * the R.string.vip_agree_policy text.
         */
        fun buildAgreementText(
            context: FragmentActivity,
            mNavigation: NavController
        ): SpannableStringBuilder {
            val text = SpannableStringBuilder()
            text.append(context.resources.getString(R.string.vip_agree_policy))
            // The offsets (7–21, 21–31, 32–40, 41–49, 49–55, 56–61) must match the resource text.
            // If the string is shorter than 61 characters, setSpan throws
            // IndexOutOfBoundsException.
            text.setSpan(com.zendarel.timenote.ui.mine.AutoRenewAgreementSpan(context, text), 7, 21, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            text.setSpan(com.zendarel.timenote.ui.mine.PrivacyPolicySpan(context, text), 21, 31, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            text.setSpan(com.zendarel.timenote.ui.mine.MemberServiceSpan(context, text), 32, 40, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            text.setSpan(com.zendarel.timenote.ui.mine.PurchaseRulesSpan(context, text), 41, 49, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            text.setSpan(com.zendarel.timenote.ui.mine.VipSubscriptSpan(context, mNavigation), 49, 55, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            text.setSpan(com.zendarel.timenote.ui.mine.ContactServiceSpan(context, mNavigation), 56, 61, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            return text
        }

        /**
         * Wraps the first six characters of R.string.vip_service_policy in one clickable span. The
         * string must be at least six characters long.
         */
        fun buildServicePolicyText(context: Context): SpannableStringBuilder {
            val text = SpannableStringBuilder()
            text.append(context.resources.getString(R.string.vip_service_policy))
            text.setSpan(com.zendarel.timenote.ui.mine.MemberServiceContextSpan(context, text), 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            return text
        }

        // 会员页面跳转入口
        fun navigateToVip(
            navigator: NavController,
            trigger: String,
            callback: ((isBuy: Boolean) -> Unit)? = null
        ) {
            // The callback is stored before navigation, so it is also kept when the user is sent
            // to login instead.
            vipResultCallback = callback
            val args = Bundle()
            // Logged-out users go to the login screen with key_form 2 and the trigger. Logged-in
            // users go straight to this page, which reads the trigger back through KEY_TRIGGER.
            if (!NoteHelper.isLoggedIn()) {
                args.putInt("key_form", 2)
                args.putString(KEY_TRIGGER, trigger)
                navigator.navigate(R.id.loginFragment, args)

            } else {
                args.putString(KEY_TRIGGER, trigger)
                navigator.navigate(R.id.vipFragment, args)
            }
        }

        /**
         * The price string last shown on the buy button. The purchase upload parses it to an Int
         * and uses 0 when it is not numeric.
         */
        var priceCode = "98" // 当前购买的价格code

        /**
         * 设置购买按钮文字
         */
        fun setBuyButtonText(
            buyButton: TextView,
            price: String,
            originalPrice: String,
            isLimitTime: Boolean = false
        ) {
            // Records the displayed price so the purchase upload later reports the same value the
            // user saw.
            priceCode = price
            val text = SpannableStringBuilder()

            // Existing VIPs see the renewal label, except when isLimitTime is true, which forces
            // the open label. The storage tab always passes true.
            val openText =
                if (NoteHelper.isVip() && !isLimitTime) {
                    SpannableStringBuilder(TimeNoteApp.appContext.resources.getString(R.string.vip_renewal))
                } else {
                    SpannableStringBuilder(TimeNoteApp.appContext.resources.getString(R.string.open_vip))
                }
            openText.setSpan(StyleSpan(Typeface.BOLD), 0, openText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.append(openText)
            // Example: price "198" and originalPrice "¥258" give the open label, then "\t ¥" at
            // 12sp, then bold "198" at 18sp, then "\t\t¥258" at 12sp.
            val yuanText = SpannableStringBuilder("\t ¥")
            yuanText.setSpan(AbsoluteSizeSpan(12, true), 0, yuanText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.append(yuanText)
            val priceText = SpannableStringBuilder(price)
            priceText.setSpan(AbsoluteSizeSpan(18, true), 0, priceText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            priceText.setSpan(StyleSpan(Typeface.BOLD), 0, priceText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.append(priceText)
            // An empty originalPrice, as the storage tab passes, leaves out the struck-through
            // part entirely.
            if (originalPrice.isNotEmpty()) {
                val originalPriceText = SpannableStringBuilder("\t\t$originalPrice")
                originalPriceText.setSpan(
                    AbsoluteSizeSpan(12, true),
                    0,
                    originalPriceText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Starting the strikethrough at index 2 skips the two leading tabs, so only the
                // "¥258" part is crossed out.
                originalPriceText.setSpan(
                    StrikethroughSpan(),
                    2,
                    originalPriceText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                text.append(originalPriceText)
            }
            buyButton.text = text
        }

        /**
         * Adds one card per code in the fixed order permanent, non-year, subscribe-year,
         * subscribe-month. Cards are appended to vipPriceLayout, so callers must clear it before
         * calling again.
         */
        fun setVipPriceView(
            vipPriceLayout: ViewGroup,
            isLimitTime: Boolean = false,
            callback: (codeType: String, presentPrice: String, originalPrice: String) -> Unit
        ) {
            // Only the permanent card is marked selected here, which matches the permanent prices
            // that the instance method puts on the button.
            addPriceItem(isLimitTime, vipPriceLayout, callback, VIP_PERMANENT)
            addPriceItem(isLimitTime, vipPriceLayout, callback, VIP_NON_YEAR)
            addPriceItem(isLimitTime, vipPriceLayout, callback, VIP_SUBSCRIBE_YEAR)
            addPriceItem(isLimitTime, vipPriceLayout, callback, VIP_SUBSCRIBE_MONTH)
        }

        private fun addPriceItem(
            isLimitTime: Boolean,
            vipPriceLayout: ViewGroup,
            callback: (codeType: String, presentPrice: String, originalPrice: String) -> Unit,
            codeType: String
        ) {
            // optJSONObject returns null for a missing code, so a code absent from the chosen
            // table produces no card rather than an error.
            val priceParams =
                if (isLimitTime) activityPriceParams.optJSONObject(codeType) else priceParams.optJSONObject(codeType)
            if (priceParams != null) {
                // Passing true as the attach flag adds the card to vipPriceLayout immediately.
                val itemBinding = ViewVipPriceBinding.inflate(
                    LayoutInflater.from(vipPriceLayout.context),
                    vipPriceLayout,
                    true
                )
                //默认选中 终身会员
                if (codeType == VIP_PERMANENT) {
                    itemBinding.root.isSelected = true
                    itemBinding.timedSpecials.setVisible()
                }
                val title = priceParams.optString("title")
                itemBinding.vipTitle.setTextIfNotEmpty(title)
                val presentPrice = priceParams.optString(KEY_PRESENT_PRICE)
                itemBinding.vipPrice.setTextIfNotEmpty(presentPrice)
                val originalPrice = priceParams.optString(KEY_ORIGINAL_PRICE)
                itemBinding.vipOriPrice.setTextIfNotEmpty(originalPrice)
                val dayPrice = priceParams.optString("dayPrice")
                itemBinding.vipDayPrice.setTextIfNotEmpty(dayPrice)
                // A tap reports the card's own code and prices and then updates the selection, so
                // the caller sees the new choice even before the highlight moves.
                itemBinding.root.setClickListener {
                    callback(codeType, presentPrice, originalPrice)
                    this.selectOnlyChild(vipPriceLayout)
                }
            }
        }

        /**
         * Selects only the receiver view and clears the selected state of every other child of the
         * layout.
         */
        private fun View.selectOnlyChild(vipPriceLayout: ViewGroup) {
            for (child in vipPriceLayout.children) {
                child.isSelected = child == this
            }
        }

        private class AutoRenewAgreementSpan(
            context: FragmentActivity,
            text: SpannableStringBuilder
        ) : ClickableSpan() {
            override fun onClick(widget: View) {
            }
        }

        private class PrivacyPolicySpan(
            context: FragmentActivity,
            text: SpannableStringBuilder
        ) : ClickableSpan() {
            override fun onClick(widget: View) {
            }
        }

        private class MemberServiceSpan(
            context: FragmentActivity,
            text: SpannableStringBuilder
        ) : ClickableSpan() {
            override fun onClick(widget: View) {
            }
        }

        private class PurchaseRulesSpan(
            context: FragmentActivity,
            text: SpannableStringBuilder
        ) : ClickableSpan() {
            override fun onClick(widget: View) {
            }
        }

        private class VipSubscriptSpan(
            context: FragmentActivity,
            mNavigation: NavController
        ) : ClickableSpan() {
            override fun onClick(widget: View) {
            }
        }

        private class ContactServiceSpan(
            context: FragmentActivity,
            mNavigation: NavController
        ) : ClickableSpan() {
            override fun onClick(widget: View) {
            }
        }

        private class MemberServiceContextSpan(
            context: Context,
            text: SpannableStringBuilder
        ) : ClickableSpan() {
            override fun onClick(widget: View) {
            }
        }
    }

    /**
     * Assigned in onCreateView. Every other method depends on it having been inflated first.
     */
    private lateinit var binding: FragmentVipBinding

    private val viewModel: VipViewModel by viewModels()

    /**
     * Both dialogs are created on first use because requireContext() only works once the fragment
     * is attached.
     */
    private val choosePaymentMethodDialog: ChoosePaymentMethodDialog by lazy {
        ChoosePaymentMethodDialog(requireContext())
    }
    private val vipLogoDialog: AppIconsChooseDialog by lazy {
        AppIconsChooseDialog(requireContext())
    }

    /**
     * An empty string is used when no trigger argument was passed. The value is sent to the view
     * model calls and the open-count event.
     */
    private val trigger by lazy {
        arguments?.getString(KEY_TRIGGER).orEmpty()
    }

    /**
     * The package code sent to buildOrderPayParams. It is one of the VIP_* codes on the membership
     * tab and one of extra1 to extra3 on the storage tab, and it starts as permanent to match the
     * preselected card.
     */
    private var curSelectVip = VIP_PERMANENT
    /**
     * Set when Alipay signing starts, and cleared either by the KEY_ALI_PAY_SIGN result or by the
     * delayed check in onResume. This ensures the signing result is queried at most once per
     * signing attempt.
     */
    private var needGetAlipayAgreementResult = false
    /**
     * The purchase source label sent with the purchase upload. It stays empty until a price tab is
     * clicked.
     */
    private var buySource = ""

    /**
     * Each entry holds a drawable id and a label. Its position must line up with
     * VipEquity.values(), because a click opens the enum constant at the same index, and an entry
     * beyond the enum's size would throw on click.
     */
    private val VIP_EQUITIES = arrayOf(
        arrayOf(R.drawable.icon_storagespace_vip, "超大空间"),
        arrayOf(R.drawable.icon_custom_vip, "自定义模板"),
        arrayOf(R.drawable.icon_template_vip, "无限模板"),
        arrayOf(R.drawable.icon_bg_vip, "背景无上限"),
        arrayOf(R.drawable.icon_enclosure_vip, "无限附件"),
        arrayOf(R.drawable.icon_annex_vip, "海量附件体积"),
        arrayOf(R.drawable.icon_watermark_vip, "分享去水印"),
        arrayOf(R.drawable.icon_logo_vip, "专属LOGO"),
        arrayOf(R.drawable.icon_form_vip, "表格无限制"),
        arrayOf(R.drawable.icon_ad_vip_l, "会员免广告"),
        arrayOf(R.drawable.icon_password_vip, "密码保护"),
        arrayOf(R.drawable.icon_ocr_vip, "无限OCR"),
        arrayOf(R.drawable.icon_skin_vip_l, "主题皮肤"),
        arrayOf(R.drawable.icon_200m_vip, "单篇笔记存储"),
        arrayOf(R.drawable.icon_type_vip, "精选字体")
    )

    /**
     * A per-fragment yyyy-MM-dd formatter, created on first use.
     */
    internal val timeSimpleFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    }

    /**
     * 初始化界面
     */
    private fun initView(binding: FragmentVipBinding) {
        // Price cards are built before the benefits so that the buy button already shows the
        // permanent price when the page first appears.
        setVipPriceView(binding)
        binding.aliPay.isSelected = true
        // Only non-VIPs get the membership tab selected and brought to the front here.
        if (!NoteHelper.isVip()) {
            binding.priceTabVip.isSelected = true
            binding.priceTabVipLayout.bringToFront()
        }
        // 设置会员权益
        VIP_EQUITIES.forEachIndexed { index, equity ->
            val itemBinding =
                ViewItemVipEquityBinding.inflate(layoutInflater, binding.vipEquities, true)
            itemBinding.icon.setImageResource(equity[0] as Int)
            itemBinding.equity.text = equity[1] as String
            itemBinding.root.setDebounceClick(500L) {
                VipWindowFragment.navigateTo(mNavigation, VipEquity.values()[index], true)
            }
        }
        //会员权益查看更多高度计算
        binding.vipEquities.post {
            debugTagged("vipEquities", "height:${binding.vipEquities.height}")
            if (NoteHelper.isVip()) {
                val user = NoteHelper.getCurrentUser()
                if (user != null && user.memEndTs == 0L) {
                }
            }
            // Example: if the grid is 800 px tall, a quarter is 200, and the grid is collapsed to
            // 400, which is half its height.
            val height = binding.vipEquities.height / 4
            binding.vipEquities.layoutParams.height = height * 2
            binding.vipEquities.requestLayout()
            // If the scroll content minus one quarter would be shorter than the container, the
            // spacer is grown to close the gap. For example, with container 1800, scroll 1700 and
            // quarter 200: 1500 < 1800, so the spacer becomes 1800 − 1700 + 200 + 2 = 302.
            if (binding.scrollContainer.height - height < binding.container.height) {
                binding.spaceHeight.layoutParams.height =
                    binding.container.height - binding.scrollContainer.height + height + 2
                binding.spaceHeight.requestLayout()
            }
        }
        // Expands the grid back to its full height and hides the button, so it works only once per
        // view.
        binding.viewDetail.setClickListener {
            binding.vipEquities.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.vipEquities.requestLayout()
            binding.viewDetail.setGone()
        }

        // Without a movement method, the clickable spans in the agreement text would not receive
        // taps. The transparent highlight hides the tap background.
        binding.agreePolicy.movementMethod = LinkMovements.getInstance()
        binding.agreePolicy.highlightColor = Color.TRANSPARENT
        binding.agreePolicy.text =
            buildAgreementText(mActivity!!, mNavigation)
        binding.agreePolicy2.movementMethod = LinkMovements.getInstance()
        binding.agreePolicy2.highlightColor = Color.TRANSPARENT
        binding.agreePolicy2.text = buildServicePolicyText(mActivity!!)
    }

    /**
     * 自己选择会员，购买方式选择界面
     * @param binding FragmentVipBinding
     */
    private fun setVipPriceView(binding: FragmentVipBinding) {
        // The lambda's binding parameter shadows the field. Both refer to the same binding when
        // the method is called from initView or the tab listener.
        VipFragment.setVipPriceView(binding.vipPrice) { _codeType, _presentPrice, _originalPrice ->
            curSelectVip = _codeType
            setBuyButtonText(this.binding.openVip, _presentPrice, _originalPrice, false)
            when (curSelectVip) {
                VIP_PERMANENT -> {
                    this.binding.tipPreferential.setImageResource(R.drawable.pic_youhui_vip_900)
                }
                VIP_NON_YEAR -> {
                    this.binding.tipPreferential.setImageResource(R.drawable.pic_youhui_vip_90)
                }
                VIP_SUBSCRIBE_YEAR -> {
                    this.binding.tipPreferential.setImageResource(R.drawable.pic_youhui_vip_110)
                    binding.aliPay.isSelected = true
                    binding.wxPay.isSelected = false
                    binding.tvVipPriceDesc.text =
                        "到期后以￥$_presentPrice/年的价格续费，可随时在续费管理中关闭"
                }
                VIP_SUBSCRIBE_MONTH -> {
                    this.binding.tipPreferential.setImageResource(R.drawable.pic_youhui_vip_25)
                    binding.aliPay.isSelected = true
                    binding.wxPay.isSelected = false
                    binding.tvVipPriceDesc.text =
                        "到期后以￥$_presentPrice/月的价格续费，可随时在续费管理中关闭"
                }
            }
            // Every membership code reaches this branch, so the preferential image is shown for
            // all four plans.
            val isShowTip = when (curSelectVip) {
                VIP_PERMANENT, VIP_NON_YEAR, VIP_SUBSCRIBE_YEAR, VIP_SUBSCRIBE_MONTH -> true
                else -> false
            }
            this.binding.tipPreferential.setVisibleOrGone(isShowTip)

            val showPriceDes = curSelectVip == VIP_SUBSCRIBE_MONTH || curSelectVip == VIP_SUBSCRIBE_YEAR
            binding.wxPay.setVisibleOrGone(!showPriceDes)
            binding.tvVipPriceDesc.setVisibleOrGone(showPriceDes)
        }
        // After a rebuild, the button is reset to the default permanent prices, matching the
        // preselected card. These come from the regular table, not the limited-time one.
        val object1 = priceParams.optJSONObject(VIP_PERMANENT)
        val presentPrice = object1.optString(KEY_PRESENT_PRICE)
        val originalPrice = object1.optString(KEY_ORIGINAL_PRICE)
        setBuyButtonText(this.binding.openVip, presentPrice, originalPrice, false)
    }

    /**
     * 扩容价格显示
     * extra3 优先显示
     */
    internal fun setSpacePriceView(binding: FragmentVipBinding) {
        // Switches the purchase target to the largest storage package, matching the card
        // preselected in addSpacePriceItem, and removes the membership cards and renewal text.
        curSelectVip = "extra3"
        binding.vipPrice.removeAllViews()
        binding.tvVipPriceDesc.setGone()

        addSpacePriceViews(binding.vipPrice) { _codeType, _presentPrice ->
            curSelectVip = _codeType
            setBuyButtonText(this.binding.openVip, _presentPrice, "", true)
            // No storage code equals VIP_PERMANENT, so tapping a storage card hides the
            // preferential image. WeChat Pay is shown again because storage packages are not
            // subscriptions.
            this.binding.tipPreferential.setVisibleOrGone(_codeType == VIP_PERMANENT)
            binding.wxPay.setVisibleOrGone(true)
        }
    }

    /**
     * 添加扩容价格的 view
     * @param priceLayout ViewGroup
     * @param callback Function2<String, String, Unit>
     */
    private fun addSpacePriceViews(
        priceLayout: ViewGroup,
        callback: (priceType: String, price: String) -> Unit
    ) {
        // Selects only the tapped card, mirroring selectOnlyChild in the companion.
        fun selectChildView(view: View) {
            for (child in priceLayout.children) {
                child.isSelected = child == view
            }
        }

        fun addSpacePriceItem(codeType: String) {
            // The storage price table is read and parsed again for each card. An empty stored
            // value falls back to the embedded three-package default, keyed extra1 to extra3 with
            // originalPrice, presentPrice and size.
            val storageParams = MMMKV.getString("key_vip_storage_params").let { should ->
                if (should.isEmpty()) {
                    //default
                    "{\"extra1\":{\"originalPrice\":\"¥40\",\"presentPrice\":\"25\",\"size\":\"10G\"},\"extra2\":{\"originalPrice\":\"¥80\",\"presentPrice\":\"40\",\"size\":\"20G\"},\"extra3\":{\"originalPrice\":\"¥120\",\"presentPrice\":\"50\",\"size\":\"30G\"}}"
                } else should
            }
            val priceParams = JSONObject(storageParams).optJSONObject(codeType)

            val itemBinding = ViewVipPriceBinding.inflate(
                LayoutInflater.from(priceLayout.context),
                priceLayout,
                true
            )
            // Storage cards hide the per-day price line. The dayPrice lookup below is still
            // applied to the hidden view.
            itemBinding.vipDayPrice.setGone()
            val presentPrice = priceParams.optString(KEY_PRESENT_PRICE)
            //默认选中
            if (codeType == "extra3") {
                itemBinding.root.isSelected = true
                itemBinding.timedSpecials.setVisible()
                setBuyButtonText(binding.openVip, presentPrice, "", true)
            }
            val spaceSize = priceParams.optString("size")
            itemBinding.vipTitle.setTextIfNotEmpty("${spaceSize}空间")

            itemBinding.vipPrice.setTextIfNotEmpty(presentPrice)
            val originalPrice = priceParams.optString(KEY_ORIGINAL_PRICE)
            itemBinding.vipOriPrice.setTextIfNotEmpty(originalPrice)
            val dayPrice = priceParams.optString("dayPrice")
            itemBinding.vipDayPrice.setTextIfNotEmpty(dayPrice)
            itemBinding.root.setClickListener {
                callback(codeType, presentPrice)
                selectChildView(this)
            }
        }

        // Cards are added from largest to smallest, so extra3 becomes child 0 and its measured
        // width is used for the gap.
        addSpacePriceItem("extra3")
        addSpacePriceItem("extra2")
        addSpacePriceItem("extra1")
        // 三个价格项均分剩余宽度作为左右间距
        priceLayout.postDelayed({
            // Six margins are shared across three cards. For example, width 1080 and card width
            // 300 give (1080 − 900) / 6 = 30 px on each side.
            val gap = (priceLayout.width - priceLayout.getChildAt(0).width * 3) / 6
            for (child in priceLayout.children) {
                val params = child.layoutParams as LinearLayout.LayoutParams
                params.marginStart = gap
                params.marginEnd = gap
                child.layoutParams = params
                child.requestLayout()
            }
            priceLayout.requestLayout()
        }, 0)
    }

    @SuppressLint("SetTextI18n")
    override fun initFragment() {
        // initView must run first, because the observers below update views that it sets up.
        initView(binding)
        // Each user-info update hides the purchase spinner and then hands the data to
        // VipUserInfoHandler.
        viewModel.userInfoFlow.observe(viewLifecycleOwner) {
            binding.buyLoading.setGone()
            VipUserInfoHandler(binding, this)(it)
        }

        binding.closePage.setClickListener { mNavigation.popBackStack() }
        binding.aliPay.setClickListener(AliPayClickHandler(binding))
        binding.wxPay.setClickListener(WxPayClickHandler(binding))
        binding.agreeSel.setClickListener {
            if (!this.isSelected) {
                binding.agreeSel.isSelected = true
                binding.openVip.setVisibleOrGone(true)
            }
        }
        // Nothing happens until the agreement box is selected.
        binding.openVip.setClickListener {
            if (binding.agreeSel.isSelected) {
                // A monthly subscription without an existing auto-renew signing first starts the
                // Alipay signing flow and places no order. The flag makes onResume ask for the
                // signing result afterwards.
                if (curSelectVip == VIP_SUBSCRIBE_MONTH) {
                    if (!NoteHelper.hasVipAutoRenewSigning()) {
                        needGetAlipayAgreementResult = true
                        viewModel.alipayFreeCheckSecret(trigger)
                        return@setClickListener
                    }
                }
                binding.buyLoading.setVisibleOrGone(true)
                // The boolean argument says whether WeChat Pay is selected. The third argument is
                // the literal string "false".
                viewModel.buildOrderPayParams(
                    curSelectVip,
                    binding.wxPay.isSelected,
                    false.toString(),
                    trigger
                )
            }
        }
        binding.userProfile.setClickListener {
            if (!NoteHelper.isLoggedIn()) {
                mNavigation.navigate(R.id.loginFragment)
            }
        }

        // Switching back to the membership tab rebuilds the membership cards from scratch and
        // resets the selection to permanent.
        binding.priceTabVip.setClickListener {
            if (!binding.priceTabVip.isSelected) {
                binding.priceTabVip.isSelected = true
                binding.priceTabSpace.isSelected = false
                binding.priceTabVipLayout.bringToFront()
                binding.vipPrice.isSelected = true
                binding.vipPrice.removeAllViews()
                setVipPriceView(binding)
                buySource = "会员首页"
            }
        }
        binding.priceTabSpace.setClickListener {
            if (!binding.priceTabSpace.isSelected) {
                binding.priceTabSpace.isSelected = true
                binding.priceTabVip.isSelected = false
                binding.priceTabSpaceLayout.bringToFront()
                binding.vipPrice.isSelected = true
                setSpacePriceView(binding)
                buySource = "云空间弹窗"
            }
        }

        // This handler receives the purchase result code, where 0 means success. It is observed
        // with the fragment as owner rather than the view lifecycle.
        fragmentLiveData<Int>("key_vip_buy").observe(this, { buyCode: Int? ->
            if (VipWindowFragment.isVipShowing()) {
                return@observe
            }
            if (buyCode != 0) {
                binding.buyLoading.setGone()
                onEventWithValue("huiyuangoumai", "购买失败")
                return@observe
            }
            val payType = if (binding.wxPay.isSelected) "微信" else "支付宝"
            // 上传
            AdSparkUtil.uploadPurchase(curSelectVip, payType, priceCode.toIntOrNull() ?: 0, buySource)
            // The spinner is hidden and the page popped only once the fragment is at least
            // CREATED.
            lifecycleScope.launchWhenCreated {
                binding.buyLoading.setGone()
                mNavigation.popBackStack()
            }
        })

        // A signing result arriving clears the flag, so the delayed check in onResume does not
        // query it again, and resets the buy state.
        fragmentLiveData<Boolean>(KEY_ALI_PAY_SIGN).observe(this) { result_code: Boolean? ->
            needGetAlipayAgreementResult = false
            viewModel.clearVipBuyState()
        }
        NoteHelper.incrementCumulativeBuyDialog()
        onEventWithValue("goumaikuangtanchucishi", trigger)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The status bar is switched away from dark icons while this page is shown. onDestroyView
        // restores it.
        StatusBarHelper.setStatusBarDarkTheme(mActivity!!, false)
        binding = FragmentVipBinding.inflate(inflater)
        SolarManager.trackEvent("Page_VIP_Show", bizId = "会员页")
        return binding.root
    }

    /**
     * Reports the VIP state at the time the view is destroyed, whether or not a purchase happened,
     * and restores status bar icons to suit the current night mode.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        vipResultCallback?.invoke(NoteHelper.isVip())
        StatusBarHelper.setStatusBarDarkTheme(mActivity!!, !NightMode.isSystemNightActive())
    }

    /**
     * Each resume starts a new delayed check. launchWhenResumed suspends the block while the
     * fragment is paused.
     */
    override fun onResume() {
        super.onResume()
        debugTagged("VipFragment", "onResume")
        lifecycleScope.launchWhenResumed {
            // The 3,900 ms wait gives the KEY_ALI_PAY_SIGN result time to arrive and clear the
            // flag before the result is queried here.
            delay(3900L)
            if (needGetAlipayAgreementResult) {
                needGetAlipayAgreementResult = false
                viewModel.getAlipaySigningResult()
            }
        }
    }
}
