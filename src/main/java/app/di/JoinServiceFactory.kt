/*
 * Supplies a JoinService to Koin. invoke resolves the Context from the scope for
 * DebugLogInterceptor and registers ApiDateDeserializer for Date fields in Gson. It then chains
 * both into an OkHttpClient and a Retrofit instance on AgmGlobal.API_SERVER_URL. Each call returns
 * a freshly built service.
 */
package app.di

import android.content.Context
import com.google.gson.GsonBuilder
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.JoinService
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object JoinServiceFactory : Function2<Scope, ParametersHolder, JoinService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): JoinService {
        val context = scope.get<Context>(Context::class, null, null)
        val apiServerUrl = AgmGlobal.API_SERVER_URL
        val debugLogInterceptor = DebugLogInterceptor(context)
        val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX")
                .registerTypeAdapter(Date::class.java, ApiDateDeserializer)
                .create()
        // Application interceptors run in the order they are added. HttpLoggingInterceptor
        // therefore logs the request before DebugLogInterceptor sees it, and logs the response
        // after DebugLogInterceptor returns. BASIC level records only the request and response
        // lines, not headers or bodies.
        return Retrofit.Builder()
                .baseUrl(apiServerUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpClient.Builder()
                        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                        .addInterceptor(debugLogInterceptor)
                        .connectTimeout(3000, TimeUnit.MILLISECONDS)
                        .writeTimeout(20000, TimeUnit.MILLISECONDS)
                        .build())
                .build().create(JoinService::class.java)
    }
}
