package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.robolectric.RuntimeEnvironment
import util.appModules

/** The app's own Koin graph: the one AgmGlobal started, or the same modules started here. */
fun appKoin(): Koin = GlobalContext.getOrNull() ?: startKoin {
    androidContext(RuntimeEnvironment.getApplication())
    modules(appModules)
}.koin
