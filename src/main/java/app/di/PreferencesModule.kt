/*
 * Registers app-private SharedPreferences named "quaberex" and an RxSharedPreferences wrapper,
 * both as Koin singletons.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import org.koin.dsl.module
import com.f2prateek.rx.preferences2.RxSharedPreferences

val PreferencesModule = module {
    single<SharedPreferences> {
        get<Context>().getSharedPreferences("quaberex", Context.MODE_PRIVATE)
    }

    single<RxSharedPreferences> {
        // get() resolves the SharedPreferences single above, so both share one file.
        RxSharedPreferences.create(get())
    }
}
