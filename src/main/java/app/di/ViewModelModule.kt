/*
 * Fills the Koin Module passed in by the caller with ViewModel definitions, so that screens can
 * later ask Koin for their ViewModel by class. The object is itself a (Module) -> Unit. Kotlin
 * also accepts that type where a Module.() -> Unit declaration is expected, so the object can be
 * invoked directly or passed as a module body. invoke hands each definition value to Koin's
 * viewModel DSL, one call per entry. Koin infers the key from that value's return type and keeps
 * the definition until a screen's request runs it. The entries share no state beyond the Module
 * they are added to.
 */
package app.di

import com.melterio.quaberex.presentation.addCoupon.viewModel.AddCouponViewModel
import com.melterio.quaberex.presentation.addInvitationCode.viewModel.AddInvitationCodeViewModel
import com.melterio.quaberex.presentation.addJoinArea.viewModel.AddJoinAreaViewModel
import com.melterio.quaberex.presentation.addQuaberexMoney.viewModel.AddQuaberexMoneyViewModel
import com.melterio.quaberex.presentation.addScore.location.viewModel.AddLocationLocationViewModel
import com.melterio.quaberex.presentation.addScore.notice.viewModel.ScoreShareViewModel
import com.melterio.quaberex.presentation.addScore.viewModel.AddScoreViewModel
import com.melterio.quaberex.presentation.addressWebView.viewModel.AddressWebViewModel
import com.melterio.quaberex.presentation.aiMain.viewModel.AiMainViewModel
import com.melterio.quaberex.presentation.bannerWebView.viewModel.BannerWebViewViewModel
import com.melterio.quaberex.presentation.blockedMemberList.viewModel.BlockedMemberListViewModel
import com.melterio.quaberex.presentation.blogList.viewModel.BlogListViewModel
import com.melterio.quaberex.presentation.book.bookConfirmed.viewModel.BookConfirmedViewModel
import com.melterio.quaberex.presentation.book.bookDetail.viewModel.BookDetailViewModel
import com.melterio.quaberex.presentation.book.bookList.viewModel.BookListViewModel
import com.melterio.quaberex.presentation.book.drBookDetail.viewModel.DrBookDetailViewModel
import com.melterio.quaberex.presentation.book.viewModel.BookViewModel
import com.melterio.quaberex.presentation.card.add.viewModel.CardAddViewModel
import com.melterio.quaberex.presentation.card.retrieve.viewModel.CardRetrieveViewModel
import com.melterio.quaberex.presentation.chat.viewModel.FriendsChatViewModel
import com.melterio.quaberex.presentation.talvaLix.viewModel.TalvaLixViewModel
import com.melterio.quaberex.presentation.chatMemberList.viewModel.ChatMemberListViewModel
import com.melterio.quaberex.presentation.completeSignUp.viewModel.CompleteSignUpViewModel
import com.melterio.quaberex.presentation.contact.viewModel.ContactViewModel
import com.melterio.quaberex.presentation.content.viewModel.ContentTabViewModel
import com.melterio.quaberex.presentation.content.viewModel.ContentViewModel
import com.melterio.quaberex.presentation.contentWebView.viewModel.ContentWebViewViewModel
import com.melterio.quaberex.presentation.couponDetail.viewModel.CouponDetailViewModel
import com.melterio.quaberex.presentation.couponList.viewModel.CouponListViewModel
import com.melterio.quaberex.presentation.couponRefund.viewModel.CouponRefundViewModel
import com.melterio.quaberex.presentation.couponShop.viewModel.CouponShopViewModel
import com.melterio.quaberex.presentation.createCustomLesson.viewModel.CreateCustomLessonViewModel
import com.melterio.quaberex.presentation.createInquiryAppointment.viewModel.CreateInquiryAppointmentViewModel
import com.melterio.quaberex.presentation.createInquiryAppointmentFeedback.viewModel.CreateInquiryAppointmentFeedbackViewModel
import com.melterio.quaberex.presentation.createNearJoin.viewModel.CreateNearJoinViewModel
import com.melterio.quaberex.presentation.createPrivateJoin.viewModel.CreatePrivateJoinViewModel
import com.melterio.quaberex.presentation.createSimpleProfile.viewModel.CreateSimpleProfileViewModel
import com.melterio.quaberex.presentation.createSwingAnalysis.viewModel.CreateSwingAnalysisViewModel
import com.melterio.quaberex.presentation.cropImage.viewModel.CropImageViewModel
import com.melterio.quaberex.presentation.customLessonList.viewModel.CustomLessonListViewModel
import com.melterio.quaberex.presentation.customLessonProposal.viewModel.CustomLessonProposalDetailViewModel
import com.melterio.quaberex.presentation.discountCouponList.viewModel.DiscountCouponListViewModel
import com.melterio.quaberex.presentation.drivingRange.viewModel.DrivingRangeViewModel
import com.melterio.quaberex.presentation.drivingRangeBook.viewModel.DrivingRangeBookViewModel
import com.melterio.quaberex.presentation.drivingRangeDetail.viewModel.DrivingRangeDetailViewModel
import com.melterio.quaberex.presentation.drivingRangeList.viewModel.DrivingRangeListViewModel
import com.melterio.quaberex.presentation.drivingRangeReviewList.viewModel.DrivingRangeReviewListViewModel
import com.melterio.quaberex.presentation.editCustomLesson.viewModel.EditCustomLessonViewModel
import com.melterio.quaberex.presentation.editInstructor.addInstructorPrice.viewModel.AddInstructorPriceViewModel
import com.melterio.quaberex.presentation.editInstructor.editInstructorAddress.viewModel.EditInstructorAddressViewModel
import com.melterio.quaberex.presentation.editInstructor.editInstructorCareer.viewModel.EditInstructorCareerAndCurriculumViewModel
import com.melterio.quaberex.presentation.editInstructor.editInstructorImage.viewModel.EditInstructorImageListViewModel
import com.melterio.quaberex.presentation.editInstructor.editInstructorInfo.viewModel.EditInstructorInfoViewModel
import com.melterio.quaberex.presentation.editInstructor.editInstructorPrice.viewModel.EditInstructorPriceViewModel
import com.melterio.quaberex.presentation.editInstructor.editInstructorSchedule.viewModel.EditInstructorScheduleViewModel
import com.melterio.quaberex.presentation.editInstructor.editInstructorTag.viewModel.EditInstructorTagViewModel
import com.melterio.quaberex.presentation.editInstructor.editInstructorVideo.viewModel.EditInstructorVideoViewModel
import com.melterio.quaberex.presentation.editJoin.viewModel.EditJoinViewModel
import com.melterio.quaberex.presentation.expirationPassHistoryList.viewModel.ExpirationPassHistoryListViewModel
import com.melterio.quaberex.presentation.field.viewModel.FieldViewModel
import com.melterio.quaberex.presentation.friendsChatInvite.viewModel.FriendsChatInviteViewModel
import com.melterio.quaberex.presentation.friendsInvitation.viewModel.FriendsInvitationViewModel
import com.melterio.quaberex.presentation.golfClubDetail.viewModel.GolfClubDetailViewModel
import com.melterio.quaberex.presentation.golfClubList.viewModel.GolfClubListViewModel
import com.melterio.quaberex.presentation.golfClubTeeInquiryList.viewModel.GolfClubTeeInquiryListViewModel
import com.melterio.quaberex.presentation.inquiryDetail.viewModel.InquiryDetailViewModel
import com.melterio.quaberex.presentation.inquiryDetailAddressList.viewModel.InquiryDetailAddressListViewModel
import com.melterio.quaberex.presentation.inquiryDetailInfo.viewModel.InquiryDetailInfoViewModel
import com.melterio.quaberex.presentation.instructorDetail.viewModel.InstructorDetailViewModel
import com.melterio.quaberex.presentation.instructorInvitation.viewModel.InstructorInvitationViewModel
import com.melterio.quaberex.presentation.instructorInvitationByInstructorActivity.viewModel.InstructorInvitationByInstructorViewModel
import com.melterio.quaberex.presentation.instructorList.viewModel.InstructorListViewModel
import com.melterio.quaberex.presentation.instructorPaymentList.viewModel.InstructorPaymentListViewModel
import com.melterio.quaberex.presentation.instructorReviewList.viewModel.InstructorReviewListViewModel
import com.melterio.quaberex.presentation.instructorScoreDetail.viewModel.InstructorScoreDetailViewModel
import com.melterio.quaberex.presentation.instructorVideo.viewModel.InstructorVideoViewModel
import com.melterio.quaberex.presentation.joinAreaList.viewModel.JoinAreaListViewModel
import com.melterio.quaberex.presentation.joinChatList.viewModel.JoinChatListViewModel
import com.melterio.quaberex.presentation.joinShare.viewModel.JoinShareViewModel
import com.melterio.quaberex.presentation.quaberexMoney.viewModel.QuaberexMoneyViewModel
import com.melterio.quaberex.presentation.lessonInquiry.viewModel.LessonInquiryViewModel
import com.melterio.quaberex.presentation.lessonInquiryCreate.viewModel.LessonInquiryCreateViewModel
import com.melterio.quaberex.presentation.like.viewModel.LikeViewModel
import com.melterio.quaberex.presentation.likeDrivingRange.viewModel.LikeDrivingRangeViewModel
import com.melterio.quaberex.presentation.likeInstructor.viewModel.LikeInstructorViewModel
import com.melterio.quaberex.presentation.location.viewModel.LocationViewModel
import com.melterio.quaberex.presentation.login.viewModel.LoginViewModel
import com.melterio.quaberex.presentation.main.community.friendsList.viewModel.FriendsListViewModel
import com.melterio.quaberex.presentation.main.community.nearJoin.viewModel.NearJoinViewModel
import com.melterio.quaberex.presentation.main.community.viewModel.CommunityViewModel
import com.melterio.quaberex.presentation.main.instructorProfile.viewModel.InstructorProfileViewModel
import com.melterio.quaberex.presentation.main.main.viewModel.MainViewModel
import com.melterio.quaberex.presentation.main.map.viewModel.MapDrivingRangeFilterBottomSheetViewModel
import com.melterio.quaberex.presentation.main.map.viewModel.MapFilterBottomSheetViewModel
import com.melterio.quaberex.presentation.main.map.viewModel.MapInstructorFilterBottomSheetViewModel
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel
import com.melterio.quaberex.presentation.main.profile.viewModel.ProfileViewModel
import com.melterio.quaberex.presentation.main.social.viewModel.SocialViewModel
import com.melterio.quaberex.presentation.main.viewModel.ContainerViewModel
import com.melterio.quaberex.presentation.main.viewModel.PopupBottomSheetViewModel
import com.melterio.quaberex.presentation.mapDetail.viewModel.MapDetailViewModel
import com.melterio.quaberex.presentation.mapSearch.viewModel.MapSearchViewModel
import com.melterio.quaberex.presentation.media.viewModel.MediaViewModel
import com.melterio.quaberex.presentation.member.viewModel.MemberViewModel
import com.melterio.quaberex.presentation.myCustomLessonList.viewModel.MyCustomLessonListViewModel
import com.melterio.quaberex.presentation.myCustomLessonProposalDetail.viewModel.MyCustomProposalDetailViewModel
import com.melterio.quaberex.presentation.myPoint.viewModel.MyPointViewModel
import com.melterio.quaberex.presentation.myPost.viewModel.MyPostViewModel
import com.melterio.quaberex.presentation.notice.detail.viewModel.NoticeDetailViewModel
import com.melterio.quaberex.presentation.notice.list.viewModel.NoticeListViewModel
import com.melterio.quaberex.presentation.onBoardingV2.viewModel.OnBoardingV2ViewModel
import com.melterio.quaberex.presentation.ownerSolutionWebView.viewModel.OwnerSolutionWebViewViewModel
import com.melterio.quaberex.presentation.passDetail.viewModel.PassDetailViewModel
import com.melterio.quaberex.presentation.paymentList.viewModel.PaymentListViewModel
import com.melterio.quaberex.presentation.paymentNotice.viewModel.PaymentNoticeViewModel
import com.melterio.quaberex.presentation.phoneCerti.viewModel.PhoneCertiViewModel
import com.melterio.quaberex.presentation.photoReview.viewModel.PhotoReviewViewModel
import com.melterio.quaberex.presentation.photoReviewList.viewModel.PhotoReviewListViewModel
import com.melterio.quaberex.presentation.post.viewModel.PostViewModel
import com.melterio.quaberex.presentation.postCreate.viewModel.PostCreateViewModel
import com.melterio.quaberex.presentation.postList.viewModel.PostListViewModel
import com.melterio.quaberex.presentation.processingSwingAnalysis.viewModel.ProcessingSwingAnalysisViewModel
import com.melterio.quaberex.presentation.profileScoreForm.viewModel.ProfileScoreFormViewModel
import com.melterio.quaberex.presentation.proposedCustomLessonList.viewModel.ProposedCustomLessonListViewModel
import com.melterio.quaberex.presentation.pushSetting.viewModel.PushSettingViewModel
import com.melterio.quaberex.presentation.recent.viewModel.RecentViewModel
import com.melterio.quaberex.presentation.report.viewModel.ReportViewModel
import com.melterio.quaberex.presentation.reportPost.viewModel.ReportPostViewModel
import com.melterio.quaberex.presentation.resign.viewModel.ResignViewModel
import com.melterio.quaberex.presentation.sales.viewModel.SalesViewModel
import com.melterio.quaberex.presentation.scoreForm.viewModel.ScoreFormViewModel
import com.melterio.quaberex.presentation.scoreList.viewModel.ScoreListViewModel
import com.melterio.quaberex.presentation.scoreListV2.viewModel.ScoreListV2ViewModel
import com.melterio.quaberex.presentation.scoreV2.viewModel.ScoreDetailViewModel
import com.melterio.quaberex.presentation.setting.viewModel.SettingViewModel
import com.melterio.quaberex.presentation.shareJoinLocation.viewModel.ShareJoinLocationViewModel
import com.melterio.quaberex.presentation.shopDetail.viewModel.ShopDetailViewModel
import com.melterio.quaberex.presentation.shopEvent.viewModel.ShopEventViewModel
import com.melterio.quaberex.presentation.shopEventList.viewModel.ShopEventListViewModel
import com.melterio.quaberex.presentation.shoppingWebView.viewModel.ShoppingWebViewViewModel
import com.melterio.quaberex.presentation.sms.viewModel.SmsViewModel
import com.melterio.quaberex.presentation.splash.viewModel.SplashViewModel
import com.melterio.quaberex.presentation.ss.viewModel.SSViewModel
import com.melterio.quaberex.presentation.subscribePass.viewModel.SubscribePassVideModel
import com.melterio.quaberex.presentation.swingAnalysisDetail.viewModel.SwingAnalysisDetailViewModel
import com.melterio.quaberex.presentation.swingAnalysisTargetDetail.viewModel.SwingAnalysisTargetDetailViewModel
import com.melterio.quaberex.presentation.swingAnalysisVideoSelection.viewModel.SwingAnalysisVideoSelectionViewModel
import com.melterio.quaberex.presentation.tagScore.contentScore.viewModel.ContentScoreViewModel
import com.melterio.quaberex.presentation.tagScore.preScore.viewModel.PreScoreViewModel
import com.melterio.quaberex.presentation.tagScore.viewModel.TagScoreViewModel
import com.melterio.quaberex.presentation.termsandcondition.viewModel.TermsAndConditionViewModel
import com.melterio.quaberex.presentation.update.viewModel.UpdateViewModel
import com.melterio.quaberex.presentation.uploadScoreList.viewModel.UploadScoreListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/** Registers every screen's ViewModel as a Koin factory in the root scope. */
object ViewModelModule : (Module) -> Unit {
    /**
     * Koin stores each definition and runs it only when a screen first asks for that class, so the
     * order of these calls has no effect on resolution, and nothing listed here is built at
     * startup. Each entry is keyed by its class alone, with no qualifier, so a class must be
     * registered exactly once; a second unqualified entry for the same class would collide with
     * the existing one.
     */
    override fun invoke(module: Module) {
        // Each ViewModel is built by its definition in this package, which takes its
        // repositories from Koin.
        module.viewModel(definition = ShopDetailViewModelFactory)
        // Koin runs this definition only when the requesting owner's ViewModelStore holds no instance
        // of this class yet. A screen recreated by a configuration change therefore gets back the
        // same MainViewModel and its state instead of a new one, and the instance is cleared only
        // when that owner is finally destroyed.
        module.viewModel(definition = MainViewModelFactory)

        // A failure while building one of these ViewModels surfaces when a screen first requests
        // it, not when the module is loaded.
        module.viewModel(definition = LikeViewModelDefinition)
        // Values ending in Definition and values ending in Factory go through the same definition
        // parameter. Both kinds must therefore have Koin's definition type, a function with a
        // Scope receiver and a ParametersHolder argument that returns the ViewModel. The suffix
        // changes nothing about how Koin registers or builds the entry.
        module.viewModel(definition = LocationViewModelDefinition)
        // Koin's viewModel takes a reified type bounded by androidx ViewModel. A definition whose
        // return type is not a ViewModel subclass therefore fails to compile at this call rather
        // than at runtime. That bound is the only check this line performs on the definition.
        module.viewModel(definition = NearViewModelFactory)
        // The key comes from the declared return type of the definition value, not from the
        // value's name or from the imports above. Renaming NearViewModelFactory leaves the key
        // unchanged. Changing what it returns moves the entry to a different class key, and
        // screens still asking for the old class then find nothing.
        module.viewModel(definition = ProfileViewModelFactory)
        // Each run of a definition receives the parameters the requesting screen supplied, for
        // example through parametersOf. If RecentViewModelDefinition reads such a parameter, every
        // request for its class must supply it. Koin throws when a definition asks its
        // ParametersHolder for a value that is absent or of another type.
        module.viewModel(definition = RecentViewModelDefinition)
        // Deleting any line here still compiles, because screens look up their ViewModel by class
        // at runtime. The first request for the removed class then ends in Koin's
        // NoDefinitionFoundException. Check where a class is requested before removing its entry.
        // Add a line here whenever a new definition is added for a screen.
        module.viewModel(definition = ContainerViewModelFactory)
        // Which instance a request returns depends on the ViewModelStoreOwner used. A fragment
        // that asks with its host activity as owner shares the activity's instance, state
        // included. Asking with its own store gives a separate instance with separate state. The
        // registration is the same either way; the owner is chosen only at the request.
        module.viewModel(definition = SplashViewModelFactory)
        // Koin registers each viewModel entry as a factory, and only the ViewModelProvider path
        // stores the result in an owner. A plain get() for TermsAndConditionViewModel, or for any
        // class registered here, therefore builds a new instance on every call, and no owner ever
        // clears it.
        module.viewModel(definition = TermsAndConditionViewModelFactory)
        // For the same reason, do not pull one ViewModel registered here into another ViewModel's
        // definition with get(). The injected object would be a fresh instance, not the one the
        // screen holds, and state written to one would not appear in the other.
        module.viewModel(definition = LoginViewModelDefinition)
        // invoke only appends to the Module it receives, so calling it twice on one Module adds
        // every entry a second time and runs into the rule for duplicate class keys. Run it once
        // per Module.
        module.viewModel(definition = ReportViewModelDefinition)
        module.viewModel(definition = SettingViewModelFactory)
        // A list entry and a detail entry such as these are separate keys, so each screen gets its
        // own instance. Nothing registered here links the two. Any data the detail screen needs
        // must come from its request parameters or from its own definition's dependencies.
        module.viewModel(definition = NoticeListViewModelDefinition)
        module.viewModel(definition = NoticeDetailViewModelDefinition)
        module.viewModel(definition = PushSettingViewModelDefinition)
        module.viewModel(definition = MapSearchViewModelFactory)
        module.viewModel(definition = MapDetailViewModelFactory)
        module.viewModel(definition = PostViewModelFactory)
        module.viewModel(definition = AddCouponViewModelFactory)
        module.viewModel(definition = ReportPostViewModelFactory)
        module.viewModel(definition = MemberViewModelFactory)
        module.viewModel(definition = CouponShopViewModelFactory)
        // Koin indexes each entry only under the class its definition returns, because none of
        // these calls binds extra types. A request for a base class or interface shared by
        // ContentTabViewModel and ContentViewModel therefore matches neither entry.
        module.viewModel(definition = ContentTabViewModelFactory)
        module.viewModel(definition = CardAddViewModelFactory)
        module.viewModel(definition = CardRetrieveViewModelFactory)
        module.viewModel(definition = ScoreListViewModelDefinition)
        module.viewModel(definition = AddScoreViewModelDefinition)
        module.viewModel(definition = AddLocationViewModelFactory)
        module.viewModel(definition = MyPostViewModelFactory)
        module.viewModel(definition = ScoreShareViewModelFactory)
        module.viewModel(definition = PhoneCertiViewModelDefinition)
        module.viewModel(definition = TagScoreViewModelDefinition)
        module.viewModel(definition = PreScoreViewModelDefinition)
        module.viewModel(definition = ContentScoreViewModelFactory)
        module.viewModel(definition = MyPointViewModelFactory)
        module.viewModel(definition = FriendsInvitationViewModelFactory)
        module.viewModel(definition = AddInvitationCodeViewModelDefinition)
        module.viewModel(definition = InquiryDetailViewModelDefinition)
        module.viewModel(definition = CompleteSignUpViewModelFactory)
        module.viewModel(definition = BookListViewModelFactory)
        module.viewModel(definition = BookDetailViewModelFactory)
        module.viewModel(definition = CouponDetailViewModelFactory)
        module.viewModel(definition = PostListViewModelFactory)
        module.viewModel(definition = PaymentListViewModelFactory)
        module.viewModel(definition = BlogListViewModelFactory)
        module.viewModel(definition = BookConfirmedViewModelFactory)
        module.viewModel(definition = ContactViewModelFactory)
        module.viewModel(definition = PostCreateViewModelFactory)
        module.viewModel(definition = MediaViewModelDefinition)
        // An instance can outlive the screen that first requested it, for example across a
        // rotation. A definition must not hand its ViewModel that screen's Activity, Fragment or
        // View, because the ViewModel would hold it past that screen's destruction. Only
        // longer-lived objects belong in a definition.
        module.viewModel(definition = ContentWebViewViewModelDefinition)
        module.viewModel(definition = InstructorDetailViewModelFactory)
        module.viewModel(definition = FieldViewModelFactory)
        module.viewModel(definition = InstructorListViewModelFactory)
        module.viewModel(definition = BookViewModelDefinition)
        module.viewModel(definition = ScoreFormViewModelDefinition)
        module.viewModel(definition = CouponListViewModelDefinition)
        module.viewModel(definition = CouponRefundViewModelDefinition)
        // The three filter bottom-sheet entries are distinct keys only as long as their
        // definitions return distinct classes. A bottom sheet that needs the same instance as the
        // screen beneath it gets it by requesting with that screen as owner, not by adding another
        // line here.
        module.viewModel(definition = MapFilterBottomSheetViewModelFactory)
        module.viewModel(definition = MapInstructorFilterBottomSheetViewModelFactory)
        module.viewModel(definition = MapDrivingRangeFilterBottomSheetViewModelDefinition)
        module.viewModel(definition = OnBoardingV2ViewModelDefinition)
        // Requests through a ViewModelProvider run on the main thread, and Koin runs the
        // definition synchronously inside that request. Slow work placed in a definition such as
        // DrivingRangeViewModelFactory therefore delays the screen that asked for it. Work started
        // later, from inside the ViewModel, does not.
        module.viewModel(definition = DrivingRangeViewModelFactory)
        module.viewModel(definition = SalesViewModelFactory)
        module.viewModel(definition = PaymentNoticeViewModelFactory)
        module.viewModel(definition = LessonInquiryViewModelFactory)
        module.viewModel(definition = LessonInquiryCreateViewModelFactory)
        module.viewModel(definition = InstructorPaymentListViewModelFactory)
        module.viewModel(definition = InstructorInvitationViewModelFactory)
        module.viewModel(definition = InstructorInvitationByInstructorViewModelFactory)
        module.viewModel(definition = FriendsListViewModelFactory)
        module.viewModel(definition = FriendsChatViewModelFactory)
        module.viewModel(definition = FriendsChatInviteViewModelDefinition)
        module.viewModel(definition = CreateNearJoinViewModelDefinition)
        module.viewModel(definition = NearJoinViewModelDefinition)
        module.viewModel(definition = CommunityViewModelFactory)
        module.viewModel(definition = ChatMemberListViewModelFactory)
        module.viewModel(definition = BannerWebViewViewModelFactory)
        module.viewModel(definition = JoinChatListViewModelDefinition)
        module.viewModel(definition = TalvaLixViewModelDefinition)
        module.viewModel(definition = JoinShareViewModelDefinition)
        module.viewModel(definition = CreatePrivateJoinViewModelFactory)
        module.viewModel(definition = CreateSimpleProfileViewModelFactory)
        module.viewModel(definition = ProfileScoreFormViewModelDefinition)
        module.viewModel(definition = LikeInstructorViewModelDefinition)
        module.viewModel(definition = BlockedMemberListViewModelDefinition)
        module.viewModel(definition = UpdateViewModelFactory)
        module.viewModel(definition = EditJoinViewModelFactory)
        module.viewModel(definition = ContentViewModelFactory)
        module.viewModel(definition = AddJoinAreaViewModelFactory)
        module.viewModel(definition = JoinAreaListViewModelFactory)
        module.viewModel(definition = CreateInquiryAppointmentViewModelFactory)
        module.viewModel(definition = InquiryDetailInfoViewModelFactory)
        module.viewModel(definition = ShopEventListViewModelFactory)
        module.viewModel(definition = ShopEventViewModelFactory)
        module.viewModel(definition = DiscountCouponListViewModelFactory)
        module.viewModel(definition = ResignViewModelDefinition)
        module.viewModel(definition = PhotoReviewListViewModelDefinition)
        module.viewModel(definition = PhotoReviewViewModelDefinition)
        module.viewModel(definition = InstructorReviewListViewModelDefinition)
        module.viewModel(definition = InquiryDetailAddressListViewModelDefinition)
        module.viewModel(definition = AddressWebViewModelDefinition)
        module.viewModel(definition = InstructorVideoViewModelDefinition)
        module.viewModel(definition = CreateInquiryAppointmentFeedbackViewModelFactory)
        module.viewModel(definition = ShareJoinLocationViewModelFactory)
        module.viewModel(definition = CustomLessonListViewModelDefinition)
        module.viewModel(definition = CreateCustomLessonViewModelDefinition)
        module.viewModel(definition = EditCustomLessonViewModelDefinition)
        module.viewModel(definition = MyCustomLessonListViewModelFactory)
        module.viewModel(definition = CustomLessonProposalDetailViewModelFactory)
        module.viewModel(definition = ProposedCustomLessonListViewModelFactory)
        module.viewModel(definition = MyCustomProposalDetailViewModelFactory)
        module.viewModel(definition = PopupBottomSheetViewModelFactory)
        module.viewModel(definition = ShoppingWebViewViewModelFactory)
        module.viewModel(definition = OwnerSolutionWebViewViewModelFactory)
        module.viewModel(definition = AiMainViewModelFactory)
        module.viewModel(definition = CreateSwingAnalysisViewModelFactory)
        module.viewModel(definition = SwingAnalysisDetailViewModelFactory)
        // Coroutines a ViewModel starts in viewModelScope are cancelled when its owner clears it.
        // A long task begun by one of these ViewModels therefore survives a configuration change
        // but stops once the user leaves that owner for good. The registration here has no say in
        // that lifetime.
        module.viewModel(definition = ProcessingSwingAnalysisViewModelDefinition)
        module.viewModel(definition = SwingAnalysisVideoSelectionViewModelDefinition)
        module.viewModel(definition = SwingAnalysisTargetDetailViewModelFactory)
        module.viewModel(definition = SmsViewModelFactory)
        module.viewModel(definition = GolfClubTeeInquiryListViewModelFactory)
        module.viewModel(definition = GolfClubDetailViewModelDefinition)
        module.viewModel(definition = QuaberexMoneyViewModelDefinition)
        module.viewModel(definition = AddQuaberexMoneyViewModelDefinition)
        // Koin checks nothing at registration about whether any screen ever requests a class
        // listed here. An entry that nothing asks for stays stored and is never run.
        module.viewModel(definition = InstructorProfileViewModelFactory)
        module.viewModel(definition = DrivingRangeDetailViewModelFactory)
        module.viewModel(definition = DrivingRangeBookViewModelFactory)
        module.viewModel(definition = InstructorScoreDetailViewModelDefinition)
        // An owner clears its ViewModel when it is finally destroyed. Koin releases nothing itself
        // for these factory-built entries, so any cleanup a ViewModel's dependencies need at that
        // point has to happen in that ViewModel's onCleared.
        module.viewModel(definition = SocialViewModelDefinition)
        module.viewModel(definition = GolfClubListViewModelFactory)
        module.viewModel(definition = PassDetailViewModelFactory)
        module.viewModel(definition = SubscribePassViewModelFactory)
        // The ScoreList and ScoreListV2 definitions have independent keys, and Koin never falls
        // back from one class to another. A screen must request exactly the class its definition
        // returns. Removing either entry leaves requests for the other untouched.
        module.viewModel(definition = ScoreListV2ViewModelFactory)
        module.viewModel(definition = ExpirationPassHistoryListViewModelFactory)
        module.viewModel(definition = DrivingRangeReviewListViewModelFactory)
        module.viewModel(definition = DrivingRangeListViewModelFactory)
        module.viewModel(definition = LikeDrivingRangeViewModelFactory)
        // Each edit-instructor entry is its own key, with its own instance per owner. A value
        // edited on one of these screens is not visible to another through its ViewModel. Nothing
        // registered here connects them.
        module.viewModel(definition = EditInstructorImageListViewModelFactory)
        module.viewModel(definition = EditInstructorInfoViewModelFactory)
        module.viewModel(definition = EditInstructorPriceViewModelDefinition)
        module.viewModel(definition = AddInstructorPriceViewModelDefinition)
        module.viewModel(definition = EditInstructorVideoViewModelDefinition)
        module.viewModel(definition = EditInstructorCareerViewModelFactory)
        module.viewModel(definition = EditInstructorAddressViewModelFactory)
        module.viewModel(definition = EditInstructorTagViewModelFactory)
        module.viewModel(definition = EditInstructorScheduleViewModelDefinition)
        module.viewModel(definition = CropImageViewModelDefinition)
        // Like every other entry, this is keyed by its class as declared.
        module.viewModel(definition = SSViewModelFactory)
        module.viewModel(definition = ScoreDetailViewModelFactory)
        module.viewModel(definition = UploadScoreListViewModelFactory)
        // A test that starts Koin with this module and resolves each class, supplying any
        // parameters its definition reads, would surface a missing dependency or a wrong parameter
        // before a screen does. Without such a test, each entry is exercised only when its screen
        // first requests it.
        module.viewModel(definition = DrBookDetailViewModelDefinition)
    }
}
