/*
 * Builds the FileService client for AgmGlobal.API_FILE_SERVER_URL. Gson handles JSON bodies and
 * Date fields, Retrofit adapts calls to RxJava 2 types, and OkHttp carries the interceptors and
 * timeouts. Every invoke creates a new Gson, OkHttp client and service proxy, so nothing is shared
 * between calls.
 */
package app.di

import android.content.Context
import com.google.gson.GsonBuilder
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.FileService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.Date
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal object FileServiceFactory : (Scope, ParametersHolder) -> FileService {
    override fun invoke(scope: Scope, params: ParametersHolder): FileService {
        // scope.get throws if no Context is bound in the Koin scope, so this factory fails before
        // any network setup runs.
        val client = scope.get<Context>()
        val url = AgmGlobal.API_FILE_SERVER_URL
        val logInterceptor = AuthInterceptor(scope.get<Context>())
        // Dates are written in this pattern and read by ApiDateDeserializer. Its XXX part requires an
        // explicit offset or Z.
        val s = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX"
        val gson = GsonBuilder().setDateFormat(s)
                .registerTypeAdapter(Date::class.java, ApiDateDeserializer)
                .create()
        val factory = Retrofit.Builder().baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        val usec = TimeUnit.MILLISECONDS
        // Application interceptors run in the order added, so the BASIC logger records each
        // request as it is before AuthInterceptor sees it. Connect waits 3000 ms and each write
        // 20000 ms, while the read timeout stays at OkHttp's default.
        val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(logInterceptor)
                .connectTimeout(3000, usec)
                .writeTimeout(20000, usec)
                .build()
        return factory
                .client(okHttpClient)
                .build().create(FileService::class.java)
    }
}
