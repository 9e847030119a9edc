/*
 * Screen for one invoice, driven by an InvoiceInfoController it keeps in a StateSaver under TAG.
 * On creation the controller takes the view and first reports the basic configuration item, which
 * builds the adapter, then the loaded invoice, which fills it. Items are shown in the order
 * invoice, optional details header with services, then buttons, and the header is tinted by the
 * service colour. Pay and attachment taps go back through the controller to open the payment or
 * PDF screen.
 */
package ru.velrefen.app.screens.invoice.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.velrefen.App;
import ru.velrefen.app.screens._base.AppActivity;
import ru.velrefen.app.screens._base.ui.StateSaver;
import ru.velrefen.app.screens.invoice.info.adapter.InvoiceInfoAdapter;
import ru.velrefen.app.screens.invoice.payment.InvoicePaymentActivity;
import ru.velrefen.app.screens.main.MainActivity;
import ru.velrefen.app.screens.pdf_viewer.PdfViewerActivity;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.domain.models.adapter_items.InvoiceButtons;
import ru.velrefen.domain.models.adapter_items.InvoiceDetailsHeader;
import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.ImagesHelper;

public class InvoiceInfoActivity extends AppActivity implements InvoiceInfoViewOperations {
    public static final String TAG = InvoiceInfoActivity.class.getName();
    public static final String EXTRA_INVOICE_ID = "ARG_INVOICE_ID";

    private View progress;
    private RecyclerView recyclerView;
    private View contentView;
    private InvoiceInfoAdapter adapter;
    private InvoiceInfoControllerOperations<InvoiceInfoViewOperations> controller;
    private StateSaver<InvoiceInfoControllerOperations<InvoiceInfoViewOperations>> stateSaver;
    private ImageView serviceIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progress = findViewById(R.id.progress);
        serviceIcon = findViewById(R.id.service_icon);
        recyclerView = findViewById(R.id.recycler_view);
        contentView = findViewById(R.id.content);

        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // A missing extra gives -1, so the interim title reads "№ -1" until showInfo replaces it
        // with the bill number.
        long invoiceId = getIntent().getLongExtra(EXTRA_INVOICE_ID, -1);
        setToolbarTitle(String.format(Locale.US, "№ %d", invoiceId));

        stateSaver = new StateSaver<>(getSupportFragmentManager());

        // A controller previously stored under TAG by onDestroy is reused; only when none is found
        // is a new one built for this invoice id.
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                controller = new InvoiceInfoController<>(invoiceId);
            }
        }
        // The flag tells the controller whether the activity is being restored from saved state.
        controller.onTakeView(this, savedInstanceState != null);
        AnalyticsHelper.sendScreenEvent("Счет");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after showBaseConfigurationItem has run, so the first resume
        // does nothing and the first load comes from the controller's configuration callback;
        // later resumes, such as after returning from payment, reload the invoice.
        if (adapter != null) {
            controller.loadInvoice();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_invoice_info;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public int getToolbarTextColor() {
        return R.color.on_bkg_main_forced;
    }

    @Override
    public void showBaseConfigurationItem(ConfigurationItem item, long invoiceId) {
        // A fresh adapter is built for the configuration item on each call, and every later
        // showInfo call fills this adapter.
        adapter = new InvoiceInfoAdapter(getLayoutInflater(), item);
        adapter.setOnPayClickListener(invoice -> controller.onPayClicked(invoice));
        adapter.setOnAttachmentClickListener(attachment -> {
            controller.sendReceiptViewEventToGa();
            // The PDF file name is the invoice-details string followed by the id, for example id
            // 42 gives "<invoice_details> 42.pdf".
            PdfViewerActivity.open(InvoiceInfoActivity.this, attachment.getUrl(),String.format(Locale.US, "%s %d.pdf", getString(R.string.invoice_details), invoiceId));
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showPayScreen(Invoice invoice) {
        // RESULT_OK is set before the payment screen opens, so the caller sees a success result
        // once this screen finishes.
        setResult(Activity.RESULT_OK);
        startActivity(new Intent(this, InvoicePaymentActivity.class)
                .putExtra(InvoicePaymentActivity.EXTRA_INVOICE, invoice));
    }

    @Override
    public void showInfo(Invoice invoice) {
        if (getIntent().getBooleanExtra(MainActivity.OPEN_FROM_PUSH_EXTRA, false))
            AnalyticsHelper.sendEvent("Меню 'Финансы'-'Услуги'", "fin_additional: Открыт счет из пуша", invoice.getTitle());
        setToolbarTitle(String.format(Locale.US, "№ %s", invoice.getBillNumber()));
        List<Object> items = new ArrayList<>();
        items.add(invoice);
        // With two services the list holds five items: the invoice, the header, both services,
        // then the buttons; with null or no services it holds only the invoice and the buttons.
        if (invoice.getBillServices() != null && invoice.getBillServices().size() > 0) {
            items.add(new InvoiceDetailsHeader());
            items.addAll(invoice.getBillServices());
        }
        items.add(new InvoiceButtons(invoice));

        String iconUrl = "";
        // -1 marks "no colour"; the service basis is checked first and the ticket basis's service
        // is used only when the service basis is null.
        int color = -1;
        if (invoice.getPaymentServiceBasis() != null) {
            iconUrl = invoice.getPaymentServiceBasis().getIconUrlBase();
            color = invoice.getPaymentServiceBasis().getColor();
        } else if (invoice.getPaymentTicketBasis() != null && invoice.getPaymentTicketBasis().getService() != null) {
            iconUrl = invoice.getPaymentTicketBasis().getService().getIconUrlBase();
            color = invoice.getPaymentTicketBasis().getService().getColor();
        }
        if (color != -1) {
            findViewById(R.id.background).getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        // showServiceIcon is called even when neither basis exists, in which case iconUrl is still
        // the empty string.
        ImagesHelper.showServiceIcon(serviceIcon, iconUrl, R.color.on_bkg_main_forced, true);
        // This assumes showBaseConfigurationItem already created the adapter, which the controller
        // ensures by loading the invoice only from inside the configuration callback.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void hideContent() {
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is stored so a recreated activity finds it in onCreate; clearing the
        // field drops this activity's reference to it.
        stateSaver.put(TAG, controller);
        controller = null;
    }
}
