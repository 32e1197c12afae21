// The library classes that the code names under this package.
package rxschedulers

typealias Schedulers = io.reactivex.schedulers.Schedulers
