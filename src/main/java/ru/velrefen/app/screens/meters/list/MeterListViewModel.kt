/*
 * Drives a meter list screen: it checks the user, loads configuration items, picks one as
 * selected, then loads that item's meters, filtered by the chosen meter type, and publishes each
 * result through LiveData fields and SingleLiveEvent fields. On the main path, loadUserInfo leads
 * to loadConfigurationItemList, and that to onAddressesLoaded. Separately,
 * updateSelectedConfigurationItem calls loadMeterAllList, which recounts pending readings and then
 * calls refreshMeterList and loadMeters. The server callbacks share mutable state: the cached
 * lists, selectedConfigurationItem, currentMeterType and a pending id taken from a push. Meters
 * are not loaded by the configuration-item path itself; a call to updateSelectedConfigurationItem,
 * selectedNewMeterType or refreshMeterList must start that.
 */
package ru.velrefen.app.screens.meters.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ru.velrefen.R
import ru.velrefen.App
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.app.screens._base.SingleLiveEvent
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.models.UserModel
import ru.velrefen.domain.interactor.CounterModelOperations
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.MessageWithTitle
import ru.velrefen.domain.models.meters.MeterInfo
import ru.velrefen.domain.models.meters.MeterTypeListItem
import ru.velrefen.modern.helpers.DatesHelper

class MeterListViewModel : BaseViewModel() {

    val userVerified = SingleLiveEvent<Boolean>()
    val showConfigurationItemList = SingleLiveEvent<List<ConfigurationItem>>()
    val onHistoryScreen = SingleLiveEvent<MeterInfo>()
    val onEnterNewValueScreen = SingleLiveEvent<MeterInfo>()
    val onEditMeterNameScreen = SingleLiveEvent<ConfigurationItem>()
    val showIconMessageWithTitle = SingleLiveEvent<MessageWithTitle>()

    private val _emptyAllMeterList = MutableLiveData<Boolean>()
    val emptyAllMeterList: LiveData<Boolean> get() = _emptyAllMeterList

    private val _showSelectedConfigurationItem = MutableLiveData<ConfigurationItem?>()
    val showSelectedConfigurationItem: LiveData<ConfigurationItem?> get() = _showSelectedConfigurationItem

    private val _showMeterList = MutableLiveData<List<MeterInfo>>()
    val showMeterList: LiveData<List<MeterInfo>> get() = _showMeterList

    private val _initMeterTypeList = MutableLiveData<List<MeterTypeListItem>>()
    val initMeterTypeList: LiveData<List<MeterTypeListItem>> get() = _initMeterTypeList

    private val _showCountExpectNewValue = MutableLiveData<List<MeterTypeListItem>>()
    val showCountExpectNewValue: LiveData<List<MeterTypeListItem>> get() = _showCountExpectNewValue

    private val metersModel by lazy { CounterModelOperations.getInstance() }
    private val resources by lazy { App.getContext().resources }

    /**
     * A value of -1 means no push id is pending. initSelectedAddressFromPush sets it back to -1
     * once it applies a matching id.
     */
    private var configurationItemIdFromPush = -1L

    private val configurationItemList: MutableList<ConfigurationItem> = ArrayList()
    private val meterAllList: MutableList<MeterInfo> = ArrayList()
    private val meterCurrentList: MutableList<MeterInfo> = ArrayList()
    private val meterTypeList: MutableList<MeterTypeListItem> = ArrayList()
    val emptyConfigurationItemList = SingleLiveEvent<Boolean>()

    var selectedConfigurationItem: ConfigurationItem? = null
        private set
    private var currentMeterType: MeterTypeListItem? = null

    /**
     * This runs before any load, so currentMeterType is set to the first type before
     * getCountExpectationNewValue dereferences it with !!.
     */
    init {
        createMeterTypeList()
    }

    /**
     * An id of 0 is ignored, so any id stored earlier stays in place.
     */
    fun init(id: Long) {
        if (id != 0L) configurationItemIdFromPush = id
    }

    private fun createMeterTypeList() {
        meterTypeList.clear()
        meterTypeList.addAll(MeterTypeListItem.meterTypeList)
        currentMeterType = meterTypeList[0]
    }

    /**
     * A verified user posts true and then loads the configuration items. An unverified or missing
     * user posts false and loads nothing. If the request fails, the error is handled and the items
     * are still loaded.
     */
    fun loadUserInfo() = UserModel().getUserInfo(
        { userInfoResult ->
            val userInfo = userInfoResult.user
            if (userInfo?.isVerified == true) {
                userVerified.postValue(userInfo.isVerified ?: true)
                loadConfigurationItemList()
            } else {
                userVerified.postValue(userInfo?.isVerified ?: false)
            }
        },
        {
            handleError(it, true)
            loadConfigurationItemList()
        }
    )

    /**
     * Loading is switched off only in the success branch. The error branch passes it to
     * handleError.
     */
    private fun loadConfigurationItemList() {
        isLoading(true)
        metersModel.getConfigurationItemList(
            isSuccessfull = { configurationItemListResult ->
                configurationItemList.clear()
                configurationItemList.addAll(configurationItemListResult.items)
                if (selectedConfigurationItem == null && configurationItemList.isNotEmpty()) {
                    val userBaseConfigurationItemId = LocalRepository.getInstance().userBaseConfigurationItemId?.toLong()
                    if (userBaseConfigurationItemId != null) {
                        // If the stored id matches no loaded item, the first one is selected.
                        selectedConfigurationItem = configurationItemListResult.items.find { item -> item.id == userBaseConfigurationItemId }
                            ?: configurationItemList[0]
                    } else {
                        selectedConfigurationItem = configurationItemList[0]
                    }
                }
                onAddressesLoaded(configurationItemList)
                isLoading(false)
            },
            isError = { handleError(it) }
        )
    }

    /**
     * The push id is applied after the default choice, so it overrides the stored id. Only then
     * are the selection and the type list posted.
     */
    private fun onAddressesLoaded(configurationItemList: List<ConfigurationItem>) {
        if (configurationItemList.isEmpty()) {
            emptyConfigurationItemList.postValue(true)
        } else {
            initSelectedAddressFromPush()
            showAddress()
            initMeterTypeList()
        }
    }

    /**
     * The loop keeps going after a match, but the -1 reset stops any later item from matching. If
     * no item matches, the id stays pending for the next load.
     */
    private fun initSelectedAddressFromPush() {
        for (configurationItem in configurationItemList) {
            if (configurationItemIdFromPush >= 0) {
                if (configurationItem.id == configurationItemIdFromPush) {
                    selectedConfigurationItem = configurationItem
                    configurationItemIdFromPush = -1
                }
            }
        }
    }

    private fun showAddress() {
        selectedConfigurationItem?.let { _showSelectedConfigurationItem.postValue(selectedConfigurationItem) }
    }

    /**
     * The same mutable list is posted that initCountExpectNewValue later changes in place.
     */
    private fun initMeterTypeList() = _initMeterTypeList.postValue(meterTypeList)

    /**
     * An empty type list requests meters of every type. With no selection, the request uses item
     * id 0. Loading is not switched on here; callers do that.
     */
    private fun loadMeters(meterType: List<String> = ArrayList()) = metersModel.getMeters(
        configurationItemId = selectedConfigurationItem?.id ?: 0L,
        meterType = meterType,
        isSuccessfull = {
            onMetersLoaded(it.filterNotNull())
            isLoading(false)
        },
        isError = { handleError(it) }
    )

    /**
     * The posted list is the same instance that the next load clears and refills.
     */
    private fun onMetersLoaded(meterInfo: List<MeterInfo>) {
        meterCurrentList.clear()
        meterCurrentList.addAll(meterInfo)
        _showMeterList.postValue(meterCurrentList)
    }

    /**
     * Types with id 0 are skipped here. Each other type counts the meters in meterAllList whose
     * key equals its first type key, that can send values, and that have not sent one this period,
     * with null treated as not sent. Example: two matching meters, one able and unsent and one
     * already sent, give a count of 1.
     */
    private fun initCountExpectNewValue() {
        for (meterType in meterTypeList) {
            if (meterType.id != 0) {
                var countExpectNewValue = 0
                for (meterInfo in meterAllList) {
                    val isMeterTypeValid = meterInfo.meter.meterType.key == meterType.types[0]
                    val isValueSendInfoCorrect = meterInfo.valueSendInfo.isAbleToSendMeterValues
                    val isValueSentForCurrentPeriod = meterInfo.valueSendInfo.isValueSentForCurrentPeriod ?: false
                    if (isMeterTypeValid && isValueSendInfoCorrect && !isValueSentForCurrentPeriod) {
                        countExpectNewValue ++
                    }
                }
                meterType.countExpectNewValue = countExpectNewValue
            }
        }
        _showCountExpectNewValue.postValue(meterTypeList)
    }

    fun showConfigurationItemList() = showConfigurationItemList.postValue(configurationItemList)

    fun updateSelectedConfigurationItem(configurationItem: ConfigurationItem) {
        selectedConfigurationItem = configurationItem
        _showSelectedConfigurationItem.postValue(configurationItem)
        loadMeterAllList()
    }

    /**
     * An empty response posts true and switches loading off. In that case meterAllList, the counts
     * and the shown list keep their earlier values. A failure goes straight to refreshMeterList
     * without handleError.
     */
    private fun loadMeterAllList() {
        isLoading(true)
        metersModel.getMeters(
            configurationItemId = selectedConfigurationItem?.id ?: 0L,
            meterType = ArrayList(),
            isSuccessfull = {
                if (it.isEmpty()) {
                    _emptyAllMeterList.postValue(true)
                    isLoading(false)
                } else {
                    _emptyAllMeterList.postValue(false)
                    meterAllList.clear()
                    meterAllList.addAll(it.filterNotNull())
                    // Zeroing first matters for id-0 types, because initCountExpectNewValue never
                    // rewrites their counts.
                    for (meterType in meterTypeList) {
                        meterType.countExpectNewValue = 0
                    }
                    initCountExpectNewValue()
                    refreshMeterList()
                }
            },
            isError = { refreshMeterList() }
        )
    }

    /**
     * Each change of type asks the server again rather than filtering meterAllList locally.
     */
    fun selectedNewMeterType(meterType: MeterTypeListItem) {
        currentMeterType = meterType
        refreshMeterList()
    }

    /**
     * When currentMeterType is null, the call falls back to the unfiltered load.
     */
    fun refreshMeterList() = currentMeterType?.let { loadMeters(it.types) } ?: loadMeters()

    /**
     * The passed meter object is changed in place, so the next screen receives the selected
     * configuration item with it.
     */
    fun onHistoryScreen(meterInfo: MeterInfo) {
        meterInfo.meter.configurationItem = selectedConfigurationItem
        onHistoryScreen.postValue(meterInfo)
    }

    /**
     * Outside the allowed period, the message with the period dates and the next month is shown
     * only when isMoe is true. Otherwise the entry screen opens anyway.
     */
    fun onEnterNewValueScreen(meterInfo: MeterInfo) {
        if (meterInfo.valueSendInfo.isInAllowedPeriod) {
            onEnterNewValueScreen.postValue(meterInfo)
        } else {
            if (LocalRepository.getInstance().isMoe == true) {
                showIconMessageWithTitle.postValue(
                    MessageWithTitle(
                        title = resources.getString(R.string.counter_screen_title_status_finished),
                        message = resources.getString(
                            R.string.counter_screen_status_finished,
                            meterInfo.valueSendInfo.meterIndicationDate?.from,
                            meterInfo.valueSendInfo.meterIndicationDate?.to,
                            DatesHelper.getFormattedFullNextMonth(meterInfo.valueSendInfo.meterIndicationDate?.toDate)
                        )
                    )
                )
            } else {
                onEnterNewValueScreen.postValue(meterInfo)
            }
        }
    }

    fun onEditMeterName() {
        selectedConfigurationItem?.let { onEditMeterNameScreen.postValue(selectedConfigurationItem) }
    }

    /**
     * The values reflect the last recount made in loadMeterAllList. A null argument reads the
     * count of the current type.
     */
    fun getCountExpectationNewValue(meterType: MeterTypeListItem? = null): Int {
        return when (meterType) {
            null -> currentMeterType!!.countExpectNewValue
            else -> meterType.countExpectNewValue
        }
    }
}
