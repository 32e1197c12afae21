/*
 * Shows the screen after a booking is submitted: a status message that depends on whether the
 * booking is a pre-booking, a rotating banner carousel, and buttons to go back or open the booking
 * detail. onCreate inflates the binding first, then setupObservers wires the view model's banner
 * list and review-info stream into the views, and setupViews fills the static texts and click
 * handlers. All Rx subscriptions are gathered in one CompositeDisposable that is cleared in
 * onDestroy. Banner clicks and slide changes are each reported through the view model and through
 * app-level logging helpers.
 */
package com.melterio.quaberex.presentation.book.bookConfirmed.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import app.quaberex.util.plusAssign
import app.ui.list.BannerAdapter
import app.base2.BaseActivity
import app.binding.ActivityBookConfirmedBinding
import app.quaberex.util.AmpLogger
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.CustomTypefaceSpan
import app.quaberex.util.IntentExtras
import app.quaberex.util.ClickThrottle as RxUtils

import com.opensooq.pluto.base.PlutoAdapter
import io.reactivex.disposables.CompositeDisposable
import com.opensooq.pluto.listeners.OnItemClickListener
import com.opensooq.pluto.listeners.OnSlideChangeListener
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.presentation.bannerWebView.view.BannerWebViewActivity
import com.melterio.quaberex.presentation.book.bookConfirmed.viewModel.BookConfirmedViewModel
import com.melterio.quaberex.presentation.book.bookDetail.view.BookDetailActivity

import org.koin.androidx.viewmodel.ext.android.viewModel
import com.gun0912.tedpermission.TedPermission
import com.tedpark.tedpermission.rx2.TedRx2Permission
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals

class BookConfirmedActivity : BaseActivity() {
    private lateinit var binding: ActivityBookConfirmedBinding

    val viewModel: BookConfirmedViewModel by viewModel()
    private val disposables = CompositeDisposable()

    /**
     * Built when the activity object is constructed, before any data arrives; the click listener
     * reads viewModel only when a banner is tapped, so the lazy view-model delegate is resolved
     * after onCreate.
     */
    private var bannerAdapter = BannerAdapter(
        mutableListOf(),
        object : OnItemClickListener<Banner> {
            override fun onItemClicked(banner: Banner?, position: Int) {
                // Google Forms links are opened outside the app
                if (banner?.link?.contains("forms.gle") == true) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(banner.link))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } else {
                    // Null banner fields fall back to empty strings so the web view screen always
                    // receives non-null title and link.
                    BannerWebViewActivity.startActivity(this@BookConfirmedActivity, banner?.name ?: "", banner?.link ?: "")
                }
                // Logging runs for both branches, after navigation has been started.
                viewModel.bannerClicked(banner?.id.toString())
                viewModel.logBannerClickEvent("banner_click", "book-confirmed", banner?.name ?: "", banner?.id ?: 0)
                AnalyticsTracker.logEvent(
                    this@BookConfirmedActivity,
                    "banner_click",
                    "name" to banner?.name.toString(),
                    "type" to "book-confirmed",
                )
            }
        },
    )

    private fun setupObservers() {
        with(viewModel) {
            // Each emitted banner list fully replaces the adapter contents, so repeated emissions
            // never accumulate duplicates.
            disposables += RxUtils.toObservable(this@BookConfirmedActivity, bannerListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    bannerAdapter.apply {
                        clear()
                        // Items are re-added at their list index, keeping the carousel order
                        // identical to the emitted list.
                        it.forEachIndexed { idx, banner ->
                            add(
                                idx,
                                banner,
                            )
                        }
                        // Notified once after the whole rebuild rather than per insertion.
                        notifyDataSetChanged()
                    }
                }, { it.printStackTrace() })
            // Each emission from the view model's review-info subject overwrites the review text.
            disposables += bookConfirmedReviewInfoSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ binding.reviewTextView.text = it }, { it.printStackTrace() })
        }
    }

    private fun setupViews() {
        // Defaults to false when the extra is absent, which selects the regular booking texts.
        val isPreBooking = intent.getBooleanExtra(IntentExtras.EDATA_IS_PRE_BOOKING, false)
        if (isPreBooking) {
            binding.bookInfoTextView.text = "해당 매장은 사전 예약매장입니다.\n사전예약 매장은 매장 오픈 후\n순차적으로 접수됩니다."
            binding.bookConfirmedTitleTextView.text = "사전예약 대기중!"
        } else {
            // Cleared first because the styled message below is appended, not assigned.
            binding.bookInfoTextView.text = ""
            binding.bookConfirmedTitleTextView.text = "예약 접수중!\n잠시만 기다려주세요."
            val textInfo = "매장 확인까지 평균 2분이 소요되며\n예약 결과를 카카오톡으로 안내해 드립니다."
            with(SpannableStringBuilder(textInfo)) {
                // The phrase is five characters long, which is why both spans end at i + 5; in
                // this text it starts at index 8, so the spans cover 8 to 13.
                var i = textInfo.indexOf("평균 2분", 0, true)
                // A phrase at index 0 or not found (-1) gets no styling; the plain text is still
                // appended.
                if (i > 0) {
                    val customTypefaceSpan =
                        CustomTypefaceSpan(AppUtils.getSpoqaBoldTypeFace(this@BookConfirmedActivity))
                    // The bold typeface and the colour are applied as two separate spans over the
                    // same range.
                    setSpan(
                        customTypefaceSpan,
                        i,
                        i + 5,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#415fce")),
                        i,
                        i + 5,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
                binding.bookInfoTextView.append(this)
            }
        }
        // May be null; the detail button then skips navigation but still closes this screen.
        val bookId = intent.getStringExtra(IntentExtras.EDATA_BOOK_ID)
        with(viewModel) {
            // Clicks go through the throttle helper so rapid taps produce fewer emissions.
            disposables += RxUtils.throttleClick(binding.backButton).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ finish() }, { it.printStackTrace() })
            disposables += RxUtils.throttleClick(binding.bookDetailButton).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bookId?.let {
                        BookDetailActivity.startActivity(
                            this@BookConfirmedActivity,
                            it,
                            "book_submit",
                        )
                    }
                    // Finishing after launching the detail screen removes this confirmation screen
                    // from the back stack.
                    finish()
                }, { it.printStackTrace() })

            // The notification permission prompt is shown only when it is not yet granted and the
            // device runs API 33 or later, where POST_NOTIFICATIONS is a runtime permission.
            if (!TedPermission.isGranted(this@BookConfirmedActivity, android.Manifest.permission.POST_NOTIFICATIONS) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                disposables += TedRx2Permission
                    .with(this@BookConfirmedActivity)
                    .setDeniedTitle("알림 권한 허용이 필요해요")
                    .setDeniedMessage("설정 -> 권한에서 알림 권한을 허용해주세요.")
                    .setPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
                    .request()
                    .subscribe({
                        // Any outcome other than a grant is logged with the action "later".
                        if (it.isGranted) {
                            AnalyticsTracker.logEvent(
                                this@BookConfirmedActivity,
                                "push_allow_popup_click",
                                "source" to "book_submit",
                                "action" to "allow",
                            )
                        } else {
                            AnalyticsTracker.logEvent(
                                this@BookConfirmedActivity,
                                "push_allow_popup_click",
                                "source" to "book_submit",
                                "action" to "later",
                            )
                        }
                    }, { it.printStackTrace() })
            }
        }
        // Passing the activity lifecycle lets the carousel tie its behaviour to this screen's
        // lifecycle.
        binding.bookConfirmedBannerView.create(bannerAdapter, lifecycle = lifecycle)
        binding.bookConfirmedBannerView.setDuration(3000)
        binding.bookConfirmedBannerView.startAutoCycle(3000, true)
        binding.bookConfirmedBannerView.setOnSlideChangeListener(object : OnSlideChangeListener {
            // The slide position is used as an index into the current LiveData list; a null list
            // yields an empty name and id 0.
            override fun onSlideChange(adapter: PlutoAdapter<*, *>, position: Int) {
                viewModel.logBannerViewEvent(
                    "banner_view",
                    "book-confirmed",
                    viewModel.bannerListLiveData.value?.get(position)?.name
                        ?: "",
                    viewModel.bannerListLiveData.value?.get(position)?.id ?: 0,
                )
                AmpLogger.logAmp(
                    this@BookConfirmedActivity,
                    "banner_view",
                    "book-confirmed",
                    viewModel.bannerListLiveData.value?.get(position)?.name ?: "",
                )
            }
        })
    }

    /**
     * The binding must be inflated before setupObservers and setupViews, since both touch the
     * lateinit binding and would throw otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookConfirmedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupObservers()
        setupViews()
    }

    override fun onDestroy() {
        // Clearing before super disposes every subscription, including click, permission and data
        // streams, so none fires into a destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * The two extras written here are the ones read back in setupViews; isPreBooking defaults
         * to the regular booking flow.
         */
        fun startActivity(
            context: Context,
            bookId: String,
            isPreBooking: Boolean = false,
        ) {
            AnkoInternals.createIntent(
                context,
                BookConfirmedActivity::class.java,
                arrayOf(
                    IntentExtras.EDATA_BOOK_ID to bookId,
                    IntentExtras.EDATA_IS_PRE_BOOKING to isPreBooking,
                ),
            ).apply {
                // NEW_TASK allows launching from a context that is not an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(this)
            }
        }
    }
}
