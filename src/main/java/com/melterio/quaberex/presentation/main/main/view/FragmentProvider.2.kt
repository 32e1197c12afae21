package com.melterio.quaberex.presentation.main.main.view

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val `$this_viewModel`: Fragment,
) : () -> Fragment {
    /**
     * Always returns the fragment given at construction, never a new one.
     */
    override fun invoke(): Fragment = this.`$this_viewModel`
}
