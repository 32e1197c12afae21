/*
 * Wraps a fragment as a function returning that same instance every call.
 */
package app.debug

import androidx.fragment.app.Fragment

@Suppress("ktlint:standard:filename")
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return this.fragment
    }
}
