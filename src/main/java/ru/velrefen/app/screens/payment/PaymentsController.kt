/*
 * Drives one configuration item's payments screen: it pages payment history into rows, starts and
 * stops auto payment, loads tariffs, tariff descriptions, payment details and extra utility
 * services, and hands each result to the attached view. Construction derives the cached auto
 * payment and a PaymentInfo (service type and balance) from the subclass hooks, then starts the
 * user-info and properties loads. Pages arrive through loadPage, which passes them to onPageLoaded
 * and, through it, getItems. getItems collects the auto-payment, no-payments and payment rows in
 * dataPaymentList, which getPaymentsItems hands back. After a payment, onPaymentResult refreshes
 * the account, clears those rows and reloads the pages, and every error callback ends in
 * handleError.
 */
package ru.velrefen.app.screens.payment

import java.util.Date
import ru.velrefen.App
import ru.velrefen.BuildConfig
import ru.velrefen.app.screens._base.controller.PaginationController
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.SharedPreferencesHelper
import ru.velrefen.data.models.AutoPaymentModel
import ru.velrefen.data.models.PaymentModel
import ru.velrefen.data.models.PropertiesModel
import ru.velrefen.data.models.ServiceModel
import ru.velrefen.data.models.TariffsModel
import ru.velrefen.data.models.UserModel
import ru.velrefen.domain.interactor.AutoPaymentModelOperations
import ru.velrefen.domain.interactor.PaymentModelOperations
import ru.velrefen.domain.interactor.ServiceModelOperations
import ru.velrefen.domain.interactor.TariffModelOperations
import ru.velrefen.domain.models.AutoPayment
import ru.velrefen.domain.models.AutoPaymentStartStopRequest
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.DetailPayment
import ru.velrefen.domain.models.Payment
import ru.velrefen.domain.models.PaymentInfo
import ru.velrefen.domain.models.PaymentStatistics
import ru.velrefen.domain.models.PersonalAccount
import ru.velrefen.domain.models.Properties
import ru.velrefen.domain.models.Service
import ru.velrefen.domain.models.Tariff
import ru.velrefen.domain.models.ToggleType
import ru.velrefen.domain.models.adapter_items.AddressPaymentInfo
import ru.velrefen.domain.models.adapter_items.AutoPaymentInfo
import ru.velrefen.domain.models.adapter_items.CalculateTariffService
import ru.velrefen.domain.models.adapter_items.DetailsServiceInfo
import ru.velrefen.domain.models.adapter_items.HeadServiceInfo
import ru.velrefen.domain.models.adapter_items.NoPayments
import ru.velrefen.domain.models.user.UserInfo
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.modern.helpers.DatesHelper

/**
 * Subclasses supply getAutoPayment, getBalance and getServiceType. The init block calls them, and
 * in Kotlin it runs before the subclass's own property initializers.
 */
abstract class PaymentsController<V : PaymentsViewOperations>(
    configurationItem: ConfigurationItem,
) : PaginationController<Payment, V>(),
    PaymentsControllerOperations<V> {

    /**
     * Set only by loadUserInfo's success callback; it stays null until that callback runs, or for
     * good if the load fails.
     */
    private var userInfo: UserInfo? = null
    /**
     * Assigned only in loadProperties' callback; loadAvailableFastRequestServiceList checks
     * isInitialized before reading it.
     */
    private lateinit var properties: Properties

    /**
     * Protected and mutable, so a subclass can swap the payments source used by loadPage and
     * onPaymentResult.
     */
    protected var paymentModel: PaymentModelOperations = PaymentModel()
    private val tariffModel: TariffModelOperations = TariffsModel()

    /**
     * Holds mixed row types across pages: an optional AutoPaymentInfo, an optional NoPayments,
     * then Payment objects in arrival order. Only onPaymentResult clears it.
     */
    private val dataPaymentList: MutableList<Any> = ArrayList()

    /**
     * The same list instance goes to tariffModel.loadDetailsPayment and then to the view's
     * setDetailItems, so both work on one collection.
     */
    val dataDetailsPaymentList: MutableList<Any> = ArrayList()
    /**
     * The toggle is read once when the controller is built, so later toggle changes do not reach
     * this instance.
     */
    private val isMoePayment : Boolean = SharedPreferencesHelper.getToggleEnabled(ToggleType.PAYMENT_MOE)
    private val serviceModel: ServiceModelOperations = ServiceModel()

    private var autoPaymentModel: AutoPaymentModelOperations = AutoPaymentModel()
    /**
     * Starts as the constructor argument; onPaymentResult replaces its personalAccount in place,
     * and the next balance, auto payment and page request read the new value.
     */
    protected var mConfigurationItem: ConfigurationItem = configurationItem
    /**
     * Source for the auto-payment row, the switch handling and the pay dialog. It is replaced when
     * a start or stop succeeds, and setAutoPayment restores the previous value when its request
     * fails.
     */
    private var cachedAutoPayment: AutoPayment? = null
    /**
     * serviceType is fixed at construction; only balance changes, in onPaymentResult.
     * showPaymentDetails receives this same instance.
     */
    private val mPaymentInfo: PaymentInfo

    init {
        // The auto payment is derived before mPaymentInfo, and both come from the abstract hooks
        // and the constructor's account.
        cachedAutoPayment = getAutoPayment(configurationItem.personalAccount)
        mPaymentInfo = PaymentInfo().apply {
            serviceType = getServiceType()
            balance = getBalance(mConfigurationItem.personalAccount)
        }
        // Both loads are asynchronous, so their callbacks may run before or after a view is
        // attached; getView's null-safe calls then simply skip the view.
        loadUserInfo()
        loadProperties()
    }

    private fun loadUserInfo() {
        UserModel().getUserInfo({ userInfo ->
            this.userInfo = userInfo
            // The debtor message appears only when there is a user, the user is verified, and
            // debtorInfo exists and marks a debtor.
            if (userInfo.user != null && userInfo.user!!.isVerified!! && userInfo.debtorInfo != null && userInfo.debtorInfo!!.isDebtor) {
                getView<PaymentsViewOperations>()?.showMessageForDebtor()
            }
        }, { emn -> handleError(emn) })
    }

    private fun loadProperties() {
        PropertiesModel()
            .getProperties({ properties ->
                this.properties = properties
                // The view decides from the loaded properties whether the details and tariff
                // sections are shown.
                getView<PaymentsViewOperations>()?.checkVisibilityDetails(this.properties)
                getView<PaymentsViewOperations>()?.checkVisibilityTariff(this.properties)
            }, { emn -> handleError(emn) })
    }

    /**
     * Does nothing without an attached view; otherwise it hides the loading indicator and starts a
     * reload unless a page is already loading.
     */
    override fun refreshData() {
        if (isViewAttached()) {
            getView<PaymentsViewOperations>()?.hideLoading()
            if (!isPageLoading()) {
                reloadPages()
            }
        }
    }

    /**
     * Every refusal on the payments screen ends its progress.
     */
    override fun handleError(error: ErrorModelNew, dismissError: Boolean, callback: (() -> Unit)?) {
        getView<PaymentsViewOperations>()?.hideLoading()
        super.handleError(error, dismissError, callback)
    }

    /**
     * Returns the toggle value captured at construction.
     */
    override fun isMoePayment(): Boolean {
        return isMoePayment
    }

    override fun isMoe(): Boolean{
        return LocalRepository.getInstance().isMoe
    }

    /**
     * The returned list always holds only the address row; the auto-payment, no-payments and
     * payment rows go into dataPaymentList as a side effect. Example: on the first page, with a
     * cached auto payment and payments p1 and p2, this returns [address] and leaves
     * dataPaymentList as [AutoPaymentInfo, p1, p2].
     */
    override fun getItems(payments: List<Payment>): List<Any> {
        val items = mutableListOf(
            AddressPaymentInfo(
                mConfigurationItem,
                mPaymentInfo.serviceType,
                mPaymentInfo.balance,
            ),
        )

        // An empty list means the first page since construction or since a payment's reload. The
        // auto-payment row and the "no payments" row are added only then, so later pages never
        // repeat them.
        if (dataPaymentList.isEmpty()) {
            if (cachedAutoPayment != null) {
                dataPaymentList.add(AutoPaymentInfo(cachedAutoPayment!!, mConfigurationItem.personalAccount))
            }
            if (payments.isEmpty()) {
                dataPaymentList.add(NoPayments(getServiceType()))
            }
        }

        if (payments.isNotEmpty()) {
            // Version names starting with "3." append the page as is. Other versions skip ids
            // already in the list: with ids 5 and 6 present and a page of 6 and 7, only 7 is
            // appended. Repeats inside the same page are not filtered.
            if (BuildConfig.VERSION_NAME.startsWith("3.", ignoreCase = true)) {
                dataPaymentList.addAll(payments)
            } else {
                // only payments whose id is not in the list yet are appended
                dataPaymentList
                    .filterIsInstance<Payment>()
                    .associateBy { it.id }
                    .let { existingPayments ->
                        payments.filter { payment -> payment.id !in existingPayments }
                    }
                    .let { dataPaymentList.addAll(it) }
            }
        }
        // Called for every page, including empty ones.
        getView<PaymentsViewOperations>()?.selectPaymentList()
        return items
    }

    override fun getPaymentsItems(): List<Any> {
        return dataPaymentList
    }

    /**
     * Does nothing if no auto payment is cached. If one exists on the server, switching on starts
     * it and switching off asks for confirmation first. If none exists, the payment details open
     * with a fresh AutoPayment whose status is on, whatever isOn is.
     */
    override fun onAutoPaymentSwitched(isOn: Boolean) {
        if (cachedAutoPayment == null) return
        if (cachedAutoPayment!!.isExistsOnServer) {
            if (isOn) {
                enableAutoPayment()
                return
            }
            if (isViewAttached()) {
                // A confirmed cancel returns through onAutoPaymentCancelConfirmClicked to
                // disableAutoPayment.
                getView<PaymentsViewOperations>()?.showAutoPaymentCancelConfirmation()
            }
        } else {
            getView<PaymentsViewOperations>()
                ?.showPaymentDetails(mPaymentInfo, mConfigurationItem, AutoPayment().apply { status = AutoPayment.AUTO_PAYMENT_STATUS_ON })
        }
    }

    override fun onAutoPaymentCancelConfirmClicked() {
        disableAutoPayment()
    }

    override fun onPayClicked() {
        AnalyticsHelper.sendEvent(
            "Меню 'Финансы'-'Адреса'",
            "fin_addresses_by_ci: Нажата кнопка 'Оплатить'",
            App.getContext().getString(mPaymentInfo.serviceType.descriptionResId),
        )
        // The pay dialog gets the shared mPaymentInfo, so it shows the balance from the last
        // construction or payment result.
        getView<PaymentsViewOperations>()?.showPaymentDetails(mPaymentInfo, mConfigurationItem, cachedAutoPayment)
    }

    /**
     * Builds a separate PaymentInfo whose balance is the negated payment sum: a paymentSum of
     * 1500.0 gives a balance of -1500.0. mPaymentInfo is left untouched.
     */
    override fun repeatPayment(payment: Payment) {
        val info = PaymentInfo().apply {
            serviceType = getServiceType()
            balance = -payment.paymentSum
        }
        getView<PaymentsViewOperations>()?.showPaymentDetails(info, mConfigurationItem, cachedAutoPayment)
    }

    override fun loadAvailableFastRequestServiceList() {
        if (LocalRepository.getInstance().isHideAdditionalServices){
            // Until loadProperties has delivered, nothing is requested; the view asks again once
            // the properties arrive. When additional services are hidden, the list is requested
            // only if autoUtilitiesCheck is set.
            if (!::properties.isInitialized || !properties.autoUtilitiesCheck) return
        }
        // Failures here are reported with dismissError set to true.
        serviceModel.getServicesForUtilities({ rootService ->
            this.onAvailableFastRequestServiceListLoad(
                rootService,
            )
        }, { emn -> handleError(emn, true, null) })
    }

    /**
     * When the flattened list is empty, nothing is shown and the loading dialog is not hidden
     * here.
     */
    private fun onAvailableFastRequestServiceListLoad(rootService: Service) {
        val fastRequestServiceList = getList(rootService)
        if (fastRequestServiceList.isEmpty()) return
        if (isViewAttached()) {
            getView<PaymentsViewOperations>()?.hideLoadingDialog()
            getView<PaymentsViewOperations>()?.showAdditionalServices(fastRequestServiceList)
        }
    }

    /**
     * Recursively collects leaf services in depth-first order and skips null children. Example: a
     * root with children A (a leaf) and B (children C and D) yields [A, C, D]; a root with no
     * children yields [root].
     */
    private fun getList(rootService: Service): List<Service> {
        val fastRequestServiceList: MutableList<Service> = ArrayList()
        if (rootService.children.isNullOrEmpty()) {
            fastRequestServiceList.add(rootService)
            return fastRequestServiceList
        }
        rootService.children
            ?.filterNotNull()
            ?.forEach { childService -> fastRequestServiceList.addAll(getList(childService)) }
        return fastRequestServiceList
    }

    override fun onPaymentResult() {
        if (isViewAttached()) {
            getView<PaymentsViewOperations>()?.showLoadingDialog()
        }

        // Refreshes the account after a payment. The personal account is replaced before the auto
        // payment and balance are derived from it, and only then are the rows cleared and pages
        // reloaded.
        paymentModel.loadPaymentStatistics(
            mConfigurationItem.id,
            { stats: PaymentStatistics ->
                if (isViewAttached()) {
                    getView<PaymentsViewOperations>()?.hideLoadingDialog()
                }
                val account = stats.personalAccount
                // The account is replaced first, because the next two lines and later page
                // requests read from it.
                mConfigurationItem.personalAccount = account
                cachedAutoPayment = getAutoPayment(account)
                mPaymentInfo.balance = getBalance(account)
                dataPaymentList.clear()
                // Clearing dataPaymentList and the view's rows before refreshData makes the next
                // getItems call treat its page as the first one, so the auto-payment and
                // no-payments rows are rebuilt from the new account.
                getView<PaymentsViewOperations>()?.clearPaymentItems()
                refreshData()
            },
            { responseError: ErrorModelNew ->
                getView<PaymentsViewOperations>()?.hideLoadingDialog()
                handleError(responseError)
            },
        )
    }

    private fun enableAutoPayment() {
        // In MOE mode no request is sent; the view gets a widget with the account's offer URL,
        // which requires personalAccount to be non-null. Otherwise a start request is sent, only
        // with an attached view, carrying the cached id and no email.
        if (isMoePayment()){
            getView<PaymentsViewOperations>()?.showAutoPaymentWidget(cachedAutoPayment,
                mConfigurationItem.personalAccount!!.offerAutoPayUrl)
        } else{
            if (isViewAttached()) {
                getView<PaymentsViewOperations>()?.showLoadingDialog()
                // The cached auto payment and its id must be non-null here.
                val request = AutoPaymentStartStopRequest(cachedAutoPayment?.id!!, null)
                autoPaymentModel.start(request, this::onAutoPaymentStartStopSuccess) { responseError: ErrorModelNew ->
                    this.onAutoPaymentStartStopError(responseError, cachedAutoPayment)
                }
            }
        }
    }

    override fun setAutoPayment(autoPayment: AutoPayment?) {
        // The new auto payment is cached before the request; an error puts the previous one back
        // and redraws the view from it.
        val previousAutoPayment = cachedAutoPayment
        cachedAutoPayment = autoPayment
        getView<PaymentsViewOperations>()?.showLoadingDialog()
        // Unlike enableAutoPayment, this sends the new auto payment's email and runs even when no
        // view is attached.
        val request = AutoPaymentStartStopRequest(cachedAutoPayment?.id!!, cachedAutoPayment?.email)
        autoPaymentModel.start(request, { result -> this.onAutoPaymentStartStopSuccess(result) }) { responseError: ErrorModelNew ->
            cachedAutoPayment = previousAutoPayment
            this.onAutoPaymentStartStopError(responseError, cachedAutoPayment)
        }
    }

    /**
     * Sends the stop request only while a view is attached. A failure redraws the view from the
     * cache, which the request left unchanged.
     */
    private fun disableAutoPayment() {
        if (isViewAttached()) {
            getView<PaymentsViewOperations>()?.showLoadingDialog()
            val request = AutoPaymentStartStopRequest(cachedAutoPayment?.id!!, cachedAutoPayment?.email)
            autoPaymentModel.stop(request, { autoPayment: AutoPayment -> this.onAutoPaymentStartStopSuccess(autoPayment) }) { responseError: ErrorModelNew ->
                this.onAutoPaymentStartStopError(responseError, cachedAutoPayment)
            }
        }
    }

    /**
     * The server's returned auto payment replaces the cache, so later switches and pay dialogs use
     * the confirmed state.
     */
    private fun onAutoPaymentStartStopSuccess(autoPayment: AutoPayment) {
        cachedAutoPayment = autoPayment
        if (isViewAttached()) {
            getView<PaymentsViewOperations>()?.hideLoadingDialog()
            getView<PaymentsViewOperations>()?.updateAutoPayment(autoPayment)
        }
    }

    /**
     * The error is reported first, then the view is redrawn from the given auto payment so it
     * shows the state that is still in effect.
     */
    private fun onAutoPaymentStartStopError(responseError: ErrorModelNew, autoPayment: AutoPayment?) {
        handleError(responseError)
        if (isViewAttached()) {
            getView<PaymentsViewOperations>()?.hideLoadingDialog()
            getView<PaymentsViewOperations>()?.updateAutoPayment(autoPayment)
        }
    }

    /**
     * Called at construction with the constructor's account and again after every payment result
     * with the refreshed account.
     */
    abstract fun getAutoPayment(personalAccount: PersonalAccount?): AutoPayment

    /**
     * This overload and the next one differ only in whether the CalculateTariffService is passed
     * on to setTariffsItems; both report failures with dismissError false.
     */
    override fun loadTariffs() {
        getView<PaymentsViewOperations>()?.showLoadingDialog()
        tariffModel.loadTariffs(object : TariffModelOperations.TariffsListener {
            override fun onTariffsLoaded(tariffs: List<Tariff>) {
                getView<PaymentsViewOperations>()?.hideLoadingDialog()
                getView<PaymentsViewOperations>()?.setTariffsItems(tariffs)
            }
        }, { responseError -> handleError(responseError, false) { responseError.errorCode.toString() } })
    }

    override fun loadTariffs(info: CalculateTariffService) {
        getView<PaymentsViewOperations>()?.showLoadingDialog()
        tariffModel.loadTariffs(object : TariffModelOperations.TariffsListener {
            override fun onTariffsLoaded(tariffs: List<Tariff>) {
                getView<PaymentsViewOperations>()?.hideLoadingDialog()
                getView<PaymentsViewOperations>()?.setTariffsItems(tariffs, info)
            }
        }, { responseError -> handleError(responseError, false) { responseError.errorCode.toString() } })
    }

    /**
     * dataInfo must be non-null. An expanded header has its description row removed from a copy of
     * items; a collapsed one has its description loaded.
     */
    override fun onClickTariff(dataInfo: HeadServiceInfo?, items: List<Any?>) {
        if (dataInfo!!.isExpanded) {
            removeTariffDescription(dataInfo, items.toMutableList())
        } else {
            loadTariffDescription(dataInfo, items)
        }
    }

    /**
     * Null entries are dropped before the list reaches the tariff model, and the view is refreshed
     * with the list that the model returns.
     */
    private fun loadTariffDescription(dataInfo: HeadServiceInfo, items: List<Any?>) {
        getView<PaymentsViewOperations>()?.showLoading()
        tariffModel.loadTariffDescription(dataInfo,
            items.filterNotNull().toMutableList(),
            object : TariffModelOperations.TariffDescriptionListener {
                override fun onTariffDescriptionLoaded(tariffList: List<Any>) {
                    getView<PaymentsViewOperations>()?.notifyTariffAdapter(tariffList)
                    getView<PaymentsViewOperations>()?.hideLoading()
                }
            }, { responseError ->
            handleError(responseError, false) { responseError.errorCode.toString() }
        })
    }

    /**
     * The description row is expected immediately after its header. Removal works on the copy made
     * by onClickTariff, so the caller's list is not changed, and the view receives the copy.
     */
    private fun removeTariffDescription(dataInfo: HeadServiceInfo, items: MutableList<Any?>) {
        val childPosition = items.indexOf(dataInfo)
        items.removeAt(childPosition + 1)
        dataInfo.isExpanded = false
        getView<PaymentsViewOperations>()?.notifyTariffAdapter(items)
    }

    /**
     * No request is made when the account, its id or the computed date is null. Nothing here shows
     * a loading dialog, but success hides one.
     */
    override fun loadDetailsPayment() {
        val personalAccount = mConfigurationItem.personalAccount
        val date = DatesHelper.getDateForRequestDetail(Date())

        personalAccount?.id?.let {
            if (date != null) {
                tariffModel.loadDetailsPayment(it, date, dataDetailsPaymentList, object : TariffModelOperations.DetailsPaymentListener {
                    override fun onDetailsPaymentLoaded(detailPayment: DetailPayment) {
                        getView<PaymentsViewOperations>()?.setDetailItems(detailPayment, dataDetailsPaymentList)
                        getView<PaymentsViewOperations>()?.hideLoadingDialog()
                    }
                }, { responseError ->
                    handleError(responseError, false) { responseError.errorCode.toString() }
                })
            }
        }
    }

    /**
     * Mutates the rows in place: it flips the matching header's expansion and the visibility of
     * every detail or tariff row whose parent equals that header's headService, then asks the
     * details adapter to redraw.
     */
    override fun clickArrowDetails(dataInfo: HeadServiceInfo, items: List<Any?>) {
        for (model in items) {
            if (model is HeadServiceInfo) {
                if (model == dataInfo) {
                    model.isExpanded = !model.isExpanded
                }
            }
            if (model is DetailsServiceInfo) {
                if (model.parent == dataInfo.headService) {
                    model.visibility = !model.visibility
                }
            }
            if (model is CalculateTariffService) {
                if (model.parent == dataInfo.headService) {
                    model.visibility = !model.visibility
                }
            }
        }
        getView<PaymentsViewOperations>()?.notifyDetailsAdapter()
    }

    /**
     * A missing account id is sent as 0L. Each page goes through onPageLoaded, and the view
     * receives whatever that returns.
     */
    override fun loadPage(page: Int) {
        paymentModel.loadPayments(mConfigurationItem.personalAccount?.id ?: 0L, getPaymentType(), page,
            { payments, hasMore ->
                val items = onPageLoaded(payments, hasMore)
                getView<PaymentsViewOperations>()?.showItems(items)
            },
            { handleError(it) })
    }

    /**
     * Called at construction and after every payment result; its value becomes
     * mPaymentInfo.balance.
     */
    abstract fun getBalance(personalAccount: PersonalAccount?): Double
    abstract fun getServiceType(): PaymentInfo.Type

    override fun getConfigurationItem(): ConfigurationItem {
        return mConfigurationItem
    }

    /**
     * The payment type sent by loadPage is the enum constant name of the service type fixed at
     * construction.
     */
    override fun getPaymentType(): String {
        return mPaymentInfo.serviceType.name
    }
}
