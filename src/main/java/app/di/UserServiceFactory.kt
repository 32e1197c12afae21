/*
 * Supplies a UserService to Koin. invoke resolves the Context from the scope for
 * DebugLogInterceptor, builds Gson with a Date pattern and ApiDateDeserializer, and combines them
 * in an OkHttpClient and Retrofit on AgmGlobal.API_SERVER_URL. Each invocation returns a service
 * backed by its own freshly built client.
 */
package app.di

import android.content.Context
import com.google.gson.GsonBuilder
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.UserService
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserServiceFactory : Function2<Scope, ParametersHolder, UserService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserService {
        val context = scope.get<Context>(Context::class, null, null)
        val apiServerUrl = AgmGlobal.API_SERVER_URL
        val debugLogInterceptor = DebugLogInterceptor(context)
        // This pattern governs how every java.util.Date field in UserService payloads is written;
        // ApiDateDeserializer reads them.
        val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX")
                .registerTypeAdapter(Date::class.java, ApiDateDeserializer)
                .create()
        // baseUrl requires any path in API_SERVER_URL to end with a slash, otherwise Retrofit
        // throws IllegalArgumentException. RxJava2CallAdapterFactory.create() runs requests on the
        // subscribing thread.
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
                .build().create(UserService::class.java)
    }
}
