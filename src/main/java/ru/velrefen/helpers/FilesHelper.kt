/*
 * Prepares files for multipart upload and turns bitmaps into JPEG bytes. uploadFiles converts
 * every item inside one try. A failing item therefore stops the whole batch, and the caller gets
 * either all the parts through the success listener or a single ErrorModelNew, never both.
 * partFromUri names each Uri part with a random file name. Its extension comes from the content's
 * media type, while File parts take their media type from the file's own extension.
 */
package ru.velrefen.helpers

import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew

object FilesHelper {

    fun interface OnFilesUploadedListener {
        fun onUploaded(parts: List<MultipartBody.Part>)
    }

    fun isExternalStorageWritable(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /**
     * Turns the files into multipart parts named partName, ready to go with a request: a Uri is read
     * through the content resolver now, a File is streamed when the request is sent, and a part that
     * is already a MultipartBody.Part is kept as it is. If any file cannot be read (or is of another
     * kind), only onErrorListener is called.
     */
    @JvmStatic
    fun uploadFiles(
        files: List<*>,
        partName: String,
        listener: OnFilesUploadedListener,
        onErrorListener: MVC.ModelOperationsNew.OnErrorListener
    ) {
        // map builds every part before any listener is called, so a bad last item also discards
        // the parts already built for the earlier items.
        val parts = try {
            files.map { file ->
                when (file) {
                    is MultipartBody.Part -> file
                    is File -> MultipartBody.Part.createFormData(partName, file.name, file.asRequestBody(mediaTypeOf(file)))
                    is Uri -> partFromUri(partName, file)
                    else -> throw IllegalArgumentException("Cannot upload $file")
                }
            }
        } catch (e: Exception) {
            // The user gets the localized upload-error text, while the exception's toString goes
            // into techMessage.
            onErrorListener.onError(ErrorModelNew(App.getContext().getString(R.string.files_upload_error)).apply {
                techMessage = e.toString()
            })
            return
        }
        listener.onUploaded(parts)
    }

    /**
     * The bitmap as JPEG at full quality.
     */
    @JvmStatic
    fun getBytesFromBitmap(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        return stream.toByteArray()
    }

    private fun partFromUri(partName: String, uri: Uri): MultipartBody.Part {
        val resolver = App.getContext().contentResolver
        // A null stream from the resolver becomes a FileNotFoundException, so it lands in the same
        // catch in uploadFiles as any other read failure.
        val bytes = resolver.openInputStream(uri)?.use { it.readBytes() } ?: throw FileNotFoundException(uri.toString())
        val body = bytes.toRequestBody(resolver.getType(uri)?.toMediaTypeOrNull())
        return MultipartBody.Part.createFormData(partName, StringsHelper.generateRandomFileName(uri), body)
    }

    /**
     * An unknown or missing extension gives a null media type for the part's body.
     */
    private fun mediaTypeOf(file: File) =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())?.toMediaTypeOrNull()
}
