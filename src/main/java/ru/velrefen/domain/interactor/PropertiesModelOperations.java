/*
 * Loads company-level data: legal name, payment info, Properties, file parameters and an app link.
 * None of the calls take arguments beyond their two listeners, so what is loaded depends on
 * nothing the caller passes.
 */
package ru.velrefen.domain.interactor;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.CompanyPaymentInfo;
import ru.velrefen.domain.models.FileParams;
import ru.velrefen.domain.models.Properties;

/**
 * Every listener passed in may be null; a null listener is skipped.
 */
public interface PropertiesModelOperations {

    /**
     * loadLegalName and getAppLink both hand back a plain String. Only the listener type it
     * arrives through tells a caller which of the two values it holds.
     */
    void loadLegalName(LegalNameListener legalNameListener, MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void getCompanyPaymentInfo(CompanyPaymentInfoListener paymentInfoListener,
                               MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void getProperties(PropertiesListener propertiesListener, MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * FileParams comes back as a single object through FileParamsListener; there is no paging or
     * id to select a subset.
     */
    void getFileParams(FileParamsListener fileParamsListener, MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void getAppLink(AppLinkListener appLinkListener, MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    interface LegalNameListener {
        void onLegalNameLoaded(String legalName);
    }

    interface CompanyPaymentInfoListener {
        void onCompanyPaymentInfoLoaded(CompanyPaymentInfo companyPaymentInfo);
    }

    interface PropertiesListener {
        void onPropertiesLoaded(Properties properties);
    }

    interface FileParamsListener {
        void onFileParamsLoaded(FileParams fileParams);
    }

    interface AppLinkListener {
        void onAppLinkLoaded(String url);
    }
}
