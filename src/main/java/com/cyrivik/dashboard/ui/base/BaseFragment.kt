package com.cyrivik.dashboard.ui.base

import android.os.Bundle

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    /**
     * Observers attach after the subclass's onCreateView and onViewCreated have run, so they may
     * use the binding, the views and viewLifecycleOwner.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeOnVm()
    }

    abstract fun observeOnVm()
}
