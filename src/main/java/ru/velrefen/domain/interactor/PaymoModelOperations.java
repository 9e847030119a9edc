/*
 * Covers payment through the Paymo terminal. It loads terminal settings for an order or a repair
 * request and fetches widget HTML from PaymoSettingsData. It also submits Google Pay data, gets a
 * commission for a sum, and fetches the widget without authorization.
 * getUnauthorizedPaymoWidgetUrl yields an UnauthorizedPaymoWidgetUrl for a code, while
 * getUnauthPaymoWidget takes a url plus the settings. Every call reports through its own listener
 * and the MVC error listener.
 */
package ru.velrefen.domain.interactor;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.PaymentGooglePay;
import ru.velrefen.domain.models.PaymentTerminalCommission;
import ru.velrefen.domain.models.PaymoSettingsData;
import ru.velrefen.domain.models.UnauthorizedPaymoWidgetUrl;

public interface PaymoModelOperations {

    /**
     * Both terminal-settings loads report a PaymentTerminalCommission through PaymoKeysListener.
     * They differ only in whether the id is an orderId or a requestId.
     */
    void loadTerminalSettings(long orderId, PaymoKeysListener paymoKeysListener,
                              MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void loadRepairTerminalSettings(long requestId, PaymoKeysListener paymoKeysListener,
                                    MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void getPaymoWidget(PaymoSettingsData paymoSettingsData, PaymoWidgetListener paymoWidgetListener,
                        MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * paymentGooglePay and nonTokenizedGooglePayCallback take the same inputs and the same
     * GooglePayListener. A caller can switch between them without changing its handler.
     */
    void paymentGooglePay(PaymoSettingsData paymoSettingsData, GooglePayListener googlePayListener,
                          MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void nonTokenizedGooglePayCallback(PaymoSettingsData paymoSettingsData, GooglePayListener googlePayListener,
                                       MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * sum is a primitive float, while the commission comes back boxed as Float. Kotlin callers see
     * it as a platform type whose nullness the compiler does not check.
     */
    void getCommission(long orderId, float sum, CommissionListener commissionListener,
                       MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void getUnauthPaymoWidget(String url, PaymoSettingsData paymoSettingsData, PaymoWidgetListener paymoWidgetListener,
                              MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void getUnauthorizedPaymoWidgetUrl(String code, UnauthorizedPaymoKeysListener paymoKeysListener,
                                       MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    interface PaymoKeysListener {
        void onPaymoKeysLoaded(PaymentTerminalCommission paymentTerminalCommission);
    }

    /**
     * The widget arrives as a raw HTML String, not a url, for both getPaymoWidget and
     * getUnauthPaymoWidget.
     */
    interface PaymoWidgetListener {
        void onPaymoWidgetLoaded(String html);
    }

    interface GooglePayListener {
        void onPaymentGooglePay(PaymentGooglePay paymentGooglePay);
    }

    interface CommissionListener {
        void onCommissionLoaded(Float commission);
    }

    interface UnauthorizedPaymoKeysListener {
        void onPaymoWidgetUrlLoaded(UnauthorizedPaymoWidgetUrl unauthorizedPaymoWidgetUrl);
    }
}
