// The library classes that the code names under this package.
package viewmodel

typealias CreationExtras = androidx.lifecycle.viewmodel.CreationExtras
