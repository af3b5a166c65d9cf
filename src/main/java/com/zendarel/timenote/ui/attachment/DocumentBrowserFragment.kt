/*
 * Shows a document passed in navigation arguments by first copying it into the app cache
 * directory, then choosing a display by file extension. The arguments give a path or URI string.
 * loadDocument opens a file descriptor, resolves a display name and hands the copy to a background
 * task. After the copy, the UI thread shows plain text in a scroll view, pages a PDF through
 * PdfPageAdapter, or offers the file to other apps. The descriptor is shared between loadDocument
 * and copyToCache, and the PdfRenderer kept in a field is closed in onDestroy.
 */
package com.zendarel.timenote.ui.attachment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView

import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.documentfile.provider.DocumentFile
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendarel.base.common.FileUtils
import com.zendarel.base.ext.getFileNameFromUrl
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.base.BaseFragment
import com.zendarel.timenote.databinding.FragmentDocumentBinding

import java.io.File
import java.io.FileInputStream
import java.net.URLDecoder

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 文档浏览页面
 * 先把文件拷贝到缓存目录下再读取内容显示
 */
class DocumentBrowserFragment : BaseFragment() {

    private lateinit var documentBinding : FragmentDocumentBinding

    private var pdfRenderer: PdfRenderer? = null

    /**
     * The lookup is deferred until the first navigation click, so it does not run while the
     * fragment is being constructed.
     */
    private val navControllerLazy = lazy { NavHostFragment.findNavController(this) }
    private val navController: NavController
        get() {
            return navControllerLazy.value
        }

    private fun initToolbar(fileBrowserBinding: FragmentDocumentBinding) {
        fileBrowserBinding.fileBrowserToolbar.setNavigationOnClickListener { navController.popBackStack() }
    }

    /**
     * 从参数中打开文档
     */
    private fun openDocumentFromArgs(fileBrowserBinding: FragmentDocumentBinding) {
        val args = DocumentBrowserFragmentArgs.fromBundle(requireArguments())
        val uri = args.uri
        if (uri != null)
            runTask {
                loadDocument(fileBrowserBinding, uri)
            }
    }

    /** 打开文档的任务; 读取和拷贝在 loadDocument 里转到后台 */
    private fun runTask(task: () -> Unit) {
        // The lambda runs at once on the calling thread, and nothing here switches threads.
        task()
    }

    private fun renderPdf(file: File) {
        try {
            // Opens the cached copy read-only, not the source URI, whose descriptor copyToCache
            // has already closed.
            val pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            pdfRenderer = PdfRenderer(pfd)
            documentBinding.fileBrowserView.visibility = View.GONE
            documentBinding.txtScrollView.visibility = View.GONE
            documentBinding.pdfRecyclerView.visibility = View.VISIBLE
            documentBinding.pdfRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            documentBinding.pdfRecyclerView.adapter = PdfPageAdapter(pdfRenderer!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class PdfPageAdapter(private val renderer: PdfRenderer) :
        RecyclerView.Adapter<PdfPageAdapter.ViewHolder>() {

        inner class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val imageView = ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
                adjustViewBounds = true
                setPadding(0, 0, 0, 4)
            }
            return ViewHolder(imageView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val screenWidth = holder.imageView.context.resources.displayMetrics.widthPixels
            // PdfRenderer allows only one open page at a time, so each bind closes its page right
            // after rendering, before another bind opens the next one.
            val page = renderer.openPage(position)
            // The height keeps the page's aspect ratio at full screen width. For a 1080 px screen
            // and a 612 x 792 page it is 1080 / 612 * 792 ≈ 1397.6, which truncates to 1397.
            val bitmap = Bitmap.createBitmap(
                screenWidth,
                (screenWidth.toFloat() / page.width * page.height).toInt(),
                Bitmap.Config.ARGB_8888
            )
            // 设置白色背景
            bitmap.eraseColor(Color.WHITE)
            // A null clip and null transform render the whole page scaled to fill the bitmap.
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            page.close()
            holder.imageView.setImageBitmap(bitmap)
        }

        /**
         * There is one row per PDF page.
         */
        override fun getItemCount(): Int = renderer.pageCount
    }

    /**
     * 从 url 中读文档
     */
    private fun loadDocument(fileBrowserBinding: FragmentDocumentBinding, uri: String) {
        var inputStream: ParcelFileDescriptor? = null
        try {
            // A leading slash marks a raw filesystem path, which is wrapped as a file URI.
            // Anything else, such as a content URI, is parsed as given.
            val convertedUri = if (uri.startsWith("/"))
                Uri.fromFile(File(uri))
            else
                Uri.parse(uri)
            // The descriptor stays open after this method returns because fis reads through it on
            // a background thread. copyToCache closes it after the copy, or the catch below closes
            // it if setup fails first.
            inputStream = requireContext().contentResolver.openFileDescriptor(convertedUri, "r")
            val fis = FileInputStream(inputStream!!.fileDescriptor)
            val documentFile = DocumentFile.fromSingleUri(requireContext(), convertedUri)
            // 如果为空再手动解析文件名
            val fileName = documentFile?.name
                ?: URLDecoder.decode(uri.getFileNameFromUrl(), Charsets.UTF_8.name())
            fileBrowserBinding.openFileName.text = fileName
            // 只取文件名部分，避免写到缓存目录之外
            val cacheFile = File(TimeNoteApp.instance.cacheDir.path, File(fileName).name)
            // For example, "Report.Final.PDF" gives "pdf". A name without a dot gives an empty
            // string and falls to the else branch.
            val fileExt = fileName
                .substringAfterLast('.', "")
                .lowercase()
            when (fileExt) {
                "txt" -> {
                    // The copy and the file read run off the UI thread, and only the view changes
                    // go back through uiThread.
                    fileBrowserBinding.doAsync {
                        copyToCache(inputStream, fis, cacheFile)
                        val content = cacheFile.readText()
                        uiThread {
                            fileBrowserBinding.fileBrowserView.visibility = View.GONE
                            fileBrowserBinding.txtScrollView.visibility = View.VISIBLE
                            fileBrowserBinding.txtContent.text = content
                        }
                    }
                }
                "pdf" -> {
                    fileBrowserBinding.doAsync {
                        copyToCache(inputStream, fis, cacheFile)
                        uiThread { renderPdf(cacheFile) }
                    }
                }
                else -> {
                    // 其他文件类型使用系统默认应用打开
                    fileBrowserBinding.doAsync {
                        copyToCache(inputStream, fis, cacheFile)
                        uiThread { openFileWithViewer(cacheFile, fileExt) }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Closes the descriptor only when setup throws. Once a background copy starts,
            // copyToCache is responsible for closing it.
            inputStream?.close()
        }
    }

    /** 拷贝到缓存文件后关闭描述符 */
    private fun copyToCache(pfd: ParcelFileDescriptor?, fis: FileInputStream, cacheFile: File) {
        try {
            // The finally block closes the descriptor even if the write throws, which releases the
            // file descriptor that fis reads from.
            FileUtils.writeStreamToFile(fis, cacheFile)
        } finally {
            pfd?.close()
        }
    }

    /**
     * 使用系统默认应用打开文件
     */
    private fun openFileWithViewer(file: File, extension: String) {
        try {
            // The authority must match a FileProvider declared for this package, and the file must
            // lie under a path that provider exposes. Otherwise getUriForFile throws and the catch
            // only logs it.
            val uri = FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().packageName}.fileprovider",
                file
            )
            // Falls back to a wildcard type when the extension has no known MIME mapping.
            val mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension) ?: "*/*"
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, mimeType)
                // Grants the chosen app temporary read access to the content URI, since it cannot
                // open this app's cache file directly.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(intent, null))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Stored in the lateinit field that renderPdf, initFragment and onDestroy all read, so
        // none of them may run before this assignment.
        documentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_document, container, false)
        return documentBinding.root
    }

    override fun initFragment() {
        openDocumentFromArgs(documentBinding)
        initToolbar(documentBinding)

    }

    override fun onDestroy() {
        super.onDestroy()
        documentBinding.fileBrowserView.release()
        // Releases the renderer opened in renderPdf. It is null when no PDF was shown.
        pdfRenderer?.close()
    }
}
