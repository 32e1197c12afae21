/*
 * Type aliases that give repository classes of app.repository the use-case or repository names the
 * callers use. Each alias is the same type as its target, not a wrapper.
 */
package usecase

// The view models name the repositories of app.repository by their older use-case names.
typealias BookUseCase = app.repository.BookRepository
typealias ChatUseCase = app.repository.ChatRepository
typealias ContentUseCase = app.repository.ContentRepository
typealias CouponUseCase = app.repository.CouponRepository
typealias InquiryUseCase = app.repository.InquiryRepository
typealias MemberUseCase = app.repository.MemberRepository
typealias NoticeUseCase = app.repository.NoticeRepository
typealias NotificationUseCase = app.repository.NotificationRepository
typealias PassRepository = app.repository.QuaberexPassRepository
typealias ScoreUseCase = app.repository.ScoreRepository
typealias SettingUseCase = app.repository.AppConfigRepository
/**
 * ShopRepository and ShopUseCase both name QuaberexRepository, so they are one type and can be
 * passed for each other.
 */
typealias ShopRepository = app.repository.QuaberexRepository
typealias ShopUseCase = app.repository.QuaberexRepository
typealias SmartScoreUseCase = app.repository.SmartScoreRepository
typealias UserUseCase = app.repository.LoginRepository
