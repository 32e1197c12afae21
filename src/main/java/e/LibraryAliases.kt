// The library classes that the code names under this package.
package e

typealias a_2 = androidx.activity.result.ActivityResult
typealias d_2<T> = androidx.activity.result.ActivityResultLauncher<T>
typealias ActivityResult = androidx.activity.result.ActivityResult
