/*
 * FileModel.downloadFile fetches the file, and the local path is then opened with the platform
 * PdfRenderer. Each page is drawn into a bitmap when its row is bound. A failed download and a
 * file that cannot be opened both end in the same message. The renderer stays open while the list
 * shows pages and is closed in onDestroy.
 */
package ru.velrefen.app.screens.pdf_viewer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.data.models.FileModel
import java.io.File

/**
 * Downloads a PDF and shows its pages one under another, or a text saying it cannot be shown.
 */
class PdfViewerActivity : AppActivity() {

    private lateinit var pages: RecyclerView
    private lateinit var message: TextView
    private var renderer: PdfRenderer? = null

    override fun getLayoutView(): View {
        pages = RecyclerView(this)
        pages.layoutManager = LinearLayoutManager(this)
        message = TextView(this)
        message.gravity = Gravity.CENTER
        return FrameLayout(this).apply {
            addView(pages)
            // The message fills the frame above the list and shows nothing until its text is set.
            addView(message, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun showBackButton() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The file name is required, because !! throws when it is missing; it serves both as the
        // title and as the download name.
        val fileName = intent.getStringExtra(EXTRA_FILE_NAME)!!
        setToolbarTitle(fileName)
        // The path callback opens the pages, and the failure callback shows the message.
        FileModel().downloadFile(intent.getStringExtra(EXTRA_URL), fileName, { path -> showPages(path) }, { showCannotShow() })
    }

    private fun showPages(path: String) {
        try {
            // Any exception while opening, such as a file that is not a PDF, leads to the message
            // instead of pages.
            val pdfRenderer = PdfRenderer(ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY))
            renderer = pdfRenderer
            // The adapter is attached only once the renderer has opened.
            pages.adapter = PagesAdapter(pdfRenderer)
        } catch (e: Exception) {
            showCannotShow()
        }
    }

    private fun showCannotShow() {
        message.setText(R.string.pdf_cannot_show)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The renderer is null when the file never opened.
        renderer?.close()
    }

    private class PagesAdapter(private val renderer: PdfRenderer) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = renderer.pageCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                adjustViewBounds = true
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        // Pages are rendered at twice their size in points, on white.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // PdfRenderer allows only one open page at a time, so use closes each page right after
            // it is rendered.
            renderer.openPage(position).use { page ->
                val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
                // The page draws only its content, so the bitmap is filled with white first.
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                (holder.itemView as ImageView).setImageBitmap(bitmap)
            }
        }
    }

    companion object {
        private const val EXTRA_URL = "EXTRA_URL"
        private const val EXTRA_FILE_NAME = "EXTRA_FILE_NAME"

        @JvmStatic
        fun open(activity: Activity, url: String, fileName: String) {
            activity.startActivity(Intent(activity, PdfViewerActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_FILE_NAME, fileName))
        }
    }
}
