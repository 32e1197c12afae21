/*
 * Holds the product, platform and version that identify the SDK, and joins them into one
 * slash-separated string.
 */
package app.platform

public data class SdkInfo(
    val product: ProductCategory,
    val platform: Platform = Platform.ANDROID,
    val version: String
) {
    public override fun toString(): String {
        return "${product.value}/${platform.value}/$version"
    }

    /**
     * Checks whether the version is a valid semantic version string.
     */
    public fun isValidSdkVersion(): Boolean {
        // For example, "1.2.3-beta.1+build.5" matches, while "01.2.3" and "1.2" do not, because
        // leading zeros and missing parts are rejected.
        val versionPattern = "^(0|[1-9]\\d*)\\.(0|[1-9]\\d*)\\.(0|[1-9]\\d*)(?:-((?:0|[1-9]\\d*|\\d*[a-zA-Z-][0-9a-zA-Z-]*)(?:\\.(?:0|[1-9]\\d*|\\d*[a-zA-Z-][0-9a-zA-Z-]*))*))?(?:\\+([0-9a-zA-Z-]+(?:\\.[0-9a-zA-Z-]+)*))?$"
        return version.matches(versionPattern.toRegex())
    }
}
