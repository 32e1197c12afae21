/*
 * Registers the app's dependencies with Koin: Retrofit service interfaces, a Room database with
 * its DAOs, two Rx preferences, a shared view model and four use cases. appModules gathers the
 * modules so they can be loaded together. Each get() is resolved by the type the constructor
 * expects. Each single is built once, the first time it is requested. createService builds a new
 * Gson, OkHttp client and Retrofit instance on every call, so each of the seven services gets its
 * own client. createDB opens the single database that all DAO definitions read from.
 */
package app.di

import android.content.Context
import androidx.room.RoomDatabase
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.GsonBuilder
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.CardService
import com.melterio.quaberex.data.api.ContentService
import com.melterio.quaberex.data.api.CouponService
import com.melterio.quaberex.data.api.PaymentService
import com.melterio.quaberex.data.api.ReportService
import com.melterio.quaberex.data.api.StatService
import com.melterio.quaberex.data.api.TimeService
import db.autoclose.AppDatabase
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Six services share API_SERVER_URL and CardService uses API_SERVER_URL_V1; each call relies on
 * the default DebugLogInterceptor built from the injected Context.
 */
val apiModule = module {
    single { createService<StatService>(context = get(), url = AgmGlobal.API_SERVER_URL) }
    single { createService<TimeService>(context = get(), url = AgmGlobal.API_SERVER_URL) }
    single { createService<ContentService>(context = get(), url = AgmGlobal.API_SERVER_URL) }
    single{ createService<PaymentService>(context = get(), url = AgmGlobal.API_SERVER_URL) }
    single { createService<ReportService>(context = get(), url = AgmGlobal.API_SERVER_URL) }
    single { createService<CouponService>(context = get(), url = AgmGlobal.API_SERVER_URL) }
    single { createService<CardService>(context = get(), url = AgmGlobal.API_SERVER_URL_V1) }
}

val dbModule = module {
    // db
    single { createDB<AppDatabase>(context = get()) }

    // Every DAO single fetches the one AppDatabase single, so all DAOs share one database
    // instance, and asking for any DAO builds that database first.
    single { get<AppDatabase>().updateLogDao() }
    single { get<AppDatabase>().userProfileDao() }
    single { get<AppDatabase>().bookingDao() }
    single { get<AppDatabase>().bookingMainSubDao() }
    single { get<AppDatabase>().bookingCampusDao() }
    single { get<AppDatabase>().bookingPriceMainDao() }
    single { get<AppDatabase>().bookingPriceSubDao() }
    single { get<AppDatabase>().bookingPriceRoundDao() }
    single { get<AppDatabase>().bookingCheckinDao() }
    single { get<AppDatabase>().bookingPaymentDao() }
    single { get<AppDatabase>().bookingRainCheckDao() }
    single { get<AppDatabase>().labelDao() }
    single { get<AppDatabase>().bookingLabelMapDao() }
    single { get<AppDatabase>().labelEventDao() }
    single { get<AppDatabase>().noticeRDao() }

    single { get<AppDatabase>().bannerDao() }
    single { get<AppDatabase>().aboutCourseDao() }
    single { get<AppDatabase>().containerDao() }
    single { get<AppDatabase>().courseDao() }
    single { get<AppDatabase>().holeDao() }
    single { get<AppDatabase>().areaDao() }
}

val rxPreferenceModule = module {
    // pref: Koin keys a definition by its erased class (Preference), so the language preference
    // is named by its key; left unnamed, the boolean one below would replace it.
    single(named(LocaleHelper.LANGUAGE_KEY)) { get<RxSharedPreferences>().getString(LocaleHelper.LANGUAGE_KEY, AgmGlobal.DEFAULT_LANGUAGE) }
    // Until a value is stored, this preference reads as false.
    single { get<RxSharedPreferences>().getBoolean(Prefs.PREF_ROUNDS_ENABLED, false) }
}

val viewModelModule = module {
    // The thirteen get() calls are resolved by the types of SharedViewModel's constructor
    // parameters; a missing definition for any of them fails when the view model is first created.
    viewModel{ SharedViewModel(
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
    )}
}

val useCaseModule : Module = module {
    // designPattern - service-UseCase
    single { CallGetBookingListAndCurrentTimeUseCase(get(), get(), get(), get(), get()) }
    // Its eleven dependencies are resolved by type, so they can come from the API, DB and
    // preference modules.
    single { CallGetStatListUseCase(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single { CallGetStatBannerUseCase(get()) }
    single { CallGetContentHomeUseCase(get()) }
}

/**
 * Definitions in these modules call get() on one another across module boundaries, so the whole
 * list must be loaded for any definition to resolve.
 */
val appModules: List<Module> = listOf(
    apiModule,
    dbModule,
    viewModelModule,
    useCaseModule,
    rxPreferenceModule
)

/**
 * apiModule
 * */
inline fun <reified T> createService(
    context: Context,
    url: String,
    interceptor: Interceptor = DebugLogInterceptor(context)
): T {

    // The Gson instance is built separately for each service, so changing the date setup here
    // affects every service created through this function.
    val gson = GsonBuilder().apply {
        // Dates are written with six fraction digits and an ISO offset such as +09:00; ApiDateDeserializer reads them.
        setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX")
        registerTypeAdapter(Date::class.java, ApiDateDeserializer)
    }.create()

    val retrofit = Retrofit.Builder().apply {
        // Retrofit rejects a base URL that does not end in '/', so both server URL constants must
        // keep that trailing slash.
        baseUrl(url)
        addConverterFactory(GsonConverterFactory.create(gson))
        addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    }.client(
        OkHttpClient.Builder().apply {
            // OkHttp runs application interceptors in the order they were added, so BASIC logging
            // sees each request before the supplied interceptor changes it.
            addInterceptor(
                HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)
            )
            addInterceptor(interceptor)
            // Connects fail after 3 seconds and writes after 20 seconds; the read timeout keeps
            // OkHttp's default of 10 seconds.
            connectTimeout(3000, TimeUnit.MILLISECONDS)
            writeTimeout(20000, TimeUnit.MILLISECONDS)
        }.build()
    ).build()

    // The reified T lets its class be passed at runtime; Retrofit accepts only interface types
    // here.
    return retrofit.create(T::class.java)
}

inline fun <reified T> createStaticService(
    context: Context,
    url: String,
    interceptor: Interceptor
): T {

    val retrofit = Retrofit.Builder().apply {
        baseUrl(url)
        // Bodies are converted as plain strings or primitives instead of JSON, and the caller must
        // supply the interceptor because there is no default.
        addConverterFactory(ScalarsConverterFactory.create())
        addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    }.client(
        OkHttpClient.Builder().apply {
            addInterceptor(
                HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)
            )
            addInterceptor(interceptor)
            connectTimeout(3000, TimeUnit.MILLISECONDS)
            writeTimeout(20000, TimeUnit.MILLISECONDS)
        }.build()
    ).build()

    return retrofit.create(T::class.java)
}

/**
 * On a schema version with no migration, Room drops and recreates "quaberex-db", losing all local
 * rows.
 */
inline fun <reified T : RoomDatabase> createDB(
    context: Context
): T =
    androidx.room.Room.databaseBuilder(context, T::class.java, "quaberex-db")
        .fallbackToDestructiveMigration()
        .build()
