/*
 * Provides a V2LessonService for AgmGlobal.API_SERVER_URL_V1, the same base URL PassServiceFactory
 * uses. The Koin scope supplies the Context for DebugLogInterceptor, the Gson instance goes into
 * the Retrofit converter, and the OkHttp client goes into the final build and create, which return
 * the service proxy.
 */
package app.di

import android.content.Context
import com.google.gson.GsonBuilder
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.V2LessonService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.Date
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal object V2LessonServiceFactory : (Scope, ParametersHolder) -> V2LessonService {
    override fun invoke(scope: Scope, params: ParametersHolder): V2LessonService {
        val client = scope.get<Context>()
        val url = AgmGlobal.API_SERVER_URL_V1
        val logInterceptor = DebugLogInterceptor(client)
        // Date fields are written in this pattern and read by ApiDateDeserializer.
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
        // The 3000 and 20000 values are in usec units, so the client allows 3 s to connect and 20
        // s for each write.
        val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(logInterceptor)
                .connectTimeout(3000, usec)
                .writeTimeout(20000, usec)
                .build()
        return factory
                .client(okHttpClient)
                .build().create(V2LessonService::class.java)
    }
}
