// The library classes that the code names under this package.
package rxjava

typealias Schedulers = io.reactivex.schedulers.Schedulers
