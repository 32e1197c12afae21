/*
 * Supplies a SendBirdService to Koin. Retrofit points at AgmGlobal.API_SENDBIRD_URL, and the
 * OkHttpClient carries SendbirdTokenInterceptor built from the scope's Context. The Gson setup,
 * with its Date pattern and ApiDateDeserializer, matches the main API factories. Each invocation
 * creates new Gson, client and Retrofit instances.
 */
package app.di

import android.content.Context
import com.google.gson.GsonBuilder
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.SendBirdService
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SendBirdServiceFactory : Function2<Scope, ParametersHolder, SendBirdService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SendBirdService {
        val context = scope.get<Context>(Context::class, null, null)
        val apiSendBirdUrl = AgmGlobal.API_SENDBIRD_URL
        val sbTokenInterceptor = SendbirdTokenInterceptor(scope.get<Context>(Context::class, null, null))
        // XXX writes the zone offset in ISO 8601 form, for example +09:00, or Z for UTC.
        val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX")
                .registerTypeAdapter(Date::class.java, ApiDateDeserializer)
                .create()
        // Interceptors run in insertion order, so HttpLoggingInterceptor sees each request before
        // SendbirdTokenInterceptor handles it. The client allows 3 s to connect and 20 s per
        // write, and the read timeout stays at OkHttp's default.
        return Retrofit.Builder()
                .baseUrl(apiSendBirdUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpClient.Builder()
                        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                        .addInterceptor(sbTokenInterceptor)
                        .connectTimeout(3000, TimeUnit.MILLISECONDS)
                        .writeTimeout(20000, TimeUnit.MILLISECONDS)
                        .build())
                .build().create(SendBirdService::class.java)
    }
}
