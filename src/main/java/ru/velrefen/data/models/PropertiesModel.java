/*
 * Loads app-wide reference data (the company's legal name, payment details, properties, file
 * parameters and an app link), each through one asynchronous request on the shared API service.
 * Every method follows the same pattern: it gets the service, enqueues the call, forwards the body
 * to its listener on success and forwards the error model to onErrorListener on failure. Both
 * listeners are optional, since each is checked for null before use, so a caller can pass null to
 * ignore either outcome. When no API service is available, onErrorListener gets an
 * internal-server-error message from resources and no request is made.
 */
package ru.velrefen.data.models;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.app.retrofit.APIMethods;
import ru.velrefen.app.retrofit.RetrofitCallbackNew;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ErrorModelNew;
import ru.velrefen.domain.interactor.PropertiesModelOperations;
import ru.velrefen.domain.models.AppLink;
import ru.velrefen.domain.models.CompanyPaymentInfo;
import ru.velrefen.domain.models.FileParams;
import ru.velrefen.domain.models.LegalName;
import ru.velrefen.domain.models.Properties;

public class PropertiesModel implements PropertiesModelOperations {
    /**
     * Only the legal name string is taken from the LegalName body and passed on, so the listener
     * never sees the wrapper object.
     */
    @Override
    public void loadLegalName(final LegalNameListener legalNameListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods != null)
            apiMethods.getLegalName().enqueue(new RetrofitCallbackNew<LegalName>() {
                @Override
                public void onSuccess(Call<LegalName> call, Response<LegalName> response) {
                    // The body is read only when a listener exists, so with a null listener the
                    // response body is never touched.
                    if (legalNameListener != null)
                        legalNameListener.onLegalNameLoaded(response.body().getCompanyLegalName());
                }

                @Override
                public void onError(ErrorModelNew errorModel) {
                    if (onErrorListener != null)
                        onErrorListener.onError(errorModel);
                }
            });
        else if (onErrorListener != null)
            onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
    }

    /**
     * Passes the whole CompanyPaymentInfo body to the listener unchanged.
     */
    @Override
    public void getCompanyPaymentInfo(final CompanyPaymentInfoListener paymentInfoListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();

        if (apiMethods != null)
            apiMethods.getCompanyPaymentInfo().enqueue(new RetrofitCallbackNew<CompanyPaymentInfo>() {
                @Override
                public void onSuccess(Call<CompanyPaymentInfo> call, Response<CompanyPaymentInfo> response) {
                    if (paymentInfoListener != null)
                        paymentInfoListener.onCompanyPaymentInfoLoaded(response.body());
                }

                @Override
                public void onError(ErrorModelNew errorModel) {
                    if (onErrorListener != null)
                        onErrorListener.onError(errorModel);
                }
            });
        else if (onErrorListener != null)
            onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
    }

    /**
     * Properties arrive as one object and are handed over whole. This class keeps no copy, so each
     * call enqueues a new request.
     */
    @Override
    public void getProperties(final PropertiesListener propertiesListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();

        if (apiMethods != null)
            apiMethods.getProperties().enqueue(new RetrofitCallbackNew<Properties>() {
                @Override
                public void onSuccess(Call<Properties> call, Response<Properties> response) {
                    if (propertiesListener != null)
                        propertiesListener.onPropertiesLoaded(response.body());
                }

                @Override
                public void onError(ErrorModelNew errorModel) {
                    if (onErrorListener != null)
                        onErrorListener.onError(errorModel);
                }
            });
        else if (onErrorListener != null)
            onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
    }

    /**
     * File parameters follow the same flow, and the body is passed on as received.
     */
    @Override
    public void getFileParams(final FileParamsListener fileParamsListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();

        if (apiMethods != null)
            apiMethods.getFileParams().enqueue(new RetrofitCallbackNew<FileParams>() {
                @Override
                public void onSuccess(Call<FileParams> call, Response<FileParams> response) {
                    if (fileParamsListener != null)
                        fileParamsListener.onFileParamsLoaded(response.body());
                }

                @Override
                public void onError(ErrorModelNew errorModel) {
                    if (onErrorListener != null)
                        onErrorListener.onError(errorModel);
                }
            });
        else if (onErrorListener != null)
            onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
    }

    /**
     * Like loadLegalName, this unwraps the body and passes only the url string from AppLink.
     */
    @Override
    public void getAppLink(final AppLinkListener appLinkListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();

        if (apiMethods != null)
            apiMethods.getAppLink().enqueue(new RetrofitCallbackNew<AppLink>() {

                @Override
                public void onSuccess(Call<AppLink> call, Response<AppLink> response) {
                    // The body is read only when a listener exists, so a null listener leaves the
                    // AppLink body unused.
                    if (appLinkListener != null)
                        appLinkListener.onAppLinkLoaded(response.body().getUrl());
                }

                @Override
                public void onError(ErrorModelNew errorModel) {
                    if (onErrorListener != null)
                        onErrorListener.onError(errorModel);
                }
            });
        else if (onErrorListener != null)
            onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
    }
}
