/*
 * Creates the SettingService client for AgmGlobal.API_SERVER_URL. A Gson instance with a fixed
 * date pattern feeds the Retrofit converter, and RxJava 2 wraps the calls. OkHttp applies a BASIC
 * logger, DebugLogInterceptor and fixed timeouts, and the Retrofit builder gets that client last,
 * just before build and create.
 */
package app.di

import android.content.Context
import com.google.gson.GsonBuilder
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.SettingService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.Date
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal object SettingServiceFactory : (Scope, ParametersHolder) -> SettingService {
    override fun invoke(scope: Scope, params: ParametersHolder): SettingService {
        val client = scope.get<Context>()
        val url = AgmGlobal.API_SERVER_URL
        val logInterceptor = DebugLogInterceptor(client)
        val s = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX"
        val gson = GsonBuilder().setDateFormat(s)
                .registerTypeAdapter(Date::class.java, ApiDateDeserializer)
                .create()
        val factory = Retrofit.Builder().baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        // BASIC logs only the request line and the response code, size and time, with no headers
        // or bodies.
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        val usec = TimeUnit.MILLISECONDS
        // DebugLogInterceptor is added after the logger, so it sees each request after it is
        // logged and each response before it is logged. The read timeout is OkHttp's default.
        val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(logInterceptor)
                .connectTimeout(3000, usec)
                .writeTimeout(20000, usec)
                .build()
        return factory
                .client(okHttpClient)
                .build().create(SettingService::class.java)
    }
}
