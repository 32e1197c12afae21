/*
 * Fragment that, when given ThemeSettings, paints the base fragment's view with the list theme's
 * background color for the current theme mode. Without settings, the view is returned as created.
 */
package theme

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import style.ThemeSettings
import base.BaseFragment

class ThemedFragment(
    private val settings: ThemeSettings? = null
) : BaseFragment() {

    override fun onCreateView(
        context: Context,
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        // The base class builds the view first, and the color is applied afterwards, replacing any
        // background the layout set.
        val view = super.onCreateView(context, inflater, parent, savedInstanceState)

        val themeSettings = settings
        if (themeSettings != null) {
            val themeMode = themeSettings.themeMode
            val backgroundColor = themeSettings.theme.listTheme.backgroundColor
            view.setBackgroundColor(backgroundColor.getColor(themeMode))
        }

        return view
    }
}
