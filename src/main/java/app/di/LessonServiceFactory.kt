/*
 * Supplies a LessonService to Koin. The Context resolved from the scope feeds DebugLogInterceptor,
 * and Gson with the Date pattern and ApiDateDeserializer becomes Retrofit's converter. The
 * OkHttpClient carries both interceptors and targets AgmGlobal.API_SERVER_URL. No instance is
 * reused across invocations.
 */
package app.di

import android.content.Context
import com.google.gson.GsonBuilder
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.LessonService
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LessonServiceFactory : Function2<Scope, ParametersHolder, LessonService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LessonService {
        val context = scope.get<Context>(Context::class, null, null)
        val apiServerUrl = AgmGlobal.API_SERVER_URL
        // Built once per invocation and attached only to this factory's OkHttpClient.
        val debugLogInterceptor = DebugLogInterceptor(context)
        // The date pattern applies to every java.util.Date field the converter writes for
        // LessonService; ApiDateDeserializer reads them.
        val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX")
                .registerTypeAdapter(Date::class.java, ApiDateDeserializer)
                .create()
        // RxJava2CallAdapterFactory.create() yields synchronous calls. Each HTTP request executes
        // on whichever thread subscribes, so subscribers choose that thread with subscribeOn.
        // Calls can also be declared with other Rx types, such as Single or Completable.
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
                .build().create(LessonService::class.java)
    }
}
