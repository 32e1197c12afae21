/*
 * Builds the StaticService client for AgmGlobal.STATIC_IMAGE_URL. It uses no Gson: the scalars
 * converter maps bodies only to String, primitives and their boxed types. OkHttp runs a BASIC
 * logger and then ImageInterceptor, with a 3 s connect timeout and a 20 s write timeout.
 */
package app.di

import android.content.Context
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.StaticService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal object StaticServiceFactory : (Scope, ParametersHolder) -> StaticService {
    override fun invoke(scope: Scope, params: ParametersHolder): StaticService {
        val client = scope.get<Context>()
        val url = AgmGlobal.STATIC_IMAGE_URL
        val logInterceptor = ImageInterceptor(scope.get<Context>())
        val factory = Retrofit.Builder().baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())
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
                .build().create(StaticService::class.java)
    }
}
