/*
 * Exposes one fixed fragment as a function that returns it on each call.
 */
package com.melterio.quaberex.presentation.main.profile.view

import androidx.fragment.app.Fragment

class CapturedFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
