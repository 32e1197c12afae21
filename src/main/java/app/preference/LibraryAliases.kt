// The library classes that the code names under this package.
package app.preference

typealias PreferenceStore = com.f2prateek.rx.preferences2.RxSharedPreferences
