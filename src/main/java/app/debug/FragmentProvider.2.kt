package app.debug

import androidx.fragment.app.Fragment

/**
 * Always returns the same fragment instance given at construction time.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
