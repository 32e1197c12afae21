// The library classes that the code names under this package.
package subjects

typealias BehaviorSubject<T> = io.reactivex.subjects.BehaviorSubject<T>
typealias PublishSubject<T> = io.reactivex.subjects.PublishSubject<T>
typealias EventSubject<T> = io.reactivex.subjects.PublishSubject<T>
typealias Subject<T> = io.reactivex.subjects.Subject<T>
