// The library classes that the code names under this package.
package iz

typealias b_2 = io.reactivex.rxkotlin.Observables
typealias c_2 = io.reactivex.rxkotlin.Singles
typealias Singles = io.reactivex.rxkotlin.Singles
