/*
 * Declares the calls for service requests. These cover quick creation from a list of
 * RequestIdFastOrder for an address, and quick payment that yields invoices. They also cover full
 * creation, photos, paged lists of actual, archived and unrated requests, rating, and a request's
 * invoices. Paged lists take pageIndex and pageSize and report each page with a hasMore flag. Each
 * call reports to its own listener on success and to the MVC error listener on failure.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.AttachedFile;
import ru.velrefen.domain.models.DateRequest;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.domain.models.RateInfo;
import ru.velrefen.domain.models.Request;
import ru.velrefen.domain.models.RequestIdFastOrder;
import ru.velrefen.repository.models.FastTicketResponse;

public interface RequestModelOperations {

    /**
     * The result arrives as a FastTicketResponse from the repository models package, not as a
     * domain Request like createRequest gives.
     */
    void fastCreateRequest(long addressId, List<RequestIdFastOrder> services, FastCreateRequestListener fastCreateReq,
                           MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * fastPayHcuServices takes several services at once and yields a List of Invoice.
     * fastPayRequest below takes one request and yields a single Invoice.
     */
    void fastPayHcuServices(List<RequestIdFastOrder> services, FastPayRequestsListener fastPayRequest,
                            MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * dateRequest may be null.
     */
    void fastPayRequest(long requestId, int callId, DateRequest dateRequest, FastPayRequestListener fastPayRequest,
                        MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void createRequest(Request request, CreateRequestListener requestCreated,
                       MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void getPhotos(long requestId, GetPhotosListener getPhotosListener,
                   MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * The three paged list calls share the same contract: pageIndex and pageSize pick a slice, and
     * the listener's hasMore tells whether another slice exists past it.
     */
    void getActualRequests(int pageIndex, int pageSize, ActualRequestsListener actualRequestsListener,
                           MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void getArchivedRequests(int pageIndex, int pageSize, ArchivedRequestsListener archivedRequests,
                             MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void getUnratedRequests(int pageIndex, int pageSize, UnratedRequestsListener unratedRequestsListener,
                            MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * Takes no request id or page, and success carries no value.
     */
    void disableUnratedRequestNotification(SetNeverAskRatedRequestListener setNeverAskRatedRequestListener,
                                           MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void getRequestInfo(long requestId, RequestInfoListener requestLoaded,
                        MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * The rated Request comes back through SetRequestRatingListener, so the caller can replace its
     * copy with the result.
     */
    void setRequestRating(long requestId, RateInfo rateInfo, SetRequestRatingListener setRequestRatingListener,
                          MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * Takes no page arguments, yet RequestInvoicesListener still gets a hasMore flag alongside the
     * invoices.
     */
    void getRequestInvoices(long requestId, RequestInvoicesListener requestInvoicesListener,
                            MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * Its onCreated name is shared with FastPayRequestsListener, FastPayRequestListener and
     * CreateRequestListener. A class implementing several of them must tell the methods apart by
     * parameter type.
     */
    interface FastCreateRequestListener {
        /**
         * ticket is null when the server returned no ticket.
         */
        void onCreated(FastTicketResponse ticket);
    }

    interface FastPayRequestsListener {
        void onCreated(List<Invoice> invoices);
    }

    interface FastPayRequestListener {
        void onCreated(Invoice invoice);
    }

    interface CreateRequestListener {
        void onCreated(Request request);
    }

    interface GetPhotosListener {
        void onLoad(List<AttachedFile> photos);
    }

    interface ActualRequestsListener {
        void onActualRequestLoaded(List<Request> requests, boolean hasMore);
    }

    interface ArchivedRequestsListener {
        void onArchivedRequestsLoaded(List<Request> requests, boolean hasMore);
    }

    interface UnratedRequestsListener {
        void onUnratedRequestLoaded(List<Request> requests, boolean hasMore);
    }

    interface SetNeverAskRatedRequestListener {
        void unratedRequestNotificationDisabled();
    }

    interface RequestInfoListener {
        void onRequestInfoLoaded(Request request);
    }

    interface SetRequestRatingListener {
        void onRatingSet(Request request);
    }

    interface RequestInvoicesListener {
        void onInvoicesLoaded(List<Invoice> invoices, boolean hasMore);
    }
}
