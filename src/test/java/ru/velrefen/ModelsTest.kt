/*
 * Runs each data-layer model against the stub backend and checks what comes back after a full
 * round trip. Every call follows one pattern: the model gets a success callback that hands its
 * value to done and noError as the failure callback, and result returns that value. failure
 * instead passes its own error callback and returns the error so its code and message can be
 * checked. Most tests call signIn first, while addressAutocomplete runs without a session.
 * Backend.markPaid changes stub state partway through a test, so later reads must show the change.
 */
package ru.velrefen

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import ru.velrefen.data.models.AddressAutocompleteModel
import ru.velrefen.data.models.AdvertsSearchModel
import ru.velrefen.data.models.ConfigurationItemInfoModel
import ru.velrefen.data.models.CounterModel
import ru.velrefen.data.models.DocumentsSearchModel
import ru.velrefen.data.models.FileModel
import ru.velrefen.data.models.HouseInfoModel
import ru.velrefen.data.models.InvoiceModel
import ru.velrefen.data.models.InvoiceModelNew
import ru.velrefen.data.models.KppRequestModel
import ru.velrefen.data.models.NotificationsModel
import ru.velrefen.data.models.PaymoModel
import ru.velrefen.data.models.PropertiesModel
import ru.velrefen.data.models.RequestCommentModel
import ru.velrefen.data.models.RequestModel
import ru.velrefen.data.models.ServiceModel
import ru.velrefen.data.models.ServicesSearchModel
import ru.velrefen.data.models.UserModel
import ru.velrefen.domain.models.AttachedFile
import ru.velrefen.domain.models.City
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.ConfigurationItems
import ru.velrefen.domain.models.ConfigurationItemsList
import ru.velrefen.domain.models.Debt
import ru.velrefen.domain.models.Debts
import ru.velrefen.domain.models.EditCounterData
import ru.velrefen.domain.models.HouseInfo
import ru.velrefen.domain.models.Invoice
import ru.velrefen.domain.models.NewCounterData
import ru.velrefen.domain.models.NewKppRequestModel
import ru.velrefen.domain.models.PageInfo
import ru.velrefen.domain.models.PaymentGooglePay
import ru.velrefen.domain.models.PaymentTerminalCommission
import ru.velrefen.domain.models.PaymoSettingsData
import ru.velrefen.domain.models.PopularService
import ru.velrefen.domain.models.Properties
import ru.velrefen.domain.models.ReceiveReceiptByMailData
import ru.velrefen.domain.models.Request
import ru.velrefen.domain.models.RequestComment
import ru.velrefen.domain.models.RequestsNotification
import ru.velrefen.domain.models.SearchResult
import ru.velrefen.domain.models.Service
import ru.velrefen.domain.models.Street
import ru.velrefen.domain.models.Transport
import ru.velrefen.domain.models.UnauthorizedPaymoWidgetUrl
import ru.velrefen.domain.models.meters.ConfigurationItemList
import ru.velrefen.domain.models.meters.Meter
import ru.velrefen.domain.models.meters.MeterInfo
import ru.velrefen.domain.models.meters.MeterNewValue
import ru.velrefen.domain.models.meters.MeterValue
import ru.velrefen.stubs.Backend
import java.io.File

class ModelsTest : RoundTripTest() {
    @Test
    fun userProfile() {
        signIn()
        // The name change is sent as a copy of the freshly loaded user, so every other field goes
        // back exactly as it was just read.
        result<Unit> { done -> UserModel().updateUserName(userInfo().user!!.copy(firstName = "Иоанн"), { done(Unit) }, noError) }
        result<Unit> { done -> UserModel().updateEmail("ivan@example.com", { done(Unit) }, noError) }
        val user = userInfo().user!!
        // The new address shows up as newNotConfirmedEmail and not as the main email, checked
        // together with the new first name in one pair comparison.
        assertEquals("Иоанн" to "ivan@example.com", user.firstName to user.newNotConfirmedEmail)
        // Cancelling takes the reloaded user, and afterwards a fresh read shows the pending
        // address as null.
        result<Unit> { done -> UserModel().cancelUnapprovedEmail(user, { done(Unit) }, noError) }
        assertNull(userInfo().user!!.newNotConfirmedEmail)
    }

    @Test
    fun meters() {
        signIn()
        val counter = CounterModel()
        // The local helper reloads the meters of item 101 with an empty filter list and keeps only
        // their names, so the list can be compared before and after the edits below.
        fun meters() = result<List<MeterInfo>> { done -> counter.getMeters(101, emptyList(), { done(it) }, noError) }.map { it.meter.name }
        assertEquals(listOf(101L), result<ConfigurationItemList> { done -> counter.getConfigurationItemList({ done(it) }, noError) }.items.map { it.id })
        // Stores 130.0 for meter 1001 with the flag set to true. The values page read next lists
        // it ahead of 123.4 and 115.0, so the newest reading comes first.
        result<Unit> { done -> counter.storeMeterValues(1001L, MeterNewValue(130.0, null), true, { done(Unit) }, noError) }
        val values = result<PageInfo<MeterValue>> { done -> counter.getCounterValues(1001, 0, 10, { done(it) }, noError) }
        assertEquals(listOf(130.0, 123.4, 115.0), values.results.map { it.value })
        // Item 103 is not among the user's items, since only 101 is listed above, so creation
        // fails with errorCode 403. The success callback would fail the test if it were reached.
        val foreign = failure { counter.createCounter(NewCounterData(103, "GAS", "Г-1", "Плита", null), { fail() }, it) }
        assertEquals("403" to "Адрес не найден", foreign.errorCode to foreign.message)
        // A meter of an unknown type is refused and not kept.
        failure { counter.createCounter(NewCounterData(101, "STEAM", "П-1", "Пар", null), { fail() }, it) }
        // A valid GAS meter on item 101 is created, renamed and then deleted, so the name list
        // grows from two entries to three and back to two.
        val meter = result<Meter> { done -> counter.createCounter(NewCounterData(101, "GAS", "Г-1", "Плита", null), { done(it) }, noError) }
        result<Meter> { done -> counter.editCounter(meter.id, EditCounterData("Плита в кухне"), { done(it) }, noError) }
        assertEquals(listOf("Кухня", "Кухня", "Плита в кухне"), meters())
        result<Unit> { done -> counter.deleteCounter(meter.id, { done(Unit) }, noError) }
        assertEquals(listOf("Кухня", "Кухня"), meters())
    }

    @Test
    fun addressesDebtsAndReceiptDelivery() {
        signIn()
        val model = ConfigurationItemInfoModel()
        // The list holds items 101 and 102, and loading it also records the base item id in the
        // repository as the string "101".
        assertEquals(listOf(101L, 102), result<ConfigurationItems> { done -> model.loadConfigurationItems({ done(it) }, noError) }.items!!.map { it.id })
        assertEquals("101", repo.userBaseConfigurationItemId)
        // Only item 101 has a debt, with sum 1520.5, so item 102 yields no entry at all.
        assertEquals(listOf(101L to 1520.5), result<List<Debt>> { done -> model.getDebts({ done(it) }, noError) }.map { it.configurationItemId to it.sum })
        val mail = ReceiveReceiptByMailData(true, "paper@example.com")
        // The receipt setting is changed on account 201 and then read back from the first item's
        // personal account, so both the flag and the email must match what was sent.
        result<Unit> { done -> model.changeReceiveReceiptByMail(201, mail, { done(Unit) }, noError) }
        val account = result<ConfigurationItemsList> { done -> model.loadConfigurationItemsList({ done(it) }, noError) }.items!![0].personalAccount!!
        assertEquals(mail, ReceiveReceiptByMailData(account.receiveReceiptByMail!!, account.receiptsEmail))
    }

    @Test
    fun servicesCatalogueAndSearch() {
        signIn()
        val model = ServiceModel()
        // Root of the service tree for item 101: its children are categories, and their own
        // children are the services that are flattened below.
        val root = result<Service> { done -> model.getServices(101, { done(it) }, noError) }
        // A category's tiles view passes on to its services.
        assertEquals(listOf(true, true, false, false), root.children!!.flatMap { it!!.children.orEmpty() }.map { it!!.tilesView })
        assertEquals(listOf("Сантехник", "Вывоз крупногабаритного мусора"),
            result<List<PopularService>> { done -> model.getPopularServices({ done(it) }, noError) }.map { it.name })
        // The full info of service 11 carries its dynamic form fields, named problem and photo in
        // that order.
        assertEquals(listOf("problem", "photo"), result<Service> { done -> model.getServiceFullInfo(11, { done(it) }, noError) }.dynamicFields!!.map { it.name })
        // A lowercase fragment searched under item 101 returns service 11 alone.
        assertEquals(listOf(11L), result<List<Service>> { done -> ServicesSearchModel().search(101, "сантех", { done(it) }, noError) }.map { it.id })
    }

    @Test
    fun ticketsAndComments() {
        signIn()
        val model = RequestModel()
        val request = Request(configurationItemId = 101, description = "Не закрывается окно", service = Service(id = 12)).apply {
            // One file is attached as a multipart part under the form name files, and its file
            // name is what getPhotos later reports.
            files = mutableListOf(MultipartBody.Part.createFormData("files", "window.png", byteArrayOf(1, 2, 3).toRequestBody()))
        }
        val created = result<Request> { done -> model.createRequest(request, { done(it) }, noError) }
        // The newly created request is first on page 0, so its id matches. The second callback
        // argument is ignored.
        assertEquals(created.id, result<List<Request>> { done -> model.getActualRequests(0, 10, { requests, _ -> done(requests) }, noError) }[0].id)
        assertEquals(listOf("window.png"), result<List<AttachedFile>> { done -> model.getPhotos(created.id, { done(it) }, noError) }.map { it.fileName })
        val comments = RequestCommentModel()
        // A comment is added and then read back as the only comment on the request.
        result<RequestComment> { done -> comments.createComment(RequestComment(requestId = created.id, text = "Дует"), { done(it) }, noError) }
        assertEquals(listOf("Дует"), result<List<RequestComment>> { done ->
            comments.getComments(created.id, 0, 10, { list, _ -> done(list) }, noError)
        }.map { it.text })
    }

    @Test
    fun passRequests() {
        signIn()
        val model = KppRequestModel()
        // Transport is looked up by "1", and its id and number go into the pass request together
        // with the guest name and date.
        val transport = result<Transport> { done -> model.getTransportInfo("1", { done(it) }, noError) }
        assertEquals("Lada Vesta белый", transport.description)
        val kpp = NewKppRequestModel(101, transport.id, transport.number, "Анна", "2024-06-01", null)
        val created = result<Request> { done -> model.createRequest(kpp, { done(it) }, noError) }
        // Reading the pass back through the general RequestModel shows a description composed of
        // the guest name and the transport number.
        assertEquals("Гость: Анна. Транспорт: А123ВС777", result<Request> { done -> RequestModel().getRequestInfo(created.id, { done(it) }, noError) }.description)
    }

    @Test
    fun paymentTerminalLeavesInvoiceUnpaid() {
        signIn()
        val paymo = PaymoModel()
        // The helper reads the current status of invoice 701 straight from billing info,
        // independent of the payment calls.
        fun status() = result<Invoice> { done -> InvoiceModel().getBillingInfo(701, { done(it) }, noError) }.status
        assertEquals("stub-terminal", result<PaymentTerminalCommission> { done -> paymo.loadTerminalSettings(701, { done(it) }, noError) }.terminalKey)
        // The commission on 350 for invoice 701 is 5.25, compared with a 0.001 tolerance because
        // the result is a Float.
        assertEquals(5.25f, result<Float> { done -> paymo.getCommission(701, 350f, { done(it) }, noError) }, 0.001f)
        val data = PaymoSettingsData(701, 350.0)
        // Neither the widget page nor the Google Pay call changes the invoice: both report
        // NOT_PAID, and so does the status read right after.
        assertTrue(result<String> { done -> paymo.getPaymoWidget(data, { done(it) }, noError) }.contains("статус счёта: NOT_PAID"))
        assertEquals("NOT_PAID", result<PaymentGooglePay> { done -> paymo.paymentGooglePay(data, { done(it) }, noError) }.status)
        assertEquals("NOT_PAID", status())
        // In the unauthorized flow a widget URL is fetched by invoice number and then used to load
        // a page titled with that same number.
        val url = result<UnauthorizedPaymoWidgetUrl> { done -> paymo.getUnauthorizedPaymoWidgetUrl("00000701", { done(it) }, noError) }.url!!
        assertTrue(result<String> { done -> paymo.getUnauthPaymoWidget(url, data, { done(it) }, noError) }.contains("Оплата счёта № 00000701"))
        // Only the stub's markPaid flips the status, so none of the client calls above mark the
        // invoice paid.
        Backend.markPaid(701)
        assertEquals("PAID", status())
    }

    @Test
    fun companyProperties() {
        signIn()
        val model = PropertiesModel()
        assertEquals("ООО «УК Вельрефен»", result<String> { done -> model.loadLegalName({ done(it) }, noError) })
        // The class is named in full because CompanyPaymentInfo is not imported. Only its inn is
        // checked.
        assertEquals("7700000001", result<ru.velrefen.domain.models.CompanyPaymentInfo> { done -> model.getCompanyPaymentInfo({ done(it) }, noError) }.inn)
        assertTrue(result<Properties> { done -> model.getProperties({ done(it) }, noError) }.showTariffs)
        assertEquals("market://details?id=ru.velrefen", result<String> { done -> model.getAppLink({ done(it) }, noError) })
    }

    @Test
    fun notificationCounters() {
        signIn()
        val model = NotificationsModel()
        fun debts() = result<Debts> { done -> model.getDebtsCounters({ done(it) }, noError) }
        // The counters are compared as a whole first. After invoice 701 is paid, only the invoices
        // counter is reread and reads 1.
        assertEquals(Debts(1, 0, 2), debts())
        Backend.markPaid(701)
        assertEquals(1, debts().invoices)
        assertEquals(2, result<List<RequestsNotification>> { done -> model.getRequestsNotifications({ done(it) }, noError) }.size)
        // Resetting the NEW_COMMENT notification of request 1101 returns the remaining list, so of
        // the two notifications seen before only request 1102's is left.
        assertEquals(listOf(1102L), result<List<RequestsNotification>> { done ->
            model.resetRequestNotification(1101, "NEW_COMMENT", { done(it) }, noError)
        }.map { it.requestId })
    }

    @Test
    fun addressAutocomplete() {
        val model = AddressAutocompleteModel()
        assertEquals(3, result<List<String>> { done -> model.getAddresses("Лесная 5", null, 10, { done(it) }, noError) }.size)
        // The street query is padded with spaces on both sides and still matches exactly one
        // street.
        assertEquals(listOf(Street("Лесная")), result<List<Street>> { done -> model.getStreets(" Лес ", null, { done(it) }, noError) })
        assertEquals(listOf(City("Москва")), result<List<City>> { done -> model.getCities("Мос", { done(it) }, noError) })
    }

    @Test
    fun advertsAndDocumentsSearch() {
        signIn()
        // Each search returns only the entries that match its query: advert 2, and a single
        // document checked by its title.
        assertEquals(listOf(2L), result<List<SearchResult>> { done -> AdvertsSearchModel().search("собрание", { done(it) }, noError) }.map { it.id })
        assertEquals(listOf("Акт сверки за 2024 год"), result<List<SearchResult>> { done -> DocumentsSearchModel().search("акт", { done(it) }, noError) }.map { it.title })
    }

    @Test
    fun fileDownload() {
        signIn()
        // The file is fetched by a full URL under the stub's instance and saved under the given
        // name, and the result is the local path.
        val path = result<String> { done -> FileModel().downloadFile(Backend.instanceUrl + "files/902", "contract.pdf", { done(it) }, noError) }
        // ISO_8859_1 maps every byte to one char, so the binary PDF reads as text without decoding
        // errors and both the header and the plain text can be found.
        val text = File(path).readText(Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF") && text.contains("Management contract"))
    }

    @Test
    fun houseInfo() {
        signIn()
        val model = HouseInfoModel()
        // The address of the first configuration item gives the house id to look up.
        val houseId = result<List<ConfigurationItem>> { done -> model.loadConfigurationItems({ done(it) }, noError) }[0].address.houseId
        // The house's documents count as seen once opened.
        assertEquals(listOf(true), result<HouseInfo> { done -> model.getHouseInfo(houseId, { done(it) }, noError) }.documents!!.map { it.viewedByClient })
    }

    @Test
    fun billingTickets() {
        signIn()
        // getBillingTicket returns an RxJava stream instead of taking callbacks, so blockingFirst
        // waits for its first page. For ticket 1101 that page holds only entry 703.
        assertEquals(listOf(703L), InvoiceModelNew().getBillingTicket(1101).blockingFirst().results.map { it.id })
    }
}
