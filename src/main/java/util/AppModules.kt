/*
 * Builds the app's dependency graph as a list of Koin modules. The first module defines the shared
 * Retrofit and lets ApiServiceModule add its services to the same module. The second registers the
 * service factories and two services that copy the shared Retrofit onto another base URL. The
 * third adds the core and view-model definitions, and DaoModule and PreferencesModule come last.
 * Each single is created on its first get and then reused, so one Retrofit and its OkHttp client
 * serve every service built from it.
 */
package util

import android.content.Context
import app.di.ApiDateDeserializer
import app.di.ApiServiceModule
import app.di.BookServiceFactory
import app.di.CoreModule
import app.di.DaoModule
import app.di.DebugLogInterceptor
import app.di.FileServiceFactory
import app.di.InquiryServiceFactory
import app.di.JoinServiceFactory
import app.di.LessonServiceFactory
import app.di.MemberServiceFactory
import app.di.NaverServiceFactory
import app.di.NoticeServiceFactory
import app.di.PassServiceFactory
import app.di.PostServiceFactory
import app.di.PreferencesModule
import app.di.SSServiceFactory
import app.di.SendBirdServiceFactory
import app.di.SettingServiceFactory
import app.di.StaticServiceFactory
import app.di.UserServiceFactory
import app.di.V2LessonServiceFactory
import app.di.ViewModelModule
import com.google.gson.GsonBuilder
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.CardService
import com.melterio.quaberex.data.api.quaberexEventService
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's Koin modules, which AgmGlobal loads. Services come from the shared Retrofit on
 * API_SERVER_URL unless a *ServiceFactory or a line of the second module builds them for their
 * own host; the base URLs are read when a service is first asked for, after AgmGlobal has set the
 * API mode.
 */
val appModules: List<Module> = listOf(
    module {
        // get<Context>() inside needs a Context definition in Koin by the time the Retrofit is
        // first asked for.
        single<Retrofit> {
            // The Date type adapter is a registered adapter, so it takes precedence over the
            // setDateFormat pattern for Date fields. Connect timeout is 3 s and write timeout 20
            // s, while the read timeout keeps OkHttp's default of 10 s.
            Retrofit.Builder()
                .baseUrl(AgmGlobal.API_SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX")
                    .registerTypeAdapter(Date::class.java, ApiDateDeserializer).create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpClient.Builder()
                    .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .addInterceptor(DebugLogInterceptor(get<Context>()))
                    .connectTimeout(3000, TimeUnit.MILLISECONDS)
                    .writeTimeout(20000, TimeUnit.MILLISECONDS)
                    .build())
                .build()
        }
        // Passing this scope makes ApiServiceModule's definitions part of this module, next to the
        // Retrofit they resolve.
        ApiServiceModule(this)
    },
    // Loaded after the module above, so these replace its shared-Retrofit services.
    module {
        // Each factory is passed as the definition lambda, so Koin binds the type the factory
        // returns, one instance for the app.
        single(definition = BookServiceFactory)
        single(definition = FileServiceFactory)
        single(definition = InquiryServiceFactory)
        single(definition = JoinServiceFactory)
        single(definition = LessonServiceFactory)
        single(definition = MemberServiceFactory)
        single(definition = NaverServiceFactory)
        single(definition = NoticeServiceFactory)
        single(definition = PassServiceFactory)
        single(definition = PostServiceFactory)
        single(definition = SSServiceFactory)
        single(definition = SendBirdServiceFactory)
        single(definition = SettingServiceFactory)
        single(definition = StaticServiceFactory)
        single(definition = UserServiceFactory)
        single(definition = V2LessonServiceFactory)
        // newBuilder keeps the shared converter, call adapter and OkHttp client, so these two
        // services get the same interceptors and timeouts and differ only in base URL.
        single<CardService> { get<Retrofit>().newBuilder().baseUrl(AgmGlobal.API_SERVER_URL_V1).build().create(CardService::class.java) }
        single<quaberexEventService> { get<Retrofit>().newBuilder().baseUrl(AgmGlobal.API_QUABEREX_EVENT_URL).build().create(quaberexEventService::class.java) }
    },
    module {
        CoreModule()
        // Given this scope, so its view-model definitions land in this third module.
        ViewModelModule(this)
    },
    DaoModule,
    PreferencesModule,
)
