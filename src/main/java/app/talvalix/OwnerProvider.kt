/*
 * Wraps a fragment as a function returning that same fragment.
 */
package app.talvalix

import androidx.fragment.app.Fragment

class OwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
