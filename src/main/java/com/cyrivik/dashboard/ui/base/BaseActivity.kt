/*
 * Sets the layout direction in onCreate from the view model's language, then calls the subclass's
 * initVMObservers from onPostCreate, so observers attach only after onCreate has finished.
 */
package com.cyrivik.dashboard.ui.base

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseActivity : AppCompatActivity() {
    private val viewModel  by viewModel<BaseViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configScreenDirection()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initVMObservers()
    }

    private fun configScreenDirection() {
        // A null language reaches here as "", so it takes the LTR branch.
        if (viewModel.lang == "ar") {
            window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
    }

    abstract fun initVMObservers()
}
