/*
 * Connects the service-related interactor calls to the REST API. Each method asks RetrofitManager
 * for the API service, enqueues an asynchronous call, and passes the parsed body to the matching
 * listener, or forwards the error model to the error listener. A response with no body reaches
 * neither listener. Before delivery, popular services are converted one by one and the client's
 * service tree has its tiles setting copied down. Review submission first re-encodes each attached
 * photo off the main thread, writes it to the cache directory and wraps it as a multipart part,
 * and sends only once every photo has produced a part.
 */
package ru.velrefen.data.models

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.screens._base.controller.MVC.ModelOperationsNew
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.ServiceModelOperations
import ru.velrefen.domain.interactor.ServiceModelOperations.ConnectedConfigurationItemListener
import ru.velrefen.domain.interactor.ServiceModelOperations.PopularServicesListener
import ru.velrefen.domain.interactor.ServiceModelOperations.SendReviewListener
import ru.velrefen.domain.interactor.ServiceModelOperations.ServiceFullInfoListener
import ru.velrefen.domain.interactor.ServiceModelOperations.ServiceListener
import ru.velrefen.domain.interactor.ServiceModelOperations.ServicesListener
import ru.velrefen.domain.interactor.ServiceModelOperations.TimeSlotListener
import ru.velrefen.domain.models.AttachedFile
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.DatesTimeSlot
import ru.velrefen.domain.models.PopularService
import ru.velrefen.domain.models.ReviewData
import ru.velrefen.domain.models.Service
import ru.velrefen.domain.models.request.FilterTimeSlot

/**
 * Holds no fields, so separate calls share nothing; the only shared state is the parts list that
 * lives inside one addReview call.
 */
class ServiceModel : ServiceModelOperations {

    override fun getTimeSlots(
        serviceId: Long,
        from: String,
        to: String,
        timeSlotListener: TimeSlotListener,
        onErrorListener: ModelOperationsNew.OnErrorListener
    ) {
        // Unlike the other methods, this one tolerates a null API service here; in that case
        // nothing is enqueued and neither listener is ever called.
        RetrofitManager.getAPIService()?.run {
            // The from and to strings are passed through unchanged inside the filter body, so
            // their format is whatever the server expects.
            getTimeSlots(serviceId, FilterTimeSlot(from, to))
        }?.enqueue(object : RetrofitCallbackNew<List<DatesTimeSlot>>() {
            override fun onSuccess(call: Call<List<DatesTimeSlot>>, response: Response<List<DatesTimeSlot>>?) {
                // A successful response with a null body is dropped silently, so the caller gets
                // no callback at all in that case.
                response?.body()?.let { datesTimeSlots -> timeSlotListener.onTimeSlotLoaded(datesTimeSlots) }
            }

            override fun onError(responseError: ErrorModelNew) {
                // Every error reported by the callback is forwarded unchanged; this method adds no
                // message of its own.
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun getPopularServices(popularServicesListener: PopularServicesListener,
                                    onErrorListener: ModelOperationsNew.OnErrorListener) {
        // If the endpoint method returns null, no request is made and no listener fires.
        RetrofitManager.getAPIService().popularServices()?.enqueue(object : RetrofitCallbackNew<List<Service>>() {
            override fun onSuccess(call: Call<List<Service>>, response: Response<List<Service>>?) {
                response?.body()?.let { services ->
                    val popularServices = ArrayList<PopularService>()
                    // Null entries are skipped, so the result can be shorter than the server list:
                    // for [a, null, b] the listener receives two popular services, built from a
                    // and b in that order.
                    for (i in services.indices) {
                        if (services[i] != null) {
                            popularServices.add(PopularService.fromService(services[i]!!))
                        }
                    }
                    // The listener is called even when the list is empty, as long as the body
                    // itself was present.
                    popularServicesListener.onPopularServicesLoaded(popularServices)
                }
            }

            override fun onError(responseError: ErrorModelNew) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun getServicesForUtilities(servicesListener: ServicesListener,
                                         onErrorListener: ModelOperationsNew.OnErrorListener) {
        RetrofitManager.getAPIService().servicesForUtilities()?.enqueue(object : RetrofitCallbackNew<Service>() {
            override fun onSuccess(call: Call<Service>, response: Response<Service>?) {
                // The whole body is one Service that acts as the root of a tree, not a list.
                response?.body()?.let { services -> servicesListener.onServicesLoaded(services) }
            }

            override fun onError(responseError: ErrorModelNew) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun getServices(clientId: Long, servicesListener: ServicesListener,
                             onErrorListener: ModelOperationsNew.OnErrorListener) {
        RetrofitManager.getAPIService().services(clientId)?.enqueue(object : RetrofitCallbackNew<Service>() {
            override fun onSuccess(call: Call<Service>, response: Response<Service>?) {
                // The copy reaches only the second level below the root. Deeper descendants keep
                // their own tilesView, and null children at either level are skipped.
                response?.body()?.run {
                    // Each second-level service inherits the tiles view setting of its parent
                    children?.filterNotNull()?.forEach { serviceChildren ->
                        serviceChildren.children?.filterNotNull()?.forEach { serviceChild ->
                            serviceChild.tilesView = serviceChildren.tilesView
                        }
                    }
                    // The listener receives the same root object after the copy, so it sees the
                    // updated grandchildren.
                    servicesListener.onServicesLoaded(this)
                }
            }

            override fun onError(responseError: ErrorModelNew) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun getServices(clientId: Long, categoryId: Long, servicesListener: ServicesListener,
                             onErrorListener: ModelOperationsNew.OnErrorListener) {
        RetrofitManager.getAPIService().services(clientId, categoryId)?.enqueue(object : RetrofitCallbackNew<Service>() {
            override fun onSuccess(call: Call<Service>, response: Response<Service>?) {
                // The children are not adjusted here, unlike the client-wide overload above, so
                // the tiles settings arrive exactly as the server sent them.
                response?.body()?.let { service -> servicesListener.onServicesLoaded(service) }
            }

            override fun onError(responseError: ErrorModelNew) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun getServiceFullInfo(serviceId: Long, serviceFullInfoListener: ServiceFullInfoListener,
                                    onErrorListener: ModelOperationsNew.OnErrorListener) {
        RetrofitManager.getAPIService().service(serviceId)?.enqueue(object : RetrofitCallbackNew<Service>() {
            override fun onSuccess(call: Call<Service>, response: Response<Service>?) {
                response?.body()?.let { service ->
                    service.processDynamicFields()
                    // processDynamicFields runs first, so the listener always gets the service
                    // with that processing already applied.
                    serviceFullInfoListener.onServiceFullInfoLoaded(service)
                }
            }

            override fun onError(responseError: ErrorModelNew) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun getSystemServiceInfo(serviceName: String, serviceListener: ServiceListener,
                                      onErrorListener: ModelOperationsNew.OnErrorListener) {
        RetrofitManager.getAPIService().systemServiceInfo(serviceName)?.enqueue(object : RetrofitCallbackNew<Service>() {
            override fun onSuccess(call: Call<Service>, response: Response<Service>?) {
                // The service is looked up by name rather than by id, and the body is delivered
                // without changes.
                response?.body()?.let { service -> serviceListener.onServiceLoaded(service) }
            }

            override fun onError(responseError: ErrorModelNew) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun getConnectedConfigurationItem(serviceId: Long,
                                               listener: ConnectedConfigurationItemListener,
                                               onErrorListener: ModelOperationsNew.OnErrorListener) {
        RetrofitManager.getAPIService().getConnectedConfigurationItem(serviceId)?.enqueue(object : RetrofitCallbackNew<ConfigurationItem>() {
            override fun onSuccess(call: Call<ConfigurationItem>, response: Response<ConfigurationItem>?) {
                // The configuration item is passed on as received; a missing body means no
                // callback.
                response?.body()?.let { listener.onConnectedConfigurationItemLoaded(it) }
            }

            override fun onError(responseError: ErrorModelNew) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun addReview(attachedPhotoFiles: List<AttachedFile>,
                           reviewData: ReviewData,
                           sendReviewListener: SendReviewListener,
                           onErrorListener: ModelOperationsNew.OnErrorListener) {
        // One list is shared by all the photo tasks of this call. Parts are added in the order the
        // tasks finish, not in the order of attachedPhotoFiles.
        val files = ArrayList<MultipartBody.Part>()
        // With no photos, the review is sent at once with an empty parts list.
        if (!attachedPhotoFiles.isEmpty()) {
            for (i in 0 until attachedPhotoFiles.size) {
                val attachedPhotoFile = attachedPhotoFiles[i]
                // A photo without a uri reports the same error as one that fails to decode.
                attachedPhotoFile.uri?.let {
                    // Each photo is re-encoded as PNG in the background; the review is sent once all parts are ready
                    object : AsyncTask<Void, Void, ByteArray?>() {
                        override fun doInBackground(vararg params: Void): ByteArray? {
                            // Stays null when the uri cannot be opened or holds no image, and
                            // onPostExecute turns that into the image error.
                            var bytes: ByteArray? = null
                            try {
                                // use closes the input stream even if decoding throws. A null
                                // stream or an undecodable image ends the task with null.
                                val bitmap = App.getContext().contentResolver.openInputStream(attachedPhotoFile.uri)
                                        ?.use { BitmapFactory.decodeStream(it) } ?: return null
                                val stream = ByteArrayOutputStream()
                                // PNG is lossless, so the quality argument of 0 has no effect on
                                // the output.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream)
                                bytes = stream.toByteArray()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            return bytes
                        }

                        /**
                         * onPostExecute runs on the main thread, so the adds to files and the size
                         * check below do not interleave between tasks.
                         */
                        override fun onPostExecute(bytes: ByteArray?) {
                            super.onPostExecute(bytes)
                            if (bytes != null) {
                                var file: File? = null
                                try {
                                    // The file name comes from the attachment. A file with the
                                    // same name in the cache directory is truncated and
                                    // overwritten by the FileOutputStream below.
                                    file = File(App.getContext().cacheDir, attachedPhotoFile.fileName)
                                    // createNewFile only returns false when the file already
                                    // exists; the write below goes ahead either way.
                                    file.createNewFile()
                                    FileOutputStream(file).use { fileOutputStream ->
                                        fileOutputStream.write(bytes)
                                        fileOutputStream.flush()
                                    }
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    // The photo could not be written, so no part is sent for it.
                                    onErrorListener.onError(ErrorModelNew(App.getContext().getString(R.string.image_error)))
                                    return
                                }
                                // Every part uses the same media type and the form field name
                                // "files". The server sees each photo under its cache file name.
                                val mediaType = "multipart/*".toMediaTypeOrNull()
                                val requestFile = RequestBody.create(mediaType, file!!)
                                val part = MultipartBody.Part.createFormData("files", file.name, requestFile)
                                files.add(part)
                                // The review is sent only when each photo has produced a part.
                                // With three photos where one fails, files stops at 2 and
                                // sendReview is never called, while the failure is reported
                                // through onErrorListener.
                                if (files.size == attachedPhotoFiles.size)
                                    sendReview(files, reviewData, sendReviewListener, onErrorListener)
                            } else {
                                // This branch covers both an unopenable uri and data that
                                // BitmapFactory could not decode.
                                onErrorListener.onError(ErrorModelNew(App.getContext().getString(R.string.image_error)))
                            }
                        }
                    }.execute()
                } ?: onErrorListener.onError(ErrorModelNew(App.getContext().getString(R.string.image_error)))
            }
        } else {
            // This is the only path that sends a review without waiting for any background work.
            sendReview(files, reviewData, sendReviewListener, onErrorListener)
        }
    }

    private fun sendReview(files: List<MultipartBody.Part>,
                           reviewData: ReviewData,
                           sendReviewListener: SendReviewListener,
                           onErrorListener: ModelOperationsNew.OnErrorListener) {
        RetrofitManager.getAPIService().addReview(files, reviewData)?.enqueue(object : RetrofitCallbackNew<ResponseBody>() {
            // Any successful response counts as sent; the response body is not read.
            override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>?) = sendReviewListener.onReviewSent()

            override fun onError(responseError: ErrorModelNew) {
                // Send failures go to the same error listener as the photo errors, so the caller
                // cannot tell them apart by listener.
                onErrorListener.onError(responseError)
            }
        })
    }

}
