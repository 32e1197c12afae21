package style

/** Light or dark: which colour of a [ThemeColor] applies. */
enum class ThemeMode { Light, Dark }

/** A colour int per theme mode. */
class ThemeColor(private val light: Int, private val dark: Int) {
    fun getColor(themeMode: ThemeMode): Int = if (themeMode == ThemeMode.Dark) dark else light
}

/** The colours of a list screen. */
class ListTheme(val backgroundColor: ThemeColor)

class Theme(val listTheme: ListTheme)

/** The theme a screen is drawn with, and the mode its colours are taken in. */
class ThemeSettings(val themeMode: ThemeMode, val theme: Theme)
