package app.di

import org.koin.core.module.Module
import app.repository.AppConfigRepository
import app.repository.BookRepository
import app.repository.ChatRepository
import app.repository.ContentRepository
import app.repository.CouponRepository
import app.repository.GolfClubRepository
import app.repository.InquiryRepository
import app.repository.QuaberexEventTracker
import app.repository.QuaberexPassRepository
import app.repository.QuaberexRepository
import app.repository.LocationRepository
import app.repository.LessonUseCase
import app.repository.LoginRepository
import app.repository.MemberRepository
import app.repository.NaverRepository
import app.repository.NotificationRepository
import app.repository.NoticeRepository
import app.repository.OwnerSolutionRepository
import app.repository.PaymentRepository
import app.repository.PinAdRepository
import app.repository.PopupRepository
import app.repository.PreferenceRepository
import app.repository.ReportRepository
import app.repository.ScoreRepository
import app.repository.SearchHistoryRepository
import app.repository.SmartScoreRepository
import app.repository.SwingAnalysisRepository
import app.repository.TrackingRepository
import app.repository.DrivingRangeRepository

// Registers every repository as a root-scoped singleton.
val CoreModule: Module.() -> Unit = {
    single<QuaberexRepository>(definition = ShopDefinition)
    single<AppConfigRepository>(definition = MemberSettingDefinition)
    single<SearchHistoryRepository>(definition = SearchHistoryRepositoryDefinition)
    single<LocationRepository>(definition = NaverRepositoryDefinition)
    single<ContentRepository>(definition = ContentRepositoryDefinition)
    single<PreferenceRepository>(definition = SettingsRepositoryDefinition)
    single<LoginRepository>(definition = UserRepositoryFactory)
    single<TrackingRepository>(definition = StatRepositoryFactory)
    single<ReportRepository>(definition = ReportRepositoryFactory)
    single<MemberRepository>(definition = FriendMemberRepositoryFactory)
    single<NoticeRepository>(definition = NoticeRepositoryFactory)
    single<PopupRepository>(definition = PopupRepositoryFactory)
    single<NotificationRepository>(definition = NotificationRepositoryFactory)
    single<CouponRepository>(definition = CouponDefinition)
    single<PaymentRepository>(definition = PaymentDefinition)
    single<InquiryRepository>(definition = InquiryDefinition)
    single<BookRepository>(definition = BookDefinition)
    single<NaverRepository>(definition = NaverDefinition)
    single<LessonUseCase>(definition = LessonInstructorDefinition)
    single<PinAdRepository>(definition = PinAdsDefinition)
    single<ScoreRepository>(definition = ScoreFileDefinition)
    single<ChatRepository>(definition = ChatDefinition)
    single<QuaberexEventTracker>(definition = EventDefinition)
    single<OwnerSolutionRepository>(definition = OwnerSolutionDefinition)
    single<SwingAnalysisRepository>(definition = SwingAnalysisDefinition)
    single<GolfClubRepository>(definition = GolfClubDefinition)
    single<DrivingRangeRepository>(definition = LessonDefinition)
    single<QuaberexPassRepository>(definition = QuaberexPassDefinition)
    single<SmartScoreRepository>(definition = SSDefinition)
}
