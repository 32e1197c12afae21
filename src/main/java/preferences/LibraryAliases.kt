// The library classes that the code names under this package.
package preferences

typealias PreferenceStore = com.f2prateek.rx.preferences2.RxSharedPreferences
typealias RxSharedPreferences = com.f2prateek.rx.preferences2.RxSharedPreferences
