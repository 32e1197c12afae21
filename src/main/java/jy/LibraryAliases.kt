// The library classes that the code names under this package.
package jy

typealias b_2 = io.reactivex.disposables.CompositeDisposable
typealias c_2 = io.reactivex.disposables.Disposable
