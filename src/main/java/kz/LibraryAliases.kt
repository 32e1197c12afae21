// The library classes that the code names under this package.
package kz

typealias BehaviorSubject<T> = io.reactivex.subjects.BehaviorSubject<T>
typealias a_2<T> = io.reactivex.subjects.BehaviorSubject<T>
typealias b_2<T> = io.reactivex.subjects.PublishSubject<T>
typealias PublishSubject<T> = io.reactivex.subjects.PublishSubject<T>
