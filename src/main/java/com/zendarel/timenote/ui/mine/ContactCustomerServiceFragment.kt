/*
 * Shows a customer-service page whose save button copies a bundled QR-code image into the device
 * gallery. onCreateView inflates the binding, and initFragment then wires the toolbar's back
 * button and the save button, so mBinding must be assigned before initFragment runs. Saving
 * decodes the drawable, writes it as a JPEG into the external cache directory, and registers that
 * file with MediaStore.
 */
package com.zendarel.timenote.ui.mine

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.base.BaseFragment
import com.zendarel.timenote.databinding.FragmentContactCustomerServiceBinding
import com.zendarel.timenote.transit.ContactCustomerServiceActivity
import java.io.File
import java.io.FileOutputStream

/**
 * 联系客服页面
 */
class ContactCustomerServiceFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FragmentContactCustomerServiceBinding

    override fun initFragment() {
        mBinding.also {
            initToolbar(it)
            it.saveCode.setOnClickListener {
                saveQrCodeToGallery()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentContactCustomerServiceBinding.inflate(inflater)
        return mBinding.root
    }

    fun initToolbar(binding: FragmentContactCustomerServiceBinding) {
        binding.toolbar.setNavigationOnClickListener {
            // When hosted by ContactCustomerServiceActivity, back closes that whole activity; in
            // any other host it pops the navigation back stack.
            if (activity is ContactCustomerServiceActivity) {
                activity?.finish()
            } else {
                mNavigation.popBackStack()
            }
        }
    }

    /**
     * 将二维码保存在本地相册
     */
    private fun saveQrCodeToGallery() {
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.qrcode_zhijianbiji)
        // The fixed name means each save overwrites the previous cached copy.
        val file = File(requireContext().externalCacheDir, "contract_customer_service.jpg")
        FileOutputStream(file).use {
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        val insertedUrl = MediaStore.Images.Media.insertImage(
            requireContext().contentResolver,
            file.absolutePath, file.name, "来自指尖笔记"
        )
        // insertImage returns null on failure, and in that case no message is shown.
        if (insertedUrl != null) {
            TimeNoteApp.instance.showToast(requireContext().getString(R.string.save_success))
        }
    }

}
