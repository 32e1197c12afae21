// The library classes that the code names under this package.
package jz

typealias b_2 = io.reactivex.schedulers.Schedulers
typealias Schedulers = io.reactivex.schedulers.Schedulers
