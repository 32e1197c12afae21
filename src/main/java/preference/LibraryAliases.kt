// The library classes that the code names under this package.
package preference

typealias PreferenceStore = com.f2prateek.rx.preferences2.RxSharedPreferences
