// The library classes that the code names under this package.
package rxandroid

typealias AndroidSchedulers = io.reactivex.android.schedulers.AndroidSchedulers
