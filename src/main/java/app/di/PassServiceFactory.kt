/*
 * Produces the QuaberexPassService proxy for AgmGlobal.API_SERVER_URL_V1. It wires a date-aware
 * Gson converter, an RxJava 2 call adapter, and an OkHttp client with a BASIC logger followed by
 * DebugLogInterceptor. The Retrofit builder is configured first and gets the OkHttp client only at
 * the end, when build and create produce the service.
 */
package app.di

import android.content.Context
import com.google.gson.GsonBuilder
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.QuaberexPassService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.Date
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal object PassServiceFactory : (Scope, ParametersHolder) -> QuaberexPassService {
    override fun invoke(scope: Scope, params: ParametersHolder): QuaberexPassService {
        val client = scope.get<Context>()
        // Retrofit's baseUrl throws if this value does not parse as an HTTP or HTTPS URL, or if it
        // has path segments and does not end in a slash.
        val url = AgmGlobal.API_SERVER_URL_V1
        val logInterceptor = DebugLogInterceptor(client)
        // Gson writes Date fields with this pattern and reads them by ApiDateDeserializer. XXX takes
        // an offset such as +00:00 or Z.
        val s = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX"
        val gson = GsonBuilder().setDateFormat(s)
                .registerTypeAdapter(Date::class.java, ApiDateDeserializer)
                .create()
        val factory = Retrofit.Builder().baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        // Both timeouts below are in milliseconds: 3000 gives 3 s to connect and 20000 gives 20 s
        // for each write.
        val usec = TimeUnit.MILLISECONDS
        val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(logInterceptor)
                .connectTimeout(3000, usec)
                .writeTimeout(20000, usec)
                .build()
        return factory
                .client(okHttpClient)
                .build().create(QuaberexPassService::class.java)
    }
}
