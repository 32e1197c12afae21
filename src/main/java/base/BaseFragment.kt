package base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * A fragment that builds its view with its context at hand; the view is an empty frame unless a
 * subclass builds another.
 */
abstract class BaseFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return onCreateView(context, inflater, container ?: FrameLayout(context), savedInstanceState)
    }

    open fun onCreateView(context: Context, inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View =
        FrameLayout(context)
}
