package app.di

import android.content.Context
import android.content.SharedPreferences
import org.koin.dsl.module
import preferences.PreferenceStore

val PreferencesModule = module {
    // Renaming this file leaves values already stored under the old name unread.
    single<SharedPreferences> {
        get<Context>().getSharedPreferences("quaberex", Context.MODE_PRIVATE)
    }

    single<PreferenceStore> {
        PreferenceStore.create(get())
    }
}
