// The library classes that the code names under this package.
package f

typealias d_2 = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
typealias StartActivityForResult = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
