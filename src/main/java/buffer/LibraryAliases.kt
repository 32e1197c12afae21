// The library classes that the code names under this package.
package buffer

typealias LiveHistoryList<T> = io.reactivex.Flowable<List<T>>
