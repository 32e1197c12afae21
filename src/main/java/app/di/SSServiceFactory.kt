/*
 * Builds the SSService proxy. Gson converts JSON bodies and Date values, RxJava 2 adapts the
 * calls, and an OkHttp client runs a BASIC logger and then SetCookieInterceptor on every request.
 * Each invoke returns a new proxy backed by its own OkHttp client and connection pool.
 */
package app.di

import android.content.Context
import com.google.gson.GsonBuilder
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.SSService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.Date
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The base URL is AgmGlobal.SS_URL, the outside score site. It relies on SetCookieInterceptor
 * rather than the debug interceptor.
 */
internal object SSServiceFactory : (Scope, ParametersHolder) -> SSService {
    override fun invoke(scope: Scope, params: ParametersHolder): SSService {
        val client = scope.get<Context>()
        val url = AgmGlobal.SS_URL
        val logInterceptor = SetCookieInterceptor(scope.get<Context>())
        // Gson uses this pattern to write Date fields, and ApiDateDeserializer handles reading.
        // The XXX offset prints as Z for UTC and in +09:00 style otherwise.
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
        val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(logInterceptor)
                .connectTimeout(3000, usec)
                .writeTimeout(20000, usec)
                .build()
        // create throws IllegalArgumentException if SSService is not an interface. Each call
        // through the proxy goes through the OkHttp client set just above.
        return factory
                .client(okHttpClient)
                .build().create(SSService::class.java)
    }
}
