/*
 * Supplies the same fragment, given at construction, on every call.
 */
package com.melterio.quaberex.presentation.main.main.view

import androidx.fragment.app.Fragment

private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment

}
