/*
 * Loads service catalog data: time slots for a service between from and to, and popular services.
 * It also loads services for utilities or for a client and optional category, full and system
 * service info, and the configuration item tied to a service. It also sends a review with attached
 * photos. Every listener is a Kotlin fun interface, so Kotlin callers can pass lambdas. Errors go
 * to the MVC error listener.
 */
package ru.velrefen.domain.interactor

import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.domain.models.AttachedFile
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.DatesTimeSlot
import ru.velrefen.domain.models.PopularService
import ru.velrefen.domain.models.ReviewData
import ru.velrefen.domain.models.Service

interface ServiceModelOperations {

    /**
     * from and to are plain Strings, so this signature checks no date format or order.
     */
    fun getTimeSlots(serviceId: Long, from: String, to: String, timeSlotListener: TimeSlotListener,
                     onErrorListener: MVC.ModelOperationsNew.OnErrorListener)

    fun getPopularServices(popularServicesListener: PopularServicesListener,
                           onErrorListener: MVC.ModelOperationsNew.OnErrorListener)

    fun getServicesForUtilities(servicesListener: ServicesListener, onErrorListener: MVC.ModelOperationsNew.OnErrorListener)

    /**
     * The two getServices overloads differ only by categoryId. Both, like getServicesForUtilities,
     * give ServicesListener a single Service rather than a list.
     */
    fun getServices(clientId: Long, servicesListener: ServicesListener, onErrorListener: MVC.ModelOperationsNew.OnErrorListener)

    fun getServices(clientId: Long, categoryId: Long, servicesListener: ServicesListener,
                    onErrorListener: MVC.ModelOperationsNew.OnErrorListener)

    fun getServiceFullInfo(serviceId: Long, serviceFullInfoListener: ServiceFullInfoListener,
                           onErrorListener: MVC.ModelOperationsNew.OnErrorListener)

    /**
     * Looks a service up by serviceName instead of by an id.
     */
    fun getSystemServiceInfo(serviceName: String, serviceListener: ServiceListener,
                             onErrorListener: MVC.ModelOperationsNew.OnErrorListener)

    fun getConnectedConfigurationItem(serviceId: Long, listener: ConnectedConfigurationItemListener,
                                      onErrorListener: MVC.ModelOperationsNew.OnErrorListener)

    /**
     * attachedPhotoFiles is a non-null List, so a review without photos passes an empty list.
     */
    fun addReview(attachedPhotoFiles: List<AttachedFile>, reviewData: ReviewData, sendReviewListener: SendReviewListener,
                  onErrorListener: MVC.ModelOperationsNew.OnErrorListener)

    fun interface TimeSlotListener {
        fun onTimeSlotLoaded(datesTimeSlots: List<DatesTimeSlot>)
    }

    fun interface PopularServicesListener {
        fun onPopularServicesLoaded(popularServices: List<PopularService>)
    }

    fun interface ServicesListener {
        fun onServicesLoaded(service: Service)
    }

    fun interface ServiceFullInfoListener {
        fun onServiceFullInfoLoaded(service: Service)
    }

    fun interface ServiceListener {
        fun onServiceLoaded(service: Service)
    }

    fun interface ConnectedConfigurationItemListener {
        fun onConnectedConfigurationItemLoaded(configurationItem: ConfigurationItem)
    }

    fun interface SendReviewListener {
        fun onReviewSent()
    }
}
