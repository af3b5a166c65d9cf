/*
 * Shows a paid-membership purchase sheet that slides up over the current screen, with a swipeable
 * pager of benefit images and a list of price rows. The price rows are built from default
 * products, and a JSON list cached under "vipBuyParams" can override their text. Choosing a row
 * sets the current product id, the buy-button text and which payment options are shown. Purchase
 * and Alipay-signing results arrive through fragment-scoped live data, and a delayed check in
 * onResume queries the signing result. Companion state records whether the sheet is showing and
 * holds one close callback, which runs when the view is destroyed.
 */
package com.zendarel.timenote.ui.mine

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import com.zendarel.base.ext.setDebounceClick
import coil.load
import com.youth.banner.transformer.ScaleInTransformer
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.isLandscape
import com.zendarel.base.ext.isTablet
import com.zendarel.base.ext.safeLaunch
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setInvisibleIf
import com.zendarel.base.ext.setTextIfNotEmpty
import com.zendarel.base.ext.setVisible
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.FragmentVipWindowBinding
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
import kotlinx.coroutines.delay
import app.common.fragmentLiveData
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONArray
import org.json.JSONObject
import unnamed.StatusBarHelper

@AndroidEntryPoint
class VipWindowFragment :Hilt_VipWindowFragment() {
    /**
     * Set in onCreateView, so it is available to initFragment and every later callback.
     */
    internal lateinit var mBinding: FragmentVipWindowBinding
    internal val mViewModel: VipViewModel by viewModels()
    /**
     * Lazy, so no dialog is built until first use, and that first use needs the fragment to be
     * attached to a context.
     */
    private val mChoosePaymentMethodDialog: ChoosePaymentMethodDialog by lazy { ChoosePaymentMethodDialog(requireContext()) }
    internal val mVipLogoDialog: AppIconsChooseDialog by lazy { AppIconsChooseDialog(requireContext()) }

    /**
     * 是否需要查询支付宝签约结果
     * */
    internal var mNeedGetAlipayAgreementResult = false

    /**
     * 当前选中的商品 id
     */
    internal var mCurSelectVip = "permanent"

    /**
     * Slides the sheet down by its own height over 250 ms, the reverse of the slide-in in
     * initFragment, and leaves the screen only after the animation ends.
     */
    internal fun hidePage() {
        mBinding.rootLayout.animate()
            .translationY(mBinding.rootLayout.height.toFloat())
            .setDuration(250L)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction {
                popBackOrFinish()
            }
            .start()

    }

    private fun popBackOrFinish() {
        // If the back stack has nothing to pop, the activity is finished only when the sheet was
        // opened from the VIP page; otherwise the sheet stays in place.
        if (!mNavigation.popBackStack()) {
            //from vip
            if (mFromVipPage) {
                mActivity?.finish()
            }
        }
    }

    /**
     * Falls back to STORAGE when no trigger argument was passed, which affects both the initial
     * pager position and the analytics trigger value.
     */
    internal val mBuyTrigger: VipEquity by lazy { arguments?.getParcelable("KEY_TRIGGER") ?: VipEquity.STORAGE }
    private val mFromVipPage by lazy { arguments?.getBoolean(FROM_VIP_PAGE_KEY, false) ?: false }
    /**
     * Mutable because initView appends the activity image once for activity entries; the adapter
     * receives a copy of this list.
     */
    internal val VIP_EQUITIES = mutableListOf(
        R.drawable.vipinterest_1,
        R.drawable.vipinterest_custom,
        R.drawable.vipinterest_3,
        R.drawable.vipinterest_4,
        R.drawable.vipinterest_5,
        R.drawable.vipinterest_6,
        R.drawable.vipinterest_7,
        R.drawable.vipinterest_8,
        R.drawable.vipinterest_13,
        R.drawable.vipinterest_ad,
        R.drawable.vipinterest_11,
        R.drawable.vipinterest_2,
        R.drawable.vipinterest_skin,
        R.drawable.vipinterest_note_200m,
        R.drawable.vipinterest_type,
    )

    /**
     * 根据购买入口定位到对应的权益图
     * */
    private fun getInitialPosition(): Int {
        // Explicit indices point at drawables in VIP_EQUITIES, for example SKIN maps to 12, which
        // is vipinterest_skin. ACTIVITY takes lastIndex, which is the appended activity image,
        // because initView adds that image before this runs in its posted block.
        val position = when (mBuyTrigger) {
            VipEquity.FORM -> 8
            VipEquity.VIP , VipEquity.AD -> 9
            VipEquity.SECURITY -> 10
            VipEquity.OCR -> 11
            VipEquity.SKIN -> 12
            VipEquity.NOTE_SIZE -> 13
            VipEquity.TYPE_FACE -> 14
            VipEquity.ACTIVITY -> VIP_EQUITIES.lastIndex
            else -> mBuyTrigger.ordinal
        }
        // Other triggers use their ordinal, clamped to the list, so an ordinal of 20 with 15
        // images lands on index 14.
        return position.coerceIn(0, VIP_EQUITIES.lastIndex)
    }

    /**
     * Each page is an ImageView inside a FrameLayout; on activity entries the last page gets a
     * distinct view type so it can also carry the countdown overlay.
     */
    inner class BannerImageAdapter2(private val pictures: MutableList<Int>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = pictures.size
        override fun getItemViewType(position: Int): Int {
            // Only the final position of an activity entry is a countdown page, and that page
            // holds the appended activity image.
            return if (isActivityVip() && position == pictures.size - 1) {
                COUNT_DOWN_VIEW_TYPE
            } else {
                super.getItemViewType(position)
            }
        }

        private val COUNT_DOWN_VIEW_TYPE = 99
        /**
         * The holder keeps the inner ImageView because itemView is the wrapping container.
         */
        inner class  ImageVH(val imageView: ImageView, container: ViewGroup) : RecyclerView.ViewHolder(container) {
            fun bindImage(position: Int){
                // The activity page loads a remote image URL cached in MMKV, and the bundled
                // drawable serves as placeholder and error image. If nothing is cached, the page
                // shows no image.
                if (pictures[position] == R.drawable.vipinterest_huodong) {
                    val url = MMMKV.getString("位置页宣传图")
                    if (url.isNotEmpty()) {
                        imageView.load(url.toHttpUrl()){
                            placeholder(R.drawable.vipinterest_huodong)
                            error(R.drawable.vipinterest_huodong)
                        }
                    }
                } else {
                    imageView.setImageResource(pictures[position])
                }
            }
        }
        /**
         * A single inflated instance is shared by the adapter, so it can sit in at most one
         * container at a time.
         */
        private val countDownLayout: LinearLayout by lazy {
            LayoutInflater.from(activity).inflate(R.layout.activity_collage_timer, null) as LinearLayout
        }
        private val countDownView :TextView by lazy {
            countDownLayout.findViewById<TextView>(R.id.countDownTextView)!!
        }
        /**
         * Computes whole seconds left until SolarManager.maxVipEndTimestamp and reschedules itself
         * every second while time remains. Once the end is reached it writes zeros and stops. For
         * a non-activity entry it clears the text.
         */
        private val timerRunnable:()->Unit= {
            if (isActivityVip()) {
                val diff = SolarManager.maxVipEndTimestamp.time / 1000 - System.currentTimeMillis() / 1000
                if (diff <= 0) {
                    countDownView.text = "活动剩余 00:00:00"
                } else {
                    // For example, a diff of 3725 seconds gives 1 hour, 2 minutes and 5 seconds,
                    // shown as 01:02:05.
                    val hours = (diff / 3600)
                    val minutes = (diff % 3600) / 60
                    val seconds = diff % 60
                    countDownView.text = "活动剩余 ${"%02d".format(hours)}:${"%02d".format(minutes)}:${"%02d".format(seconds)}"
                    countDownView.postDelayed(timerRunnable, 1000)
                }
            } else {
                countDownView.text = ""
            }
        }

        fun startCountDown() {
            // Posting with zero delay runs the first tick on the view's message queue rather than
            // inline; each later tick is rescheduled by the runnable itself.
            countDownView.postDelayed(timerRunnable, 0)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val imageView = ImageView(parent.context).apply {
                adjustViewBounds = true
            }

            val container = FrameLayout(parent.context).apply {
                addView(imageView, FrameLayout.LayoutParams(-1, -1))
                layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            }

            // In system night mode the RGB channels are scaled by 120/254, about 0.47, to dim the
            // images. In day mode the scale is 1, which leaves colours unchanged. Alpha is never
            // changed.
            val cm = ColorMatrix()
            if (NightMode.isSystemNightActive()) {
                cm.setScale(120f / 254, 120f / 254, 120f / 254, 1f)
            } else {
                cm.setScale(255f / 255, 255f / 255, 255f / 255, 1f)
            }

            // 创建 ColorMatrixColorFilter 对象
            val filter = ColorMatrixColorFilter(cm)
            imageView.colorFilter = filter

            // 添加计时器视图
            if (viewType == COUNT_DOWN_VIEW_TYPE) {
                // Only the countdown view type hosts the overlay, which is drawn on top of the
                // image.
                container.addView(countDownLayout)
            } else {
                if (countDownLayout.parent == container) {
                    container.removeView(countDownLayout)
                }
            }
            return ImageVH(imageView, container)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ImageVH).bindImage(position)
        }
    }

    /**
     * 是否为活动入口
     * */
    internal fun isActivityVip() = mBuyTrigger == VipEquity.ACTIVITY

    /**
     * price and originalPrice are display strings; price has no currency sign, while originalPrice
     * carries one. renewalUnit fills the renewal notice, and recommended shows the badge on the
     * row and the discount tip.
     */
    data class VipWindowProduct(
        val productId: String,
        val title: String,
        val price: String,
        val originalPrice: String,
        val dayPrice: String,
        val renewalUnit: String,
        val recommended: Boolean = false
    )

    /**
     * Returns exactly the three defaults, in order, with fields overridden by cached remote JSON
     * where that JSON has non-empty values. Entries with unknown ids are ignored, and renewalUnit
     * and recommended always come from the defaults.
     */
    private fun getVipProducts(): List<VipWindowProduct> {
        val defaultProducts = listOf(
            VipWindowProduct(
                productId = "subscribeYear",
                title = "连续包年",
                price = "98",
                originalPrice = "¥612",
                dayPrice = "0.3元/天",
                renewalUnit = "年",
                recommended = true,
            ),
            VipWindowProduct(
                productId = SUBSCRIBE_3_MONTH_ID,
                title = "连续包季",
                price = "40",
                originalPrice = "¥88",
                dayPrice = "0.4元/天",
                renewalUnit = "季"
            ),
            VipWindowProduct(
                productId = "subscribeMonth",
                title = "连续包月",
                price = "15",
                originalPrice = "¥36",
                dayPrice = "0.5元/天",
                renewalUnit = "月",
            )
        )

        /**
         * A blank cache, or any parse error caught by runCatching below, yields the defaults
         * unchanged.
         */
        val raw = MMMKV.getString("vipBuyParams")
        if (raw.isBlank()) {
            return defaultProducts
        }

        return runCatching {
            val remoteProducts = mutableMapOf<String, JSONObject>()
            val array = JSONArray(raw)
            for (index in 0 until array.length()) {
                val item = array.optJSONObject(index) ?: continue
                val id = item.optString("id").trim()
                // The first entry for an id wins, and entries without an id are skipped.
                if (id.isNotEmpty() && !remoteProducts.containsKey(id)) {
                    remoteProducts[id] = item
                }
            }

            // For example, a remote entry
            // {"id":"subscribeMonth","price":"¥12","originalPrice":"30"} gives price "12" and
            // original price "¥30". The title and the per-day price stay at their defaults.
            defaultProducts.map { default ->
                val remote = remoteProducts[default.productId]
                default.copy(
                    title = getProductTitle(remote).ifEmpty { default.title },
                    price = getPriceText(remote, "price", "presentPrice").ifEmpty { default.price },
                    originalPrice = formatPrice(getPriceText(remote, "originalPrice")).ifEmpty { default.originalPrice },
                    dayPrice = remote?.optString("dayPrice")?.trim().orEmpty().ifEmpty { default.dayPrice }
                )
            }
        }.getOrDefault(defaultProducts)
    }

    /**
     * Uses the first non-blank value among displayTitle, name and title, or empty when there is no
     * entry.
     */
    private fun getProductTitle(item: JSONObject?): String {
        if (item == null) return ""
        return item.optString("displayTitle").trim().ifEmpty {
            item.optString("name").trim().ifEmpty {
                item.optString("title").trim()
            }
        }
    }

    /**
     * Tries primaryKey and then secondaryKey, and strips both the fullwidth and the plain yen sign
     * so that callers can add their own prefix.
     */
    private fun getPriceText(item: JSONObject?, primaryKey: String, secondaryKey: String = ""): String {
        if (item == null) return ""
        val primary = item.optString(primaryKey).trim()
        if (primary.isNotEmpty()) {
            return primary.replace("\uffe5", "").replace("\u00a5", "")
        }
        if (secondaryKey.isNotEmpty()) {
            val secondary = item.optString(secondaryKey).trim()
            if (secondary.isNotEmpty()) {
                return secondary.replace("\uffe5", "").replace("\u00a5", "")
            }
        }
        return ""
    }

    private fun formatPrice(price: String): String {
        val text = price.trim()
        if (text.isEmpty()) return ""
        // Prefixes the plain yen sign unless either yen form is already present, so "36" becomes
        // "¥36".
        return if (text.startsWith("\u00a5") || text.startsWith("\uffe5")) text else "\u00a5$text"
    }

    /**
     * These three ids renew automatically; this decides whether WeChat payment is hidden and
     * whether the renewal notice is shown.
     */
    internal fun isSubscriptionProduct(productId: String): Boolean {
        return productId == "subscribeYear" || productId == SUBSCRIBE_3_MONTH_ID || productId == "subscribeMonth"
    }

    private fun createPolicyText(context: Context): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()
        ssb.append(context.resources.getString(R.string.vip_service_policy))

        val member = MembershipAgreementSpan(context, ssb)
        // The membership-agreement span covers only the first six characters of the policy string,
        // so that string must be at least six characters long.
        ssb.setSpan(member, 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return ssb
    }

    /**
     * Builds the price rows, styles the pager, installs the adapter and the agreement texts, and
     * collapses the purchase controls for permanent members.
     */
    private fun initView(binding: FragmentVipWindowBinding) {
        refreshVipPrices(binding)

        (binding.imageViewPager.getChildAt(0) as? RecyclerView)?.let { recyclerView ->
            val padding = when {
                // Side padding lets neighbouring pages peek in: a third of screen width on
                // landscape tablets, a fifth on landscape phones and 45 dp in portrait. For
                // example, a 1200 px landscape phone gets 240 px on each side.
                recyclerView.context.isLandscape() -> if (recyclerView.context.isTablet()) recyclerView.context.screenWidth() / 3 else recyclerView.context.screenWidth() / 5
                else -> 45f.dpToPx()
            }
            recyclerView.setPadding(padding, 0, padding, 0)
            // Without this, the padding would clip the neighbouring pages instead of showing them.
            recyclerView.clipToPadding = false

            // Zero durations and no change animations stop item animations from running on top of
            // the page transformer.
            recyclerView.itemAnimator?.apply {
                addDuration = 0
                changeDuration = 0
                moveDuration = 0
                removeDuration = 0
                (this as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }
        //横向滚动切换
        val compositePageTransformer: CompositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(ScaleInTransformer())
        compositePageTransformer.addTransformer(MarginPageTransformer(20f.dpToPx()))
        binding.imageViewPager.setPageTransformer(compositePageTransformer)
        // The contains check keeps the activity image from being appended twice if initView runs
        // again on the same instance.
        if (isActivityVip() && !VIP_EQUITIES.contains(R.drawable.vipinterest_huodong)) {
            VIP_EQUITIES.add(R.drawable.vipinterest_huodong)
        }
        val adapter = BannerImageAdapter2(VIP_EQUITIES.toMutableList())
        // The adapter and the starting page are set together in one posted block, and passing
        // false jumps straight to the target page without a smooth scroll.
        binding.imageViewPager.post {
            binding.imageViewPager.adapter = adapter
            binding.imageViewPager.setCurrentItem(getInitialPosition(), false)
        }
        binding.imageViewPager.registerOnPageChangeCallback(
            VipPageChangeCallback(binding, this)
        )

        //第一个勾选隐私协议
        binding.agreePolicy.apply {
            movementMethod = LinkMovements.getInstance()
            highlightColor = Color.TRANSPARENT
            text = VipFragment.buildAgreementText(mActivity!!, mNavigation)
        }

        binding.agreePolicy2.apply {
            movementMethod = LinkMovements.getInstance()
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovements.getInstance()
            text = createPolicyText(mActivity!!)
        }
        // A permanent member has nothing to buy, so the price, buy and payment controls are hidden
        // and only the second policy text stays. The sheet is also pushed down by 240 dp.
        if (NoteHelper.isMemberPermanent()){
            binding.agreePolicy2.setVisible()
            binding.vipPriceLayout.setGone()
            binding.agreePolicy.setGone()
            binding.openVipLayout.setGone()
            binding.vipBuyWay.setGone()
            (binding.rootLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = 240f.dpToPx()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initFragment() {
        initView(mBinding)

        // Slide in animation
        mBinding.rootLayout.apply {
            // Starts the sheet one screen height below its place and animates it up over 300 ms.
            translationY = resources.displayMetrics.heightPixels.toFloat()
            animate()
                .translationY(0f)
                .setDuration(300L)
                .setInterpolator(DecelerateInterpolator(1.5f))
                .start()
        }
        mBinding.closePage.setClickListener { hidePage() }
        mBinding.agreeSelect.setClickListener(AgreeToggleLambda(mBinding))
        mBinding.openVip.setClickListener(PayClickLambda(mBinding, this))
        // The two payment options are mutually exclusive and shown by their select indicators; the
        // purchase observer reads the WeChat indicator to name the payment method.
        mBinding.vipPayAlipay.setDebounceClick(200) {
            mBinding.vipPayWxSelect.setGone()
            mBinding.vipPayAlipaySelect.setVisible()
        }

        mBinding.vipPayWx.setDebounceClick(200) {
            mBinding.vipPayWxSelect.setVisible()
            mBinding.vipPayAlipaySelect.setGone()
        }

        fragmentLiveData<Int>("key_vip_buy").observe(this) {
            // A null or non-zero code counts as a failure: the loading view is hidden and the
            // failure is logged. Zero counts as success.
            if (it == null || it != 0) {
                mBinding.buyLoading.setGone()
                onEventWithValue("huiyuangoumai", "购买失败")
            } else {
                val pay = if (mBinding.vipPayWxSelect.isVisible) "微信" else "支付宝"
                AdSparkUtil.uploadPurchase(
                    mCurSelectVip,
                    pay,
                    VipFragment.priceCode.toIntOrNull() ?: 0,
                    mBuyTrigger.trigger,
                )
                lifecycleScope.safeLaunch(init = SafeLaunchLambda(this))
            }
        }
        // Any signing result, whatever its value, cancels the pending delayed query in onResume
        // and clears the view model's buy state.
        fragmentLiveData<Boolean>("key_ali_pay_sign").observe(this) {
            mNeedGetAlipayAgreementResult = false
            mViewModel.clearVipBuyState()
        }
        // Opens from the VIP page are not counted as buy-dialog pop-ups, which matches the counter
        // skip in navigateTo.
        if (!mFromVipPage) {
            onEventWithValue("goumaikuangtanchucishi", mBuyTrigger.trigger)
        }
    }

    companion object {
        const val SUBSCRIBE_3_MONTH_ID = "subscribe3Month"
        /**
         * Turns true in onResume and false in onDestroy, and is shared by every instance because
         * it lives in the companion.
         */
        fun isVipShowing() = vipPageVisible

        fun setVipShowing(value:Boolean){
            vipPageVisible = value
        }

        private var vipPageVisible = false

        const val FROM_VIP_PAGE_KEY = "key_from_vip_page"
        /**
         * Only one callback is held, so a second navigateTo replaces the first before it runs.
         * onDestroyView invokes it with the current VIP state and then clears it.
         */
        private var closeCallback: ((Boolean) -> Unit)? = null
        /**
         * Stores the callback before navigating, so a sheet that closes at once still reports
         * back.
         */
        fun navigateTo(navigator: NavController, trigger: VipEquity, fromVipPage:Boolean=false, block: ((Boolean) -> Unit)? = null) {
            closeCallback = block
            val bundle = Bundle().apply {
                putParcelable("KEY_TRIGGER", trigger)
                putBoolean(FROM_VIP_PAGE_KEY,fromVipPage)
            }
            navigator.navigate(R.id.vipWindowFragment, bundle)
            if (!fromVipPage) {
                NoteHelper.incrementCumulativeBuyDialog()
            }
        }

        /**
         * 只选中被点击的价格项
         */
        private fun selectVipPriceView(vipPriceLayout: LinearLayout, view: View) {
            // Marks exactly one child as selected and unselects all the others.
            vipPriceLayout.children.forEach { it.isSelected = it == view }
        }

    }

    /**
     * Removing existing rows first means a repeated call replaces the list instead of adding to
     * it.
     */
    private fun refreshVipPrices(binding: FragmentVipWindowBinding) {
        val vipPriceList = binding.vipPrice
        vipPriceList.removeAllViews()
        getVipProducts().forEachIndexed { index, product ->
            val view = ViewVipPriceBinding.inflate(LayoutInflater.from(vipPriceList.context), vipPriceList, true)
            // The first product starts selected and is bound at once, so mCurSelectVip changes
            // from "permanent" to its id before any tap.
            view.root.isSelected = index == 0
            view.timedSpecials.text = "最划算"
            view.timedSpecials.setVisibleOrGone(product.recommended)
            view.vipTitle.setTextIfNotEmpty(product.title)
            view.vipPrice.setTextIfNotEmpty(product.price)
            view.vipOriPrice.setTextIfNotEmpty(product.originalPrice)
            // Invisible rather than gone when empty, so rows keep their height.
            view.vipDayPrice.setInvisibleIf(product.dayPrice.isEmpty())
            view.vipDayPrice.setTextIfNotEmpty(product.dayPrice)
            view.root.setClickListener {
                selectVipPriceView(vipPriceList, this)
                // Each tap reselects the row and rebinds the button text, the payment options and
                // the renewal notice to that product.
                bindLatestPrice(binding, product)
            }

            if (index == 0) {
                bindLatestPrice(binding, product)
            }
        }
    }

    private fun bindLatestPrice(binding: FragmentVipWindowBinding, product: VipWindowProduct) {
        // This id is what the purchase observer reports and what is sent to the analytics upload.
        mCurSelectVip = product.productId
        VipFragment.setBuyButtonText(binding.openVip, product.price, product.originalPrice)
        // Each product change resets the payment choice to Alipay, which is the option that stays
        // visible when WeChat is hidden for subscriptions.
        binding.vipPayWxSelect.setGone()
        binding.vipPayAlipaySelect.setVisible()
        binding.tipPreferential.setImageResource(R.drawable.pic_youhui_vip_110)
        binding.tipPreferential.setVisibleOrGone(product.recommended)

        // For example, a monthly price of 15 gives a notice that renewal costs ￥15 per month.
        val tipText = "到期后以￥${product.price}/${product.renewalUnit}的价格续费，可随时在续费管理中关闭"
        binding.tvVipPriceDesc.text = tipText
        validPayWay(binding,product)
    }

    /**
     * 判断是否展示微信购买
     * */
    private fun validPayWay(binding: FragmentVipWindowBinding,product: VipWindowProduct){
        val isSubscribe = isSubscriptionProduct(product.productId)
        // For subscriptions, WeChat is hidden and the renewal notice is shown; for other products
        // it is the reverse. Invisible keeps the layout stable.
        binding.vipPayWx.setInvisibleIf(isSubscribe)
        binding.tvVipPriceDesc.setInvisibleIf(isSubscribe.not())
    }

    private fun onBuySuccess() {
        hidePage()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Returns the same animation whatever the transit type or direction, so entering and
        // leaving look alike.
        return AnimationUtils.loadAnimation(mActivity, R.anim.activity_miss)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Sets the status bar to light content while the sheet is open; onDestroyView switches it
        // back based on night mode.
        StatusBarHelper.setStatusBarDarkTheme(mActivity!!, false)
        mBinding = FragmentVipWindowBinding.inflate(inflater)
        // Logged on every view creation, so recreating the view logs it again.
        SolarManager.trackEvent("PopUp_VIP_Show", description = "功能付费弹窗弹出")
        return mBinding.root
    }
    /**
     * Reapplies the same padding rule as initView for the new orientation. The portrait case does
     * not depend on a context, while the landscape case needs one and returns early without it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Padding is recomputed for the new orientation.
        if ((context ?: return).isLandscape()) {
            (mBinding.imageViewPager.getChildAt(0) as? RecyclerView)?.let { recyclerView ->
                val padding = if (recyclerView.context.isTablet()) recyclerView.context.screenWidth() / 3 else recyclerView.context.screenWidth() / 5
                recyclerView.setPadding(padding, 0, padding, 0)
            }
        } else {
            (mBinding.imageViewPager.getChildAt(0) as? RecyclerView)?.setPadding(45f.dpToPx(), 0, 45f.dpToPx(), 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        vipPageVisible = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The callback gets whether the user is VIP now, so the caller can tell whether a purchase
        // happened.
        closeCallback?.invoke(NoteHelper.isVip())
        closeCallback = null
        StatusBarHelper.setStatusBarDarkTheme(mActivity!!, !NightMode.isSystemNightActive())
    }

    override fun onResume() {
        super.onResume()
        vipPageVisible = true
        debugTagged("VipWindowFragment", "onResume")
        // 延迟后查询支付宝签约结果
        lifecycleScope.launchWhenResumed {
            delay(3900)
            if (mNeedGetAlipayAgreementResult) {
                mNeedGetAlipayAgreementResult = false
                mViewModel.getAlipaySigningResult()
            }
        }
    }
}
