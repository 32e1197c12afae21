package com.melterio.quaberex.presentation.main.profile.view

import androidx.fragment.app.Fragment as o_2

class CapturedFragmentProvider(private val fragment: o_2) : () -> o_2 {
    /**
     * Always returns the instance captured at construction, never a newly created fragment.
     */
    override fun invoke(): o_2 = fragment
}
