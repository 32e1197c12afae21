/*
 * Supplies a BookService to Koin. invoke pulls the Android Context from the scope and builds
 * DebugLogInterceptor from it. It configures Gson for Date fields, then assembles an OkHttpClient
 * and a Retrofit instance aimed at AgmGlobal.API_SERVER_URL and returns Retrofit's generated
 * implementation. Each invocation builds a fresh Gson, client and Retrofit, so no instance is
 * shared between resolutions.
 */
package app.di

import android.content.Context
import com.google.gson.GsonBuilder
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.BookService
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BookServiceFactory : Function2<Scope, ParametersHolder, BookService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookService {
        // Throws Koin's resolution error when no Context is defined for this scope.
        val context = scope.get<Context>(Context::class, null, null)
        val apiServerUrl = AgmGlobal.API_SERVER_URL
        val debugLogInterceptor = DebugLogInterceptor(context)

        // SimpleDateFormat's SSSSSS pads milliseconds to six digits, so 123 ms is written as
        // .000123.
        val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX")
                .registerTypeAdapter(Date::class.java, ApiDateDeserializer)
                .create()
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
                .build().create(BookService::class.java)
    }
}
