// The library classes that the code names under this package.
package app.buffer

typealias RxSingle<T> = io.reactivex.Single<T>
typealias Single<T> = io.reactivex.Single<T>
typealias k0_2<T> = io.reactivex.Single<T>
typealias b0_2<T> = io.reactivex.Observable<T>
typealias Observable<T> = io.reactivex.Observable<T>
typealias RxObservable<T> = io.reactivex.Observable<T>
typealias RxCompletable = io.reactivex.Completable
typealias c_2 = io.reactivex.Completable
typealias RxFlowable<T> = io.reactivex.Flowable<T>
typealias q0_2<T> = io.reactivex.SingleSource<T>
typealias n0_2<T> = io.reactivex.SingleObserver<T>
