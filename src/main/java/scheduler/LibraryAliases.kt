// The library classes that the code names under this package.
package scheduler

typealias Schedulers = io.reactivex.schedulers.Schedulers
