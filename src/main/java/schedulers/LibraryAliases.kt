// The library classes that the code names under this package.
package schedulers

typealias Schedulers = io.reactivex.schedulers.Schedulers
