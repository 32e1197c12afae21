/*
 * Binds the app's API service interfaces into a Koin module so that other code can obtain them by
 * type. Callers pass a Module to this object, since it is itself a function from Module to Unit.
 * For each interface, the container is asked for a Retrofit instance, and Retrofit builds an
 * implementation of that interface. Each entry is a single, so Koin builds the implementation on
 * its first request and returns that same instance afterwards. A Retrofit definition must be
 * resolvable in the same Koin application before any of these services is first requested.
 */
package app.di

import com.melterio.quaberex.data.api.BookService
import com.melterio.quaberex.data.api.CardService
import com.melterio.quaberex.data.api.ChatService
import com.melterio.quaberex.data.api.ContentService
import com.melterio.quaberex.data.api.CouponService
import com.melterio.quaberex.data.api.FileService
import com.melterio.quaberex.data.api.GolfClubService
import com.melterio.quaberex.data.api.InquiryService
import com.melterio.quaberex.data.api.JoinService
import com.melterio.quaberex.data.api.QuaberexPassService
import com.melterio.quaberex.data.api.QuaberexService
import com.melterio.quaberex.data.api.LessonService
import com.melterio.quaberex.data.api.MemberService
import com.melterio.quaberex.data.api.NaverService
import com.melterio.quaberex.data.api.NoticeService
import com.melterio.quaberex.data.api.OwnerSolutionService
import com.melterio.quaberex.data.api.PaymentService
import com.melterio.quaberex.data.api.PinAdsService
import com.melterio.quaberex.data.api.PostService
import com.melterio.quaberex.data.api.ReportService
import com.melterio.quaberex.data.api.SSService
import com.melterio.quaberex.data.api.ScoreService
import com.melterio.quaberex.data.api.SendBirdService
import com.melterio.quaberex.data.api.SettingService
import com.melterio.quaberex.data.api.ShopEventService
import com.melterio.quaberex.data.api.StatService
import com.melterio.quaberex.data.api.StaticService
import com.melterio.quaberex.data.api.SwingAnalysisService
import com.melterio.quaberex.data.api.TimeService
import com.melterio.quaberex.data.api.UserService
import com.melterio.quaberex.data.api.V2LessonService
import com.melterio.quaberex.data.api.quaberexEventService

import org.koin.core.module.Module
import retrofit2.Retrofit

// Registers every API service as a singleton in the given Koin module.
internal object ApiServiceModule : (Module) -> Unit {
    /**
     * Only adds definitions to the module and resolves nothing itself. The order of the lines
     * below therefore does not matter. A missing Retrofit definition only shows up as a Koin
     * resolution error when one of these services is first requested, not when this runs.
     */
    override fun invoke(module: Module) {
        // The type argument to single is the key that callers use with get or inject. The lambda
        // runs later inside Koin, where get<Retrofit>() looks up the Retrofit definition.
        // Retrofit's create then returns a proxy that turns each call into an HTTP request, using
        // the annotations on the interface's methods. It throws IllegalArgumentException if the
        // class passed is not an interface.
        module.single<QuaberexService> { get<Retrofit>().create(QuaberexService::class.java) }
        module.single<PostService> { get<Retrofit>().create(PostService::class.java) }
        module.single<SettingService> { get<Retrofit>().create(SettingService::class.java) }
        module.single<ContentService> { get<Retrofit>().create(ContentService::class.java) }
        module.single<StatService> { get<Retrofit>().create(StatService::class.java) }
        module.single<ReportService> { get<Retrofit>().create(ReportService::class.java) }
        module.single<MemberService> { get<Retrofit>().create(MemberService::class.java) }
        module.single<UserService> { get<Retrofit>().create(UserService::class.java) }
        module.single<NoticeService> { get<Retrofit>().create(NoticeService::class.java) }
        module.single<CouponService> { get<Retrofit>().create(CouponService::class.java) }
        module.single<TimeService> { get<Retrofit>().create(TimeService::class.java) }
        module.single<PaymentService> { get<Retrofit>().create(PaymentService::class.java) }
        module.single<CardService> { get<Retrofit>().create(CardService::class.java) }
        module.single<InquiryService> { get<Retrofit>().create(InquiryService::class.java) }
        module.single<BookService> { get<Retrofit>().create(BookService::class.java) }
        module.single<NaverService> { get<Retrofit>().create(NaverService::class.java) }
        module.single<LessonService> { get<Retrofit>().create(LessonService::class.java) }
        module.single<SendBirdService> { get<Retrofit>().create(SendBirdService::class.java) }
        module.single<JoinService> { get<Retrofit>().create(JoinService::class.java) }
        module.single<PinAdsService> { get<Retrofit>().create(PinAdsService::class.java) }
        module.single<ShopEventService> { get<Retrofit>().create(ShopEventService::class.java) }
        module.single<ScoreService> { get<Retrofit>().create(ScoreService::class.java) }
        module.single<ChatService> { get<Retrofit>().create(ChatService::class.java) }
        // The key is the class exactly as it is declared here, so any lookup must use this same
        // class.
        module.single<quaberexEventService> { get<Retrofit>().create(quaberexEventService::class.java) }
        module.single<OwnerSolutionService> { get<Retrofit>().create(OwnerSolutionService::class.java) }
        module.single<SwingAnalysisService> { get<Retrofit>().create(SwingAnalysisService::class.java) }
        module.single<GolfClubService> { get<Retrofit>().create(GolfClubService::class.java) }
        module.single<QuaberexPassService> { get<Retrofit>().create(QuaberexPassService::class.java) }
        module.single<V2LessonService> { get<Retrofit>().create(V2LessonService::class.java) }
        module.single<StaticService> { get<Retrofit>().create(StaticService::class.java) }
        module.single<SSService> { get<Retrofit>().create(SSService::class.java) }
        // Any new service interface needs its own line in this list. Requesting an interface that
        // was never registered fails at lookup time, not at startup.
        module.single<FileService> { get<Retrofit>().create(FileService::class.java) }
    }
}
