// The library classes that the code names under this package.
package k4

typealias PreferenceStore = com.f2prateek.rx.preferences2.RxSharedPreferences
typealias j_2 = com.f2prateek.rx.preferences2.RxSharedPreferences
typealias RxSharedPreferences = com.f2prateek.rx.preferences2.RxSharedPreferences
