/*
 * Checks the shared screen base classes under Robolectric: BaseViewModel's error handling and
 * version check, the two recycler adapter bases, and the generated data-binding registry. Model,
 * ItemBinding and Rows are the smallest concrete subclasses that let each base run without a real
 * screen. Results that wait on a network answer are polled with await, which keeps running the
 * main looper. Results that only post to LiveData drain the looper once with idle().
 */
package ru.velrefen

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.app.screens._base.ui.BaseListAdapter
import ru.velrefen.app.screens._base.ui.recycler.BaseAdapter
import ru.velrefen.app.screens._base.ui.recycler.BaseViewHolder
import ru.velrefen.app.screens._base.ui.recycler.DiffUtilCallback
import ru.velrefen.app.screens._base.ui.recycler.EmptyItem
import ru.velrefen.app.screens._base.ui.recycler.ErrorRetryClick
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.databinding.ActivityLoginBinding
import ru.velrefen.databinding.ActivityLoginBindingImpl
import ru.velrefen.databinding.FragmentProfileBindingImpl
import ru.velrefen.domain.models.CheckVersionResultNew
import ru.velrefen.modern.domain.data.repository.version_app.AppVersionRepositoryImpl
import ru.velrefen.stubs.Backend

class ScreenKitTest : RoundTripTest() {
    /**
     * Adds nothing, so all behaviour tested here is BaseViewModel's own.
     */
    private class Model : BaseViewModel()

    /**
     * This is a getter, so each use builds a new wrapper; views made from it resolve theme
     * attributes against R.style.AppTheme.
     */
    private val context get() = ContextThemeWrapper(App.getContext(), R.style.AppTheme)

    @Test
    fun unauthorizedErrorLogsOutAfterTogglesLoad() {
        signIn()
        val model = Model()
        model.handleError(ErrorModelNew(401, "Требуется авторизация"))
        /**
         * Polled rather than idled once, because the event may come only after work that finishes
         * on later looper turns.
         */
        await { model.logOutEvent.value == true }
        assertEquals(listOf(false, null, false), listOf(repo.isRegistered, repo.authToken, model.isLoading.value))
        assertNull(model.iconMessage.value)
    }

    @Test
    fun otherErrorsShownUnlessDismissed() {
        val model = Model()
        val error = ErrorModelNew(500, "Сбой")
        // With dismissError set the error is dropped, so iconMessage stays null after the looper
        // drains.
        model.handleError(error, dismissError = true)
        idle()
        assertNull(model.iconMessage.value)
        model.handleError(error)
        idle()
        // The very object passed in is posted, not a copy.
        assertSame(error, model.iconMessage.value)
    }

    @Test
    fun checkVersionPostsAnswerOrParsedError() {
        useEndpoint()
        val model = Model()
        val answer = MutableLiveData<CheckVersionResultNew?>()
        model.checkVersion(model.viewModelScope, AppVersionRepositoryImpl(), answer, model.iconMessage)
        await { answer.value != null }
        assertEquals(CheckVersionResultNew(false, "market://details?id=ru.velrefen"), answer.value)
        // Backend has no routes under this path, so the same request is answered with 404.
        useEndpoint(Backend.instanceUrl + "missing/")
        model.checkVersion(model.viewModelScope, AppVersionRepositoryImpl(), answer, model.iconMessage)
        // answer still holds the first result, so only iconMessage can show that the second call
        // has ended.
        await { model.iconMessage.value != null }
        assertEquals("404" to "Метод не найден", model.iconMessage.value!!.errorCode to model.iconMessage.value!!.message)
    }

    /**
     * A binding around one TextView with no layout, component or observed fields. Only BR.item is
     * accepted: setting it marks a pending binding, and executeBindings writes it as the text and
     * clears the flag.
     */
    private class ItemBinding(val text: TextView) : ViewDataBinding(null, text, 0) {
        private var item: Any? = null
        private var pending = false
        /**
         * The Boolean tells the caller whether the id was taken; any other id leaves the binding
         * untouched.
         */
        override fun setVariable(variableId: Int, value: Any?) = (variableId == BR.item).also { if (it) { item = value; pending = true } }
        override fun hasPendingBindings() = pending
        override fun executeBindings() { text.text = item as String; pending = false }
        override fun invalidateAll() {}
        override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    }

    @Test
    fun listAdapterBindsItemsThroughBrItem() {
        val adapter = object : BaseListAdapter<String, ItemBinding>(object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }) {
            override fun createBinding(parent: ViewGroup) = ItemBinding(TextView(parent.context))
        }
        adapter.submitList(listOf("Кухня", "Ванная"))
        val holder = adapter.createViewHolder(FrameLayout(context), 0)
        adapter.bindViewHolder(holder, 1)
        // The text changes only in executeBindings, so this passes only if the adapter runs
        // pending bindings inside bind rather than leaving them for the next frame.
        assertEquals("Ванная", holder.binding.text.text.toString())
    }

    /**
     * Data rows are bare TextViews; the loading, error and empty rows come from BaseAdapter
     * itself, with the ids checked below.
     */
    private class Rows : BaseAdapter<BaseViewHolder<*>, String>() {
        override fun getItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
            object : BaseViewHolder<String>(TextView(parent.context)) {
                override fun bind(item: String) { (itemView as TextView).text = item }
            }

        override fun getDiffUtils(oldItems: List<*>, newItems: List<*>) = object : DiffUtilCallback<Any>(oldItems, newItems) {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }

    @Test
    fun adapterShowsStateRows() {
        // With no item animator, replaced rows are not kept as animating children, so childCount
        // equals the rows shown.
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); itemAnimator = null }
        val adapter = Rows().also { list.adapter = it }
        fun rows(): List<View> {
            // A RecyclerView creates and attaches rows only during layout, so each check first
            // measures the list and lays it out at a fixed 1080 by 1920.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map(list::getChildAt)
        }
        var retries = 0
        adapter.errorRetryClick = ErrorRetryClick { retries++ }
        adapter.showLoading()
        assertTrue((rows().single() as ViewGroup).getChildAt(0) is ProgressBar)
        adapter.showError("Нет связи")
        val error = rows().single()
        assertEquals("Нет связи", error.findViewById<TextView>(R.id.textAdapterError)!!.text.toString())
        // One click on the retry button calls errorRetryClick exactly once.
        error.findViewById<View>(R.id.buttonAdapterRetry)!!.performClick()
        assertEquals(1, retries)
        fun empty(icon: Int?): View {
            adapter.showEmpty(EmptyItem("Пусто", icon))
            return rows().single()
        }
        assertEquals(View.VISIBLE, empty(R.drawable.ic_mail).findViewById<View>(R.id.imageAdapterNoData)!!.visibility)
        val plain = empty(null)
        // With a null icon the image is GONE while the text still shows.
        assertEquals(View.GONE to "Пусто", plain.findViewById<View>(R.id.imageAdapterNoData)!!.visibility to plain.findViewById<TextView>(R.id.textAdapterNoData)!!.text.toString())
        // Data rows replace the state row and keep the given order.
        adapter.setItems(listOf("Май", "Апрель"))
        assertEquals(listOf("Май", "Апрель"), rows().map { (it as TextView).text.toString() })
    }

    @Test
    fun bindingRegistryInflatesAndRejectsWrongTags() {
        val inflater = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<ActivityLoginBinding>(inflater, R.layout.activity_login, null, false)
        assertTrue(binding is ActivityLoginBindingImpl)
        assertEquals(R.id.phone, binding.phone.id)
        // The binding is kept on its root view, so the same instance is found again.
        assertSame(binding, DataBindingUtil.getBinding<ActivityLoginBinding>(binding.root))
        assertTrue(DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_profile, null, false) is FragmentProfileBindingImpl)
        val mapper = DataBinderMapperImpl()
        val phone = inflater.inflate(R.layout.activity_phone, null)
        // Plain inflation keeps the tag written on the layout's root, and the mapper turns that
        // tag back into the layout id.
        assertEquals(R.layout.activity_phone, mapper.getLayoutId(phone.tag as String))
        // A root tagged for another layout is refused with an IllegalArgumentException naming both
        // layouts.
        val wrong = assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, phone, R.layout.activity_login) }
        assertEquals("The tag for activity_login is invalid. Received: layout/activity_phone_0", wrong.message)
        // For this layout the mapper answers null rather than throwing.
        assertNull(mapper.getDataBinder(null, phone, R.layout.item_adapter_error))
    }

    /**
     * Runs only what is already due on the main looper, without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
