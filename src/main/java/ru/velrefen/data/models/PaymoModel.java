/*
 * Fetches payment-terminal settings, the payment widget, Google Pay results and commission amounts
 * from the backend, each through one asynchronous Retrofit call, and hands the result to the
 * caller's listener. The class holds no state. Each method gets an API service, enqueues a request
 * and wraps its callbacks: a success passes the response body on, and a call failure passes the
 * server's ErrorModelNew to onErrorListener. Failures found locally, such as a missing service or
 * an unreadable body, are reported with messages from string resources. Only some methods report a
 * missing service.
 */
package ru.velrefen.data.models;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.app.retrofit.APIMethods;
import ru.velrefen.app.retrofit.RetrofitCallbackNew;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ErrorModelNew;
import ru.velrefen.domain.interactor.PaymoModelOperations;
import ru.velrefen.domain.models.PaymentGooglePay;
import ru.velrefen.domain.models.PaymentTerminalCommission;
import ru.velrefen.domain.models.PaymoSettingsData;
import ru.velrefen.domain.models.UnauthorizedPaymoWidgetUrl;

public class PaymoModel implements PaymoModelOperations {
    /**
     * Fetches terminal settings for an order and passes the response body, as received, to
     * onPaymoKeysLoaded. If getAPIService returns null, no request is made and neither listener is
     * called.
     */
    @Override
    public void loadTerminalSettings(long orderId, final PaymoKeysListener paymoKeysListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods != null)
        apiMethods.getHCSPaymoInfo(orderId).enqueue(new RetrofitCallbackNew<PaymentTerminalCommission>() {
            @Override
            public void onSuccess(Call<PaymentTerminalCommission> call, Response<PaymentTerminalCommission> response) {
                paymoKeysListener.onPaymoKeysLoaded(response.body());
            }

            @Override
            public void onError(ErrorModelNew errorModel) {
                onErrorListener.onError(errorModel);
            }
        });
    }

    /**
     * Same flow as loadTerminalSettings, but keyed by a repair request id and sent to the repair
     * endpoint. Here too, a null service produces no callback.
     */
    @Override
    public void loadRepairTerminalSettings(long requestId, final PaymoKeysListener paymoKeysListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods != null)
        apiMethods.getRepairPaymoInfo(requestId).enqueue(new RetrofitCallbackNew<PaymentTerminalCommission>() {
            @Override
            public void onSuccess(Call<PaymentTerminalCommission> call, Response<PaymentTerminalCommission> response) {
                paymoKeysListener.onPaymoKeysLoaded(response.body());
            }

            @Override
            public void onError(ErrorModelNew errorModel) {
                onErrorListener.onError(errorModel);
            }
        });
    }

    /**
     * Loads the widget as raw text. Unlike the two settings loaders, a missing API service is
     * reported to onErrorListener as an internal server error instead of staying silent.
     */
    @Override
    public void getPaymoWidget(PaymoSettingsData paymoSettingsData, final PaymoWidgetListener paymoWidgetListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods != null)
        apiMethods.getPaymoWidget(paymoSettingsData).enqueue(new RetrofitCallbackNew<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // string() reads the whole body and consumes it, so the body can be read only
                    // once; an IOException while reading becomes a parse-error message.
                    paymoWidgetListener.onPaymoWidgetLoaded(response.body().string());
                } catch (IOException e) {
                    onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_parse_error)));
                }
            }

            @Override
            public void onError(ErrorModelNew errorModel) {
                onErrorListener.onError(errorModel);
            }
        });
        else
        onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
    }

    /**
     * Sends payment data to the Google Pay endpoint and passes a non-null PaymentGooglePay to the
     * listener. An empty body calls neither listener. Because the listener call sits inside the
     * try, any exception it throws is also caught and reported as a parse error.
     */
    @Override
    public void paymentGooglePay(PaymoSettingsData paymoSettingsData, final GooglePayListener googlePayListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods != null)
            apiMethods.googlePay(paymoSettingsData).enqueue(new RetrofitCallbackNew<PaymentGooglePay>() {
                @Override
                public void onSuccess(Call<PaymentGooglePay> call, Response<PaymentGooglePay> response) {
                    try {
                        if (response.body() != null)
                            googlePayListener.onPaymentGooglePay(response.body());
                    } catch (Exception e) {
                        onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_parse_error)));
                    }
                }

                @Override
                public void onError(ErrorModelNew errorModel) {
                    onErrorListener.onError(errorModel);
                }
            });
        else
            onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
    }

    /**
     * Mirrors paymentGooglePay, including the empty-body and exception handling, but posts to the
     * endpoint for non-tokenized cards.
     */
    @Override
    public void nonTokenizedGooglePayCallback(PaymoSettingsData paymoSettingsData, GooglePayListener googlePayListener, MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods != null)
            apiMethods.googlePayNonTokenizedCardCallback(paymoSettingsData).enqueue(new RetrofitCallbackNew<PaymentGooglePay>() {
                @Override
                public void onSuccess(Call<PaymentGooglePay> call, Response<PaymentGooglePay> response) {
                    try {
                        if (response.body() != null)
                            googlePayListener.onPaymentGooglePay(response.body());
                    } catch (Exception e) {
                        onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_parse_error)));
                    }
                }

                @Override
                public void onError(ErrorModelNew errorModel) {
                    onErrorListener.onError(errorModel);
                }
            });
        else
            onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_internal_server_error)));
    }

    /**
     * Requests the commission for paying sum on the given order and passes the Float body on
     * unchanged. As with the settings loaders, a null API service means no request and no
     * callback.
     */
    @Override
    public void getCommission(long orderId, float sum, CommissionListener commissionListener, MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods != null)
            apiMethods.getCommission(orderId, sum).enqueue(new RetrofitCallbackNew<Float>() {
                @Override
                public void onSuccess(Call<Float> call, Response<Float> response) {
                    commissionListener.onCommissionLoaded(response.body());
                }

                @Override
                public void onError(ErrorModelNew errorModel) {
                    onErrorListener.onError(errorModel);
                }
            });
    }

    /**
     * Handles the body the same way as getPaymoWidget, but the service comes from
     * getUnAuthAPIService(url) instead of the shared getAPIService.
     */
    @Override
    public void getUnauthPaymoWidget(String url, PaymoSettingsData paymoSettingsData, final PaymoWidgetListener paymoWidgetListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getUnAuthAPIService(url);

        apiMethods.getPaymoWidget(paymoSettingsData).enqueue(new RetrofitCallbackNew<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    paymoWidgetListener.onPaymoWidgetLoaded(response.body().string());
                }catch(IOException e){
                    onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.error_message_parse_error)));
                }
            }

            @Override
            public void onError(ErrorModelNew errorModel) {
                onErrorListener.onError(errorModel);
            }
        });
    }

    /**
     * Resolves a code to an UnauthorizedPaymoWidgetUrl through getRouterAPIMethods, a service
     * separate from the other two used here, and passes the body to onPaymoWidgetUrlLoaded.
     */
    @Override
    public void getUnauthorizedPaymoWidgetUrl(String code, UnauthorizedPaymoKeysListener paymoKeysListener, MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        RetrofitManager.getRouterAPIMethods().getUnauthorizedPaymoWidgetUrl(code).enqueue(new RetrofitCallbackNew<UnauthorizedPaymoWidgetUrl>() {
            @Override
            public void onSuccess(Call<UnauthorizedPaymoWidgetUrl> call, Response<UnauthorizedPaymoWidgetUrl> response) {
                paymoKeysListener.onPaymoWidgetUrlLoaded(response.body());
            }

            @Override
            public void onError(ErrorModelNew errorModel) {
                onErrorListener.onError(errorModel);
            }
        });
    }
}
