/*
 * Shows a full-width purchase dialog for a limited-time membership offer and drives the whole buy
 * flow from it. Price tiles are built from the shared activity price config, and a tap on one
 * records the chosen price type and switches which payment rows apply. The buy button checks
 * policy agreement, then login, then starts a WeChat or Alipay purchase through the view model,
 * and the result returns through the "key_vip_buy" live data. The companion holds the auto-buy and
 * agreement flags so they survive between dialog instances, because login, the subscription page
 * and the retain dialog all dismiss this dialog and show a new one.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.setTextIfNotEmpty
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.isLandscape
import com.zendarel.base.ext.isTablet
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.screenHeight
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.base.ext.showToast
import com.zendarel.base.ext.setVisible
import app.common.fragmentLiveData
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.databinding.DialogVipLimitActivitiesSummerBinding
import com.zendarel.timenote.databinding.DialogVipLimitActivitysSummerRetainBinding
import com.zendarel.timenote.databinding.ViewVipPriceActivityBinding
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.manager.AdSparkUtil
import com.zendarel.timenote.ui.mine.LoginFragment
import com.zendarel.timenote.ui.mine.VipFragment
import com.zendarel.timenote.ui.mine.VipSubscriptFragment
import com.zendarel.timenote.ui.mine.VipViewModel
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.note.component.LinkMovements
import com.zendarel.timenote.ui.web.H5Activity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import com.zendarel.base.ext.setDebounceClick

/**
 * 暑期活动弹窗
 */
@AndroidEntryPoint
class VipUnlimitedActivityDialog : Hilt_VipUnlimitedActivityDialog() {

    /**
     * Static so the values outlive each dialog instance: a dialog recreated after login or after
     * the subscription page reads them in onViewCreated.
     */
    companion object {
        private var autoBuy: Boolean = false
        private var agreeSelected: Boolean = false

        /**
         * Every call overwrites autoBuy, so a re-show that omits the argument resets it to false.
         * Only a call with autoBuy = true makes the new dialog press the buy button on its own.
         */
        fun showDialog(
            manager: FragmentManager,
            navigation: NavController,
            autoBuy: Boolean = false
        ) {
            this.autoBuy = autoBuy
            VipUnlimitedActivityDialog().show(
                manager,
                "VipUnlimitedStorageDialog"
            )
            NoteHelper.setVipDialogShowing(true)
            NoteHelper.refreshVipState()
            // The event is logged only for shows the user will see as a prompt, not for automatic
            // purchases.
            if (!this.autoBuy) {
                onEventWithValue("goumaikuangtanchucishi", "插屏购买弹框")
            }
        }

        const val countDownTimeKey = "key_count_down_time_start"
    }

    private lateinit var binding: DialogVipLimitActivitiesSummerBinding
    private val viewModel by viewModels<VipViewModel>()

    private val vipLogoDialog: AppIconsChooseDialog by lazy {
        AppIconsChooseDialog(requireContext())
    }

    private var selectedPriceType: String = "permanent"

    private val closeDialog by lazy { VipActivityCloseDialog(parentFragmentManager) }
    private val navigation by lazy {
        Navigation.findNavController(
            TimeNoteApp.currentActivity,
            R.id.my_main_nav_host_fragment
        )
    }

    /**
     * Reads the stored deadline, or defaults to the time of first access plus 1,800,000 ms (30
     * minutes). onDismiss writes it back, so a fresh install first seen at T keeps T + 1,800,000
     * for every later show.
     */
    private val activityStartTime: Long by lazy {
        MMMKV.getValue(countDownTimeKey, System.currentTimeMillis() + 1000L * 60 * 30)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated only when the fragment already has a dialog window. Without one,
        // null is returned and binding stays uninitialised, so onViewCreated must not run in that
        // case.
        dialog?.window?.also {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            setStyle(R.style.commonDialog, 0)
            isCancelable = false
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.setGravity(Gravity.CENTER)
            it.statusBarColor = Color.TRANSPARENT
            // Cutout mode exists from API 28, so older devices skip it.
            if (Build.VERSION.SDK_INT >= 28) {
                it.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            it.attributes.let { attr ->
                attr.width = WindowManager.LayoutParams.MATCH_PARENT
                attr.height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            binding = DialogVipLimitActivitiesSummerBinding.inflate(inflater, container, false)
            return binding.root
        }
        return null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reading the lazy value here can be its first evaluation, which fixes the default
        // deadline at dismiss time.
        MMMKV.setValue(countDownTimeKey, activityStartTime)
    }

    override fun onStart() {
        super.onStart()
        context?.also {
            // Tablets get a fixed box based on the short screen edge. For example, a portrait
            // tablet 1600 px wide gets 960 × 1600 px.
            if (it.isTablet()) {
                // 平板：宽为所选边长的0.6倍，高为该边长
                val size = if (requireContext().isLandscape())
                    requireContext().screenHeight() else
                    requireContext().screenWidth()
                dialog?.window?.setLayout((size * 0.6).toInt(), size)
            } else {
                // 手机宽度铺满
                dialog?.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Touching the delegate creates the view model now, before any click needs it.
        viewModel
        NoteHelper.setVipDialogShowing(true)
        // Subscription tiles reveal the WeChat row and force Alipay as the selected method. Other
        // tiles hide the WeChat row but leave the current selection alone.
        bindPriceViews(binding.vipPrice) { priceType, price, originPrice ->
            selectedPriceType = priceType
            val isYear = priceType == "subscribeYear" || priceType == "subscribeMonth"
            binding.vipPayWx.setVisibleOrGone(isYear)
            if (isYear) {
                binding.vipPayAlipay.performClick()
            }
        }
        // A movement method is required for the clickable policy spans to receive taps. The
        // transparent highlight hides the tap flash.
        binding.agreePolicy.movementMethod = LinkMovements.getInstance()
        binding.agreePolicy.highlightColor = Color.TRANSPARENT
        binding.agreePolicy.text = getUserPolicySpan(TimeNoteApp.currentActivity, navigation)

        binding.agreeSel.setClickListener {
            binding.agreeSel.isSelected = !binding.agreeSel.isSelected
            agreeSelected = binding.agreeSel.isSelected
        }
        // Restores the agreement tick from the static flag, so a dialog reshown after the
        // subscription page keeps the user's choice.
        binding.agreeSel.isSelected = agreeSelected
        // The order is fixed: agreement first, then login, then payment. The loading view appears
        // only once both checks pass.
        binding.activityBuy.setClickListener {
            val isAgree = binding.agreeSel.isSelected
            if (!isAgree) {
                TimeNoteApp.appContext.showToast("需要同意协议")
                return@setClickListener
            }
            if (!NoteHelper.isLoggedIn()) {
                // The value 5 is passed under "key_form" to the login screen and is not read in
                // this dialog.
                val bundle = Bundle().apply {
                    putInt("key_form", 5)
                }
                navigation.navigate(R.id.loginFragment, bundle)
                // 登录完成后弹出暑期购买弹框
                LoginFragment.setOnLoginSuccess {
                    showDialog(
                        TimeNoteApp.currentActivity.supportFragmentManager,
                        navigation
                    )
                    LoginFragment.setOnLoginSuccess(null)
                }
                dismiss()
                return@setClickListener
            }
            binding.buyLoading.setVisible()
            // The payment method is inferred from which selection indicator is visible, not from a
            // stored field.
            if (binding.vipPayWxSelect.visibility == View.VISIBLE) {
                viewModel.buyVip(
                    "wxpay", selectedPriceType,
                    "插屏购买弹框", "neigoukey"
                )
            } else {
                viewModel.buyVip(
                    "alipay", selectedPriceType,
                    "插屏购买弹框", "neigoukey"
                )
            }
        }
        // Runs after the buy listener is attached but before the payment toggles are wired.
        if (autoBuy) {
            binding.activityBuy.performClick()
        }
        binding.vipPayAlipay.setDebounceClick(200) {
            binding.vipPayWxSelect.setGone()
            binding.vipPayAlipaySelect.setVisible()
        }
        binding.vipPayWx.setDebounceClick(200) {
            binding.vipPayWxSelect.setVisible()
            binding.vipPayAlipaySelect.setGone()
        }
        binding.activityClose.setClickListener {
            dismiss()
            closeDialog.show()
        }
        // A result of 0 means success, and any other value or null counts as failure.
        fragmentLiveData<Int>("key_vip_buy").observe(this, ::onBuyResult)
    }

    private fun onBuyResult(result: Int?) {
        if (result == 0) {
            // The channel is read from the same indicator used when the purchase started.
            val payType = if (binding.vipPayWxSelect.visibility == View.VISIBLE)
                "微信" else "支付宝"
            AdSparkUtil.uploadPurchase(
                "permanent", payType, VipFragment.priceCode.toIntOrNull() ?: 0,
                "插屏购买弹框"
            )
            // Waits two seconds before refreshing user info. The dialog is dismissed and loading
            // hidden only when that refresh returns, and the icon chooser opens only if it reports
            // 0.
            lifecycleScope.launchWhenCreated {
                delay(2000)
                viewModel.getUserInfo("permanent") {
                    dismiss()
                    binding.buyLoading.setGone()
                    if (it == 0) vipLogoDialog.show()
                }
            }
        } else {
            binding.buyLoading.setGone()
            onEventWithValue("huiyuangoumai", "购买失败")
        }
    }

    /**
     * 绑定价格
     */
    private fun bindPriceViews(
        linearLayout: ViewGroup,
        onClick: (
            priceType: String, price: String, originPrice: String
        ) -> Unit
    ) {
        // Tiles are appended in this order. A type missing from the config is skipped by
        // addPriceItem, so the row can hold zero to five tiles.
        addPriceItem(linearLayout, onClick, "permanent")
        addPriceItem(linearLayout, onClick, "subscribeMonth")
        addPriceItem(linearLayout, onClick, "subscribeYear")
        addPriceItem(linearLayout, onClick, "nonMonth")
        addPriceItem(linearLayout, onClick, "nonYear")
    }

    private fun addPriceItem(
        parent: ViewGroup,
        onClick: (priceType: String, price: String, originPrice: String) -> Unit,
        priceType: String,
    ) {
        val priceConfig = VipFragment.activityPriceParams
        // optJSONObject returns null for an absent or non-object entry, which ends this call
        // without adding a view.
        val priceItem = priceConfig.optJSONObject(priceType) ?: return
        val priceBinding = ViewVipPriceActivityBinding.inflate(
            LayoutInflater.from(parent.context), parent, true
        )
        // The permanent tile starts selected with its special badge, matching the initial
        // selectedPriceType of "permanent".
        if (priceType == "permanent") {
            priceBinding.root.isSelected = true
            priceBinding.timedSpecials.setVisible()
        }
        // optString yields an empty string for missing keys, and all four fields read here rely on
        // that.
        val title = priceItem.optString("title")
        priceBinding.vipTitle.setTextIfNotEmpty(title)
        val price = priceItem.optString("presentPrice")
        priceBinding.vipPrice.setTextIfNotEmpty(price)
        val originPrice = priceItem.optString("originalPrice")
        priceBinding.vipOriPrice.setTextIfNotEmpty(originPrice)
        val dayPrice = priceItem.optString("dayPrice")
        priceBinding.vipDayPrice.setVisibleOrGone(dayPrice.isEmpty())
        priceBinding.vipDayPrice.setTextIfNotEmpty(dayPrice)
        // Tapping a tile reports its type and prices to the callback, then updates selection flags
        // across every child of the row.
        priceBinding.root.setClickListener {
            onClick(priceType, price, originPrice)
            parent.children.forEach { item -> item.isSelected = item == this }
        }
    }

    /**
     * Builds the agreement text with six clickable ranges at fixed character offsets into
     * R.string.vip_agree_policy. Any edit to that string's text or length must move these offsets
     * too. Each range uses the shared blue colour without an underline.
     */
    fun getUserPolicySpan(
        context: FragmentActivity,
        mNavigation: NavController
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        builder.append(
            context.resources.getString(R.string.vip_agree_policy)
        )
        val pactSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens the web page titled with the characters at offsets 7 to 21.
                H5Activity.start(
                    context, "http://privacy.app.example/note/zidongxufei.html",
                    builder.subSequence(7, 21).toString()
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.blue5B)
                ds.isUnderlineText = false
            }
        }
        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start offset join the span, while
        // text at the end offset does not.
        builder.setSpan(pactSpan, 7, 21, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        //隐私协议
        val privacySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                H5Activity.start(
                    context, "http://privacy.app.example/note/yinsixieyi.html",
                    builder.subSequence(21, 31).toString()
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.blue5B)
                ds.isUnderlineText = false
            }
        }
        builder.setSpan(privacySpan, 21, 31, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val autoRenewPactSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Skips offset 31, so the character between the previous range and this one stays
                // plain.
                H5Activity.start(
                    context, "http://privacy.app.example/note/huiyuanfuwu.html",
                    builder.subSequence(32, 40).toString()
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.blue5B)
                ds.isUnderlineText = false
            }
        }
        builder.setSpan(autoRenewPactSpan, 32, 40, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        //《购买须知》
        val agreementPactSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                H5Activity.start(
                    context, "http://privacy.app.example/note/goumaixuzhi.html",
                    builder.subSequence(41, 49).toString()
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.blue5B)
                ds.isUnderlineText = false
            }
        }
        builder.setSpan(agreementPactSpan, 41, 49, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        //《连续包月协议》
        val weekSubscribePactSpan: ClickableSpan = object : ClickableSpan() {
            // Unlike the web links, this range leaves the dialog. It saves the agreement tick,
            // opens the subscription page and registers a one-shot callback that reopens the
            // dialog after subscribing, then dismisses.
            override fun onClick(widget: View) {
                mNavigation.navigate(R.id.vipSubscriptFragment)
                agreeSelected = binding.agreeSel.isSelected
                VipSubscriptFragment.setOnSubscribed {
                    showDialog(
                        TimeNoteApp.currentActivity.supportFragmentManager,
                        navigation, false
                    )
                    VipSubscriptFragment.setOnSubscribed(null)
                }
                dismiss()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.blue5B)
                ds.isUnderlineText = false
            }
        }
        builder.setSpan(weekSubscribePactSpan, 49, 55, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val contactServicePactSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Navigates to the customer service page and leaves the dialog open.
                mNavigation.navigate(R.id.contactCustomerServiceFragment)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.blue5B)
                ds.isUnderlineText = false
            }
        }
        builder.setSpan(contactServicePactSpan, 56, 61, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return builder
    }

    /**
     * Clears the showing flag on explicit dismissal. showDialog and onViewCreated set it back to
     * true.
     */
    override fun dismiss() {
        super.dismiss()
        NoteHelper.setVipDialogShowing(false)
    }

    /**
     * A retain prompt shown when the user closes the offer. It is inner so it can reach the
     * enclosing dialog's navigation and showDialog.
     */
    inner class VipActivityCloseDialog(
        private val fragmentManager: FragmentManager
    ) : Dialog(this@VipUnlimitedActivityDialog.requireContext(), R.style.commonDialog) {

        private lateinit var binding: DialogVipLimitActivitysSummerRetainBinding

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            binding = DialogVipLimitActivitysSummerRetainBinding.inflate(
                LayoutInflater.from(context)
            )
            setContentView(binding.root)
            setCancelable(false)
            window?.setGravity(Gravity.CENTER)
            window?.attributes?.also {
                // Tablets use 65% of the short screen edge, and phones use the screen width minus
                // 70 dp.
                if (context.isTablet()) {
                    val size = if (context.isLandscape())
                        context.screenHeight() else context.screenWidth()
                    it.width = (size * 0.65).toInt()
                    it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    it.width = context.screenWidth() - 70f.dpToPx()
                    it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            // Buy again reopens the offer dialog with autoBuy false, so the user still has to
            // press buy.
            binding.buyAgain.setClickListener {
                dismiss()
                showDialog(fragmentManager, navigation)
            }
            binding.buyClose.setClickListener {
                dismiss()
            }
        }
    }
}
