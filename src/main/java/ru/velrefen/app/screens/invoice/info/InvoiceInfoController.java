/*
 * Loads data for the invoice screen and pushes it to an attached InvoiceInfoViewOperations view.
 * Taking a view loads the configuration items, and only after they arrive is the invoice
 * requested, so the view's adapter exists before showInfo fills it. The last loaded invoice is
 * cached for the receipt analytics event.
 */
package ru.velrefen.app.screens.invoice.info;

import ru.velrefen.app.screens._base.controller.BaseController;
import ru.velrefen.data.models.ConfigurationItemInfoModel;
import ru.velrefen.data.models.InvoiceModel;
import ru.velrefen.domain.interactor.InvoiceModelOperations;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.helpers.AnalyticsHelper;

public class InvoiceInfoController<V extends InvoiceInfoViewOperations> extends BaseController<V> implements InvoiceInfoControllerOperations<V> {
    private final InvoiceModelOperations invoiceModel;
    private final long invoiceId;
    private Invoice cachedInvoice;

    public InvoiceInfoController(long invoiceId) {
        this.invoiceId = invoiceId;
        invoiceModel = new InvoiceModel();
    }

    @Override
    public void onTakeView(V view, boolean isViewRecreated) {
        super.onTakeView(view, isViewRecreated);

        // The invoice load is started from this load's callback, not here, so the adapter is in
        // place before any invoice arrives.
        loadBasicConfigurationItem();
    }

    private void loadBasicConfigurationItem() {
        new ConfigurationItemInfoModel().loadConfigurationItems(items -> {
            if (isViewAttached()) {
                getView().showBaseConfigurationItem(items.getBasicConfigurationItem(), invoiceId);
                loadInvoice();
            }
        }, this::handleError);
    }

    @Override
    public void loadInvoice() {
        if (isViewAttached()) {
            getView().hideContent();
            getView().showLoading();
        }
        // The result is cached even when no view is attached, so analytics can still read it
        // afterwards.
        invoiceModel.getBillingInfo(invoiceId, data -> {
            cachedInvoice = data;
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showContent();
                getView().showInfo(data);
            }
        }, error -> {
            handleError(error);
            if (isViewAttached()) {
                getView().hideLoading();
            }
        });
    }

    @Override
    public void onPayClicked(Invoice invoice) {
        if (isViewAttached()) getView().showPayScreen(invoice);
    }

    @Override
    public void sendReceiptViewEventToGa() {
        AnalyticsHelper.sendEvent("Меню 'Финансы'-'Услуги'",
                "fin_additional: Открыта квитанция счета", cachedInvoice.getTitle());
    }
}
