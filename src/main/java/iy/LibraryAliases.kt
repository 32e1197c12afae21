// The library classes that the code names under this package.
package iy

typealias a_2 = io.reactivex.android.schedulers.AndroidSchedulers
typealias AndroidSchedulers = io.reactivex.android.schedulers.AndroidSchedulers
