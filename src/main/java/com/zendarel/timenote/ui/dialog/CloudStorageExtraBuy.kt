/*
 * A dialog that sells cloud storage add-on packs: it lists three price tiers, lets the user pick
 * one tier and a payment method (Alipay or WeChat Pay), then places the order through
 * VipViewModel. Tier data comes from JSON saved under "key_vip_storage_params", or a built-in
 * default, and one row view is inflated per tier into priceContainer. The result of each purchase
 * arrives as an Int on the "key_vip_buy" fragment live data and is handled in onPurchaseResult.
 * Users who are not logged in are sent to the login screen, and the dialog reopens after a
 * successful login.
 */
package com.zendarel.timenote.ui.dialog

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.setDebounceClick
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.base.ext.showToast
import com.zendarel.base.ext.setVisible
import app.common.fragmentLiveData
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogCloudStorageExtraBinding
import com.zendarel.timenote.databinding.DialogCloudStorageExtraItemBinding
import com.zendarel.timenote.manager.AdSparkUtil
import com.zendarel.timenote.ui.mine.LoginFragment
import com.zendarel.timenote.ui.mine.VipFragment
import com.zendarel.timenote.ui.mine.VipViewModel
import com.zendarel.timenote.ui.note.NoteHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import org.json.JSONObject

@AndroidEntryPoint
class CloudStorageExtraBuy : Hilt_CloudStorageExtraBuy() {
    private val vipViewModel: VipViewModel by viewModels()
    private val navController by lazy { Navigation.findNavController(requireActivity(), R.id.my_main_nav_host_fragment) }

    private lateinit var viewBinding: DialogCloudStorageExtraBinding
    /**
     * Starts as "extra3" to match the row preselected in onViewCreated; after that, only the row
     * click handlers change it.
     */
    private var selectedGear = "extra3"
    /**
     * Holds the row currently marked selected, so the next click can clear it.
     */
    private var selectedPriceView: View? = null

    companion object {
        const val GEAR_EXTRA1 = "extra1"
        const val GEAR_EXTRA2 = "extra2"
        const val GEAR_EXTRA3 = "extra3"

        /**
         * Each top-level key is a gear name mapping to originalPrice, presentPrice and size; the
         * default is used only when the stored string is empty, and JSONObject throws
         * JSONException if the stored text is not valid JSON.
         */
        fun getStorageParams(): JSONObject {
            val storageParams = MMMKV.getString("key_vip_storage_params").ifEmpty {
                "{ \"extra1\":{\"originalPrice\":\"40\", \"presentPrice\":\"25\", \"size\":\"10G\"}, \"extra2\":{\"originalPrice\":\"80\", \"presentPrice\":\"40\", \"size\":\"20G\"}, \"extra3\":{\"originalPrice\":\"120\", \"presentPrice\":\"50\", \"size\":\"30G\"} }"
            }

            return JSONObject(storageParams)
        }

        /**
         * Builds a fresh instance on every call, so no selection state carries over from an
         * earlier dialog.
         */
        fun show3(manager: FragmentManager) {
            val buyExtra = CloudStorageExtraBuy()
            buyExtra.show(manager, "CloudStorageExtraBuy")
        }
    }

    /**
     * Shows the spinner and disables the buy button until a result reaches onPurchaseResult, which
     * stops repeat taps from sending a second order.
     */
    private fun submitOrder(payMethod: String, gear: String) {
        viewBinding.buyLoading.setVisible()
        viewBinding.buyImmediately.isEnabled = false
        vipViewModel.buyVip(payMethod, gear, "空间加油包", "kongjiankong")
    }

    /**
     * Because attachToParent is true, the row is added to priceContainer as soon as it is
     * inflated, so rows appear in call order; the returned root is that same row.
     */
    private fun createPriceItem(priceInfo: JSONObject, gear: String): View {
        val gearJson = priceInfo.optJSONObject(gear)
        val binding = DialogCloudStorageExtraItemBinding.inflate(
            LayoutInflater.from(context),
            viewBinding.priceContainer,
            true
        )

        with(binding) {
            price.setText(gearJson.optString("presentPrice"))
            size.setText(gearJson.optString("size"))
            cloudStorageText.setText(gearJson.optString("size") + "空间加油包")
            // Besides moving the selection, this copies the displayed price into
            // VipFragment.priceCode, which onPurchaseResult later parses as the purchase amount.
            root.setDebounceClick {
                selectedGear = gear
                selectedPriceView?.isSelected = false
                it.isSelected = true
                selectedPriceView = it
                VipFragment.priceCode = price.text.toString()
            }
        }

        return binding.root
    }

    /**
     * Only 0 counts as success; any other code, or null, shows the failure toast.
     */
    private fun onPurchaseResult(result: Int?) {
        viewBinding.buyImmediately.isEnabled = true

        if (
            result == 0
        ) {
            val method = if (viewBinding.payAlipay.isSelected) "alipay" else "wxpay"
            // For example, a priceCode of "50" gives 50, while an empty or non-numeric value gives
            // 0; if no row was clicked in this dialog, priceCode keeps whatever value it already
            // held.
            val amount = VipFragment.priceCode.toIntOrNull() ?: 0
            AdSparkUtil.uploadPurchase("空间加油包", method, amount, "空间加油包")

            // After a two-second pause it refreshes user info for the chosen gear; the spinner is
            // hidden and the dialog dismissed only inside that callback.
            lifecycleScope.launchWhenCreated {
                delay(2000)
                vipViewModel.getUserInfo(selectedGear) {
                    viewBinding.buyLoading.setGone()
                    activity?.let { activity -> activity.showToast("购买加油包成功") }
                    dismiss()
                }
            }
        } else {
            activity?.let { it.showToast("购买加油包失败") }
        }
    }

    /**
     * The window is configured before the layout is inflated; if no dialog exists yet, nothing is
     * inflated and null is returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setStyle(R.style.commonDialog, 0)
            isCancelable = false
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setGravity(Gravity.CENTER)
            statusBarColor = Color.TRANSPARENT

            // Display cutout modes exist only from API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }

            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT

            viewBinding = DialogCloudStorageExtraBinding.inflate(inflater, container, false)
            return viewBinding.root
        }
        return null
    }

    override fun onStart() {
        super.onStart()
        // 关键代码：设置固定宽度（替代 MATCH_PARENT）
        context?.let {
            val desiredWidth = 356f.dpToPx()  // 目标宽度（dp转像素）
            // The height stays WRAP_CONTENT, so the dialog grows with the number of price rows.
            dialog?.window?.setLayout(desiredWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is tied to the fragment's own lifecycle, not viewLifecycleOwner.
        fragmentLiveData<Int>("key_vip_buy").observe(this) {
            onPurchaseResult(it)
        }

        viewBinding.apply {
            close.setDebounceClick {
                dismiss()
            }

            payAlipay.isSelected = true
            // Selecting one payment option always clears the other, so exactly one is marked
            // selected at a time.
            fun updatePayMethodViews(isAlipay: Boolean) {
                payAlipay.isSelected = isAlipay
                payAlipaySelect.setVisibleOrGone(isAlipay)
                payWx.isSelected = !isAlipay
                payWxSelect.setVisibleOrGone(!isAlipay)
            }
            payAlipay.setDebounceClick { updatePayMethodViews(true) }
            payWx.setDebounceClick { updatePayMethodViews(false) }

            buyImmediately.setDebounceClick {
                if (!NoteHelper.isLoggedIn()) {
                    navController.navigate(R.id.loginFragment, bundleOf("key_form" to 6))
                    // The callback reopens this dialog after login and then clears itself, so it
                    // fires only once.
                    // Taken now: once dismissed, this dialog has no activity to ask.
                    val manager = requireActivity().supportFragmentManager
                    LoginFragment.setOnLoginSuccess {
                        show3(manager)
                        LoginFragment.setOnLoginSuccess(null)
                    }
                    dismiss()
                    return@setDebounceClick
                }

                // The payment method is read from the Alipay view's selected state at the moment
                // of the tap.
                submitOrder(
                    payMethod = if (payAlipay.isSelected) "alipay" else "wxpay",
                    gear = selectedGear
                )
            }
        }

        // The rows are added as extra3, extra2, extra1, so extra3 sits first; it alone is
        // preselected, matching the initial selectedGear.
        getStorageParams().apply {
            selectedPriceView = createPriceItem(this, GEAR_EXTRA3).apply {
                isSelected = true
            }
            createPriceItem(this, GEAR_EXTRA2)
            createPriceItem(this, GEAR_EXTRA1)
        }
    }
}
