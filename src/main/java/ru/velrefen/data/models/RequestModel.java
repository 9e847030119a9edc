/*
 * Carries out the operations on service requests by sending asynchronous Retrofit calls through
 * the API service held by RetrofitManager. Each reply is turned into a call on the listener the
 * caller passes in. Every public method except createRequest first checks that the API service
 * exists; if it does not, the method reports an internal-server-error message through the error
 * listener and stops. Successful replies are unpacked before they reach the listener: the first
 * element of a list, the results of a page with its more-pages flag, or the body itself. Failures
 * are passed on as ErrorModelNew. createRequest uploads the attached files through FilesHelper
 * before a private overload posts the request.
 */
package ru.velrefen.data.models;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.app.retrofit.RetrofitCallbackNew;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ErrorModelNew;
import ru.velrefen.domain.interactor.RequestModelOperations;
import ru.velrefen.domain.models.AttachedFile;
import ru.velrefen.domain.models.DateRequest;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.domain.models.PageInfo;
import ru.velrefen.domain.models.RateInfo;
import ru.velrefen.domain.models.Request;
import ru.velrefen.domain.models.RequestCreateData;
import ru.velrefen.domain.models.RequestIdFastOrder;
import ru.velrefen.domain.models.RequestIdFastOrderList;
import ru.velrefen.domain.models.TicketRateInfoBody;
import ru.velrefen.helpers.FilesHelper;
import ru.velrefen.repository.models.FastTicketResponse;

/**
 * Модель для работы с заявками
 */

public class RequestModel implements RequestModelOperations {
    /**
     * Wraps the chosen services in a RequestIdFastOrderList and posts them with the address id;
     * the listener receives a single ticket, not the list.
     */
    @Override
    public void fastCreateRequest(long addressId, List<RequestIdFastOrder> services, FastCreateRequestListener fastCreateReq,
                                  MVC.ModelOperationsNew.OnErrorListener onErrorListener) {

        // With no API service nothing can be enqueued, so the error is reported at once; because
        // of the null check, a null error listener makes the method simply return without any
        // callback.
        if (RetrofitManager.getAPIService() == null) {
            if (onErrorListener != null)
                onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
            return;
        }

        // The call is enqueued, so the method returns immediately and the listeners run later,
        // when the reply arrives.
        RetrofitManager.getAPIService()
                .ticketFastCreate(addressId, new RequestIdFastOrderList(services))
                .enqueue(new RetrofitCallbackNew<List<FastTicketResponse>>() {
                    @Override
                    public void onSuccess(Call<List<FastTicketResponse>> call, Response<List<FastTicketResponse>> response) {
                        // Only the first ticket of the reply is passed on, and an absent or empty
                        // body yields null, so onCreated has to accept null; for example a body of
                        // three tickets delivers the first one, and a body of [] delivers null.
                        FastTicketResponse ticket =
                                ((response.body() != null) && !response.body().isEmpty())
                                        ? response.body().get(0)
                                        : null;
                        fastCreateReq.onCreated(ticket);
                    }

                    @Override
                    public void onError(ErrorModelNew errorModelNew) {
                        onErrorListener.onError(errorModelNew);
                    }
                });
    }

    /**
     * Posts the service list for payment and forwards the reply to the listener.
     */
    @Override
    public void fastPayHcuServices(List<RequestIdFastOrder> services, FastPayRequestsListener fastPayRequest,
                                   MVC.ModelOperationsNew.OnErrorListener onErrorListener) {

        if (RetrofitManager.getAPIService() == null) {
            if (onErrorListener != null)
                onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
            return;
        }

        RetrofitManager.getAPIService().fastPayHcuServices(new RequestIdFastOrderList(services)).enqueue(new RetrofitCallbackNew<List<Invoice>>() {
            @Override
            public void onSuccess(Call<List<Invoice>> call, Response<List<Invoice>> response) {
                // The invoice list is passed on as it came, without the first-element selection
                // used in fastCreateRequest.
                fastPayRequest.onCreated(response.body());
            }

            @Override
            public void onError(ErrorModelNew errorModelNew) {
                onErrorListener.onError(errorModelNew);
            }
        });
    }

    /**
     * Builds one fast-pay order for a single request and forwards the invoice the server returns.
     */
    @Override
    public void fastPayRequest(long requestId, int callId, DateRequest dateRequest, FastPayRequestListener fastPayRequest,
                               MVC.ModelOperationsNew.OnErrorListener onErrorListener) {

        if (RetrofitManager.getAPIService() == null) {
            if (onErrorListener != null)
                onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
            return;
        }

        RequestIdFastOrder order;
        // The constructor depends on whether a date was given: null uses the form with only the
        // two ids, and any other value is added as the third argument.
        if (dateRequest == null)
            order = new RequestIdFastOrder(requestId, callId);
        else
            order = new RequestIdFastOrder(requestId, callId, dateRequest);

        RetrofitManager.getAPIService()
                .ticketFastPay(order)
                .enqueue(new RetrofitCallbackNew<Invoice>() {
                    @Override
                    public void onSuccess(Call<Invoice> call, Response<Invoice> response) {
                        fastPayRequest.onCreated(response.body());
                    }

                    @Override
                    public void onError(ErrorModelNew errorModel) {
                        onErrorListener.onError(errorModel);
                    }
                });
    }

    /**
     * Sends a new request in up to three asynchronous stages: upload the general files, then
     * upload the dynamic-field photos, then post the request with the results of both uploads.
     * This method has no API-service check of its own; the private overload makes that check just
     * before the final post.
     */
    @Override
    public void createRequest(Request request, CreateRequestListener requestCreated, MVC.ModelOperationsNew.OnErrorListener onErrorListener) {

        // Данные для создания заявки
        final RequestCreateData data = request.getRequestCreateData();

        // Файлы для отправки
        List<MultipartBody.Part> filesToUpload = request.getFiles();
        // Text files are merged into the general files so that they go out in the same "files"
        // upload; if getFiles returned null, the text-file list is used as it is, otherwise its
        // parts are appended to the list getFiles returned.
        if (request.getTextFiles() != null) {
            if (filesToUpload != null)
                filesToUpload.addAll(request.getTextFiles());
            else
                filesToUpload = request.getTextFiles();
        }


        // Заливка файлов по-отдельности

        // файлы для отправки сначала залить на сервер, а затем отправлять заявку
        if (filesToUpload != null && !filesToUpload.isEmpty()) {
            // The result of the "files" upload is captured by the lambda and carried into the next
            // stage, so the dynamic photos are uploaded only after this upload succeeds; if an
            // upload fails, the error goes to onErrorListener and the request is never posted.
            FilesHelper.uploadFiles(filesToUpload, "files",
                    files -> {
                        // The dynamic photos are read from the request only at this point, inside
                        // the success callback of the first upload.
                        List<MultipartBody.Part> fieldsFilesToUpload = request.getDynamicPhotosToUpload();
                        if (fieldsFilesToUpload != null && !fieldsFilesToUpload.isEmpty()) {
                            FilesHelper.uploadFiles(fieldsFilesToUpload, "fieldsFiles",
                                    fieldsFiles -> createRequest(fieldsFiles, files, data, requestCreated, onErrorListener),
                                    onErrorListener);
                        } else {
                            // There are no dynamic photos, so the request is posted with null as
                            // the field-files argument, which the private overload documents as
                            // meaning nothing to attach.
                            createRequest(null, files, data, requestCreated, onErrorListener);
                        }
                    },
                    onErrorListener
            );
        } else {
            // There are no general files, so the chain starts with the dynamic photos, or goes
            // straight to the post when there are none; if both lists are null or empty, the
            // request is sent with null for both file arguments.
            List<MultipartBody.Part> fieldsFilesToUpload = request.getDynamicPhotosToUpload();
            if (fieldsFilesToUpload != null && !fieldsFilesToUpload.isEmpty()) {
                FilesHelper.uploadFiles(fieldsFilesToUpload, "fieldsFiles",
                        fieldsFiles -> createRequest(fieldsFiles, null, data, requestCreated, onErrorListener),
                        onErrorListener);
            } else {
                createRequest(null, null, data, requestCreated, onErrorListener);
            }
        }
    }

    /**
     * Loads the files attached to a request by its id and passes the body to the listener
     * unchanged.
     */
    @Override
    public void getPhotos(long requestId, GetPhotosListener getPhotosListener, MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        if (RetrofitManager.getAPIService() == null) {
            if (onErrorListener != null)
                onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
            return;
        }

        RetrofitManager.getAPIService().getPhotosByRequestId(requestId)
                .enqueue(new RetrofitCallbackNew<List<AttachedFile>>() {
                    @Override
                    public void onSuccess(Call<List<AttachedFile>> call, Response<List<AttachedFile>> response) {
                        getPhotosListener.onLoad(response.body());
                    }

                    @Override
                    public void onError(ErrorModelNew errorModelNew) {
                        onErrorListener.onError(errorModelNew);
                    }
                });
    }

    /**
     * Метод для создания заявки
     *
     * @param fieldsFilesToUpload - PARTS прикрепленных к заявке файлов, загруженных на сервер заранее через FilesHelper. null в случае, если прикреплять нечего.
     * @param filesToUpload       - PARTS прикрепленных к заявке файлов, загруженных на сервер заранее через FilesHelper. null в случае, если прикреплять нечего.
     * @param data                - модель данных заявки
     * @param requestCreated      - CallBack на основной метод
     * @param onErrorListener     - CallBack на основной метод
     */
    private void createRequest(List<MultipartBody.Part> fieldsFilesToUpload, List<MultipartBody.Part> filesToUpload, RequestCreateData data, CreateRequestListener requestCreated, MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        // Last stage of creation, reached either directly or from an upload callback; the field
        // files come before the general files, in the same order as the arguments of the API
        // service's createRequest.
        if (RetrofitManager.getAPIService() == null) {
            if (onErrorListener != null)
                onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
            return;
        }

        RetrofitManager
                .getAPIService()
                .createRequest(fieldsFilesToUpload, filesToUpload, data)
                .enqueue(new RetrofitCallbackNew<Request>() {
                    @Override
                    public void onSuccess(Call<Request> call, Response<Request> response) {
                        // The listener receives the request object returned in the reply body.
                        requestCreated.onCreated(response.body());
                    }

                    @Override
                    public void onError(ErrorModelNew errorModel) {
                        onErrorListener.onError(errorModel);
                    }
                });
    }

    /**
     * Loads one page of the current requests; pageIndex and pageSize are sent to the server
     * unchanged.
     */
    @Override
    public void getActualRequests(int pageIndex, int pageSize, ActualRequestsListener actualRequestsListener,
                                  MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        if (RetrofitManager.getAPIService() == null) {
            if (onErrorListener != null)
                onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
            return;
        }

        RetrofitManager
                .getAPIService()
                .actualRequests(pageIndex, pageSize)
                .enqueue(new RetrofitCallbackNew<PageInfo<Request>>() {
                    @Override
                    public void onSuccess(Call<PageInfo<Request>> call, Response<PageInfo<Request>> response) {
                        // Only the page's results and its has-more flag are taken from PageInfo
                        // and passed to the listener as two separate arguments.
                        actualRequestsListener.onActualRequestLoaded(response.body().getResults(),
                                response.body().isHasMore());
                    }

                    @Override
                    public void onError(ErrorModelNew errorModel) {
                        onErrorListener.onError(errorModel);
                    }
                });
    }

    /**
     * Same paging pattern as for the current requests, but sent to the completed-requests endpoint
     * and reported through onArchivedRequestsLoaded.
     */
    @Override
    public void getArchivedRequests(int pageIndex, int pageSize, ArchivedRequestsListener archivedRequests,
                                    MVC.ModelOperationsNew.OnErrorListener onErrorListener) {

        if (RetrofitManager.getAPIService() == null) {
            if (onErrorListener != null)
                onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
            return;
        }

        RetrofitManager
                .getAPIService()
                .completedRequests(pageIndex, pageSize)
                .enqueue(new RetrofitCallbackNew<PageInfo<Request>>() {
                    @Override
                    public void onSuccess(Call<PageInfo<Request>> call, Response<PageInfo<Request>> response) {
                        archivedRequests.onArchivedRequestsLoaded(response.body().getResults(),
                                response.body().isHasMore());
                    }

                    @Override
                    public void onError(ErrorModelNew errorModel) {
                        onErrorListener.onError(errorModel);
                    }
                });
    }

    /**
     * Same paging pattern, for requests that have not yet been rated.
     */
    @Override
    public void getUnratedRequests(int pageIndex, int pageSize, UnratedRequestsListener unratedRequestsListener,
                                   MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        if (RetrofitManager.getAPIService() == null) {
            if (onErrorListener != null)
                onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
            return;
        }

        RetrofitManager
                .getAPIService()
                .unratedRequests(pageIndex, pageSize)
                .enqueue(new RetrofitCallbackNew<PageInfo<Request>>() {
                    @Override
                    public void onSuccess(Call<PageInfo<Request>> call, Response<PageInfo<Request>> response) {
                        unratedRequestsListener.onUnratedRequestLoaded(response.body().getResults(),
                                response.body().isHasMore());
                    }

                    @Override
                    public void onError(ErrorModelNew errorModel) {
                        onErrorListener.onError(errorModel);
                    }
                });
    }

    /**
     * Sends a TicketRateInfoBody built with false to switch off the reminder about unrated
     * requests.
     */
    @Override
    public void disableUnratedRequestNotification(SetNeverAskRatedRequestListener setNeverAskRatedRequestListener,
                                                  MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        if (RetrofitManager.getAPIService() == null) {
            if (onErrorListener != null)
                onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
            return;
        }

        RetrofitManager
                .getAPIService()
                .setUnratedRequestNotificationEnabled(new TicketRateInfoBody(false))
                .enqueue(new RetrofitCallbackNew<ResponseBody>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The reply body is not read; any successful reply simply triggers the
                        // listener.
                        setNeverAskRatedRequestListener.unratedRequestNotificationDisabled();
                    }

                    @Override
                    public void onError(ErrorModelNew errorModel) {
                        onErrorListener.onError(errorModel);
                    }
                });
    }

    /**
     * Loads the full details of one request by its id.
     */
    @Override
    public void getRequestInfo(long requestId, RequestInfoListener requestLoaded, MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        if (RetrofitManager.getAPIService() == null) {
            if (onErrorListener != null)
                onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
            return;
        }

        RetrofitManager
                .getAPIService()
                .requestInfo(requestId)
                .enqueue(new RetrofitCallbackNew<Request>() {
                    @Override
                    public void onSuccess(Call<Request> call, Response<Request> response) {
                        Request request = response.body();

                        // The request's dynamic fields are processed before the listener is
                        // called, so the listener receives the object already prepared rather than
                        // the raw body.
                        request.processDynamicFields();

                        requestLoaded.onRequestInfoLoaded(request);
                    }

                    @Override
                    public void onError(ErrorModelNew errorModel) {
                        onErrorListener.onError(errorModel);
                    }
                });
    }

    /**
     * Sends the rating for the given request; the listener receives the request returned in the
     * reply.
     */
    @Override
    public void setRequestRating(long requestId, RateInfo rateInfo, SetRequestRatingListener setRequestRatingListener,
                                 MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        if (RetrofitManager.getAPIService() == null) {
            if (onErrorListener != null)
                onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
            return;
        }

        RetrofitManager
                .getAPIService()
                .setRequestRating(requestId, rateInfo)
                .enqueue(new RetrofitCallbackNew<Request>() {
                    @Override
                    public void onSuccess(Call<Request> call, Response<Request> response) {
                        setRequestRatingListener.onRatingSet(response.body());
                    }

                    @Override
                    public void onError(ErrorModelNew errorModel) {
                        onErrorListener.onError(errorModel);
                    }
                });
    }

    /**
     * Loads the invoices of one request; no page index or size is sent, and only the results of
     * the returned page and its more-pages flag reach the listener.
     */
    @Override
    public void getRequestInvoices(long requestId, RequestInvoicesListener requestInvoicesListener,
                                   MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        if (RetrofitManager.getAPIService() == null) {
            if (onErrorListener != null)
                onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
            return;
        }

        RetrofitManager
                .getAPIService()
                .getRequestInvoices(requestId)
                .enqueue(new RetrofitCallbackNew<PageInfo<Invoice>>() {
                    @Override
                    public void onSuccess(Call<PageInfo<Invoice>> call, Response<PageInfo<Invoice>> response) {
                        requestInvoicesListener.onInvoicesLoaded(response.body().getResults(),
                                response.body().isHasMore());
                    }

                    @Override
                    public void onError(ErrorModelNew errorModel) {
                        onErrorListener.onError(errorModel);
                    }
                });
    }
}
