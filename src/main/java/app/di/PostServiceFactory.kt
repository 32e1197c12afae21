/*
 * Builds a PostService against AgmGlobal.API_SERVER_URL with a Gson converter, an RxJava 2 call
 * adapter and an OkHttp client. The adapter comes from create(), so returned observables run the
 * request synchronously on the subscribing thread unless the caller picks a scheduler.
 */
package app.di

import android.content.Context
import com.google.gson.GsonBuilder
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.PostService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.Date
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal object PostServiceFactory : (Scope, ParametersHolder) -> PostService {
    override fun invoke(scope: Scope, params: ParametersHolder): PostService {
        val client = scope.get<Context>()
        val url: String = AgmGlobal.API_SERVER_URL
        val logInterceptor = DebugLogInterceptor(client)
        // Gson writes Date fields with this pattern, while ApiDateDeserializer reads them.
        // SimpleDateFormat takes S as milliseconds, so six S letters pad the count to six digits:
        // 45 ms becomes 000045.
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
        return factory
                .client(okHttpClient)
                .build().create(PostService::class.java)
    }
}
