/*
 * Supplies a MemberService to Koin. It resolves the Context from the scope to build
 * DebugLogInterceptor and sets up Gson for Date fields. It wires both into a new OkHttpClient and
 * Retrofit instance on AgmGlobal.API_SERVER_URL and returns the generated implementation.
 */
package app.di

import android.content.Context
import com.google.gson.GsonBuilder
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.MemberService
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MemberServiceFactory : Function2<Scope, ParametersHolder, MemberService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MemberService {
        val context = scope.get<Context>(Context::class, null, null)
        val apiServerUrl = AgmGlobal.API_SERVER_URL
        val debugLogInterceptor = DebugLogInterceptor(context)
        // Adapters registered through GsonBuilder take precedence over Gson's built-in Date
        // adapter, so ApiDateDeserializer is consulted for Date before the pattern-based default.
        val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX")
                .registerTypeAdapter(Date::class.java, ApiDateDeserializer)
                .create()
        // Connection setup may take up to 3 s and each write up to 20 s. No read timeout is set,
        // so OkHttp's 10 s default applies.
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
                .build().create(MemberService::class.java)
    }
}
