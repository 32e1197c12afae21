/*
 * Names SDK modules by key and shortcut; from matches keys ignoring case and falls back to None,
 * and getValue prefixes a version, so Core with "1.0" gives "c1.0".
 */
package chat.main

enum class ProductModule(private val key: String, private val shortCut: String) {
    None("none", ""),
    Core("core", "c"),
    UIKit("sb_uikit", "u");

    companion object {
        internal fun from(key: String): ProductModule {
            for (module in values()) {
                if (module.key.equals(key, ignoreCase = true)) {
                    return module
                }
            }

            return None
        }
    }

    fun getValue(value: String) = shortCut + value
}
