/*
 * Supplies a NoticeService to Koin. invoke turns the scope's Context into DebugLogInterceptor and
 * builds Gson with the Date pattern plus ApiDateDeserializer. It passes both into an OkHttpClient
 * and Retrofit pointed at AgmGlobal.API_SERVER_URL. Nothing is held between calls, so each
 * resolution produces a new client.
 */
package app.di

import android.content.Context
import com.google.gson.GsonBuilder
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.NoticeService
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NoticeServiceFactory : Function2<Scope, ParametersHolder, NoticeService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NoticeService {
        // Resolution fails with a Koin error if the scope has no Context definition, and no
        // service is built in that case.
        val context = scope.get<Context>(Context::class, null, null)
        val apiServerUrl = AgmGlobal.API_SERVER_URL
        val debugLogInterceptor = DebugLogInterceptor(context)
        val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX")
                .registerTypeAdapter(Date::class.java, ApiDateDeserializer)
                .create()
        // create() validates that NoticeService is an interface and returns a dynamic proxy. Each
        // method's annotations are parsed when that method is first called.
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
                .build().create(NoticeService::class.java)
    }
}
