/*
 * Supplies a NaverService to Koin. Retrofit targets AgmGlobal.API_NAVER_URL instead of
 * API_SERVER_URL. In place of DebugLogInterceptor, the OkHttpClient carries
 * NaverApiKeyInterceptor, built from the scope's Context. Gson gets the date pattern but no custom
 * Date adapter, and every invocation builds a fresh client.
 */
package app.di

import android.content.Context
import com.google.gson.GsonBuilder
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.NaverService
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NaverServiceFactory : Function2<Scope, ParametersHolder, NaverService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NaverService {
        val context = scope.get<Context>(Context::class, null, null)
        val apiNaverUrl = AgmGlobal.API_NAVER_URL
        val naverApiKeyInterceptor = NaverApiKeyInterceptor(scope.get<Context>(Context::class, null, null))
        // With no Date adapter registered, Gson's built-in date handling applies this pattern to
        // Date fields in NaverService payloads.
        val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX")
                .create()
        // HttpLoggingInterceptor is added first, so at BASIC level it logs request lines before
        // NaverApiKeyInterceptor runs. The timeouts match the other factories: 3 s to connect and
        // 20 s to write.
        return Retrofit.Builder()
                .baseUrl(apiNaverUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpClient.Builder()
                        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                        .addInterceptor(naverApiKeyInterceptor)
                        .connectTimeout(3000, TimeUnit.MILLISECONDS)
                        .writeTimeout(20000, TimeUnit.MILLISECONDS)
                        .build())
                .build().create(NaverService::class.java)
    }
}
