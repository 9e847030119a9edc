/*
 * Fixes the setup order of view-model screens in one onCreate and forwards the view model's icon
 * messages to the shared dialog.
 */
package ru.velrefen.app.screens._base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the view-model screens: onCreate runs setContentView(), initView() and
 * subscribeToViewModel() in that order and shows the view model's icon messages.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract val viewModel: BaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView()
        // Runs after the content view is set so views exist; subscribing comes after so observers
        // see initialized views.
        initView()
        subscribeToViewModel()
        viewModel.iconMessage.observe(this) { AppActivity.showIconMessage(this, it.title, it.message) }
    }

    abstract fun setContentView()

    abstract fun initView()

    abstract fun subscribeToViewModel()
}
