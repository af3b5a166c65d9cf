/*
 * Pages through a note's images in a ViewPager2, using the list and start position passed in the
 * arguments. It keeps an "n/total" label in step with the page. The "More" dialog at the bottom
 * attaches save, share and cancel listeners. For sharing, local files are opened directly, while
 * URI strings are first fetched as bitmaps with Glide, written as JPEGs to the temp directory on a
 * background thread, and then handed to OpenByThirdPartyApp on the UI thread. openWithOtherApp
 * exposes a path through FileProvider to an ACTION_SEND chooser.
 */
package com.zendarel.timenote.ui.attachment

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import coil.load
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zendarel.base.ext.getFileNameFromUrl
import com.zendarel.base.ext.isUri
import com.zendarel.base.ext.saveAsJpeg
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.base.BaseFragment
import com.zendarel.timenote.databinding.FragmentImageBrowserBinding
import com.zendarel.timenote.databinding.ImageMoreShareMenuBinding
import com.zendarel.timenote.manager.StorageDirectories
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File

/**
 * 图片浏览页：左右翻看笔记里的图片（本地路径、相册的 content:// 地址或网络地址）；右上角"更多"可保存到相册、分享
 */
class ImageBrowserFragment : BaseFragment() {

    lateinit var mBinding: FragmentImageBrowserBinding

    /** 浏览的图片, 翻页的顺序 */
    val mImageUriList = mutableListOf<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentImageBrowserBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun initFragment() {
        mImageUriList.clear()
        // 本地图片以文件路径浏览（保存、分享按路径读文件）
        mImageUriList.addAll(arguments?.getStringArrayList(KEY_IMAGES).orEmpty().map {
            if (it.startsWith("file://")) Uri.parse(it).path ?: it else it
        })
        // Defaults to the first page when the argument is missing.
        val position = arguments?.getInt(KEY_POSITION, 0) ?: 0
        mBinding.imageBrowserToolbar.setNavigationOnClickListener { mNavigation.popBackStack() }
        mBinding.imageViewPager.adapter = ImageAdapter()
        mBinding.imageViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The page index counts from zero but the label counts from one: page 1 of three
                // images reads "2/3".
                mBinding.openFileName.text = "${position + 1}/${mImageUriList.size}"
            }
        })
        // Jumps without animation and needs the adapter set first.
        mBinding.imageViewPager.setCurrentItem(position, false)
        // The label is also set directly, so it has a value whether or not the callback has fired
        // yet.
        mBinding.openFileName.text = "${position + 1}/${mImageUriList.size}"
        mBinding.moreButton.setClickListener { MoreFunctionMenu(requireContext()).show() }
    }

    private inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.Holder>() {

        inner class Holder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

        /**
         * Each page is a full-size ImageView that scales the whole image to fit.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
        })

        override fun getItemCount() = mImageUriList.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val uri = mImageUriList[position]
            // URI strings go to Coil as strings, and anything else is loaded as a local File.
            holder.imageView.load(if (uri.isUri()) uri else File(uri)) { listener(ImageLoadListener()) }
        }
    }

    /** 图片的更多菜单: 保存到相册、分享、取消 */
    inner class MoreFunctionMenu(context: Context) : AppCompatDialog(context, R.style.commonDialog) {

        /**
         * The dialog is anchored to the bottom of the screen at full width.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val binding = ImageMoreShareMenuBinding.inflate(LayoutInflater.from(context))
            setContentView(binding.root)
            window?.setGravity(Gravity.BOTTOM)
            window?.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            // Each listener gets both the fragment and this dialog, so it can reach the image list
            // and dismiss the menu.
            binding.saveAlbumText.setOnClickListener(MoreFunctionMenuSave(this@ImageBrowserFragment, this))
            binding.shareText.setOnClickListener(MoreFunctionMenuShare(this@ImageBrowserFragment, this))
            binding.shareCancelText.setOnClickListener(MoreFunctionMenuCancel(this))
        }

        /** 分享一张图片: 网络图片、相册图片（content://）先存到本地 */
        fun shareImage(uri: String) {
            val open = OpenByThirdPartyApp(this@ImageBrowserFragment, this)
            // Strings that are not URIs are local paths after the normalisation in initFragment,
            // so no download is needed.
            if (!uri.isUri()) {
                open(File(uri))
                return
            }
            Glide.with(context).asBitmap().load(uri).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    doAsync {
                        // The file is named from the URI and placed in the temp directory. If
                        // writing fails, null is passed on instead of the file.
                        val file = File(StorageDirectories.getTempDir(), uri.getFileNameFromUrl())
                        val saved = resource.saveAsJpeg(file)
                        uiThread { open(file.takeIf { saved }) }
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                // A failed load passes null, leaving OpenByThirdPartyApp to handle the missing
                // image.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    open(null)
                }
            })
        }

        /** 交给其它应用（分享面板） */
        fun openWithOtherApp(path: String) {
            // Does nothing once the fragment is detached.
            val activity = activity ?: return
            // The authority is the package name plus ".fileprovider" and must match the provider
            // declared for the app. The file must lie under a path that provider exposes, or
            // getUriForFile throws IllegalArgumentException.
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(path))
            val intent = Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // runCatching absorbs failures such as no app being able to handle the chooser.
            runCatching { startActivity(Intent.createChooser(intent, "分享图片")) }
        }
    }

    /**
     * These are the argument keys for the image list and the starting page index.
     */
    companion object {
        const val KEY_IMAGES = "key_images"
        const val KEY_POSITION = "key_position"
    }
}
