/*
 * Shows a bottom sheet for one chat that takes the user from a searchable shop list to a shop's
 * detail, a member picker and an in-sheet booking web page, with a map marker for the chosen shop.
 * The caller passes the chat, coordinates, source and two callbacks through newInstance, which
 * stores them in fields. onCreate then asks the view model to start the join when the chat index
 * and source are present. setupViews wires the map, adapters, search box, web view and buttons so
 * that user input becomes view model calls, and observeViewModel binds the view model's live data
 * and subjects back onto the views. The current view type decides which of the four panels is
 * visible and what the back button does, and every subscription is collected in viewDisposables
 * and cleared when the view is destroyed.
 */
package app.talvalix

import app.quaberex.util.plusAssign
import ui.list.MemberAdapter
import ui.list.ShopAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding2.widget.RxTextView
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.MapFragment
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.OverlayImage
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Chat
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.talvaLix.viewModel.TalvaLixViewModel
import com.melterio.quaberex.presentation.media.view.MediaActivity
import com.melterio.quaberex.presentation.phoneCerti.view.PhoneCertiActivity
import com.melterio.quaberex.presentation.postList.view.PostListActivity
import app.binding.TalvaLixBottomSheetBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.marker.ShopMarkerView
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.shop.ui.ParkingLotAdapter
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.AppsFlyerBridge
import app.quaberex.util.IntentExtras as Constants
import app.quaberex.util.PreferenceHelper
import app.quaberex.util.ClickThrottle as RxUtils
import book.webview.BookWebViewClient
import java.util.concurrent.TimeUnit

/**
 * Receives the map through onMapReady after setupViews calls getMapAsync; until then naverMap
 * stays null.
 */
class TalvaLixBottomSheet : BottomSheetDialogFragment(), OnMapReadyCallback {
    /**
     * Assigned in onCreateView before setupViews and observeViewModel run, so code that touches it
     * before the view exists throws.
     */
    internal lateinit var binding: TalvaLixBottomSheetBinding
    private var naverMap: NaverMap? = null
    /**
     * Stays an empty Chat until init runs. onCreate and every analytics event read it, so init
     * must be called before the fragment is created.
     */
    private var chat: Chat = Chat()
    /**
     * Search and join coordinates; they stay 0.0 if init never ran.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Null means init was not called, and onCreate then skips the join.
     */
    private var source: String? = null
    /**
     * The exit button invokes updateCallBack with Unit. Both the share and exit buttons invoke
     * viewTypeChatCallBack.
     */
    internal var updateCallBack: ((Unit) -> Unit)? = null
    internal var viewTypeChatCallBack: ((Unit) -> Unit)? = null

    val viewModel: TalvaLixViewModel by viewModel()
    /**
     * Holds every Rx subscription made in setupViews and observeViewModel. onDestroyView clears it
     * rather than disposing it, so the same container still accepts subscriptions if the view is
     * created again.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * The single marker this sheet tracks. It is replaced on each new shop position and detached
     * from the map in onDestroy.
     */
    private var shopMarker: Marker? = null

    companion object {
        /**
         * Builds the sheet and passes every argument through init rather than through a Bundle, so
         * the values live only in this instance's fields.
         */
        @JvmStatic
        fun newInstance(
            chat: Chat,
            latitude: Double,
            longitude: Double,
            source: String,
            updateCallBack: ((Unit) -> Unit),
            viewTypeChatCallBack: ((Unit) -> Unit)
        ): TalvaLixBottomSheet {
            val fragment = TalvaLixBottomSheet()
            fragment.init(
                chat, latitude, longitude, source,
                updateCallBack, viewTypeChatCallBack
            )
            return fragment
        }
    }

    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetStyle
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Overrides back so that a press first steps out of the detail, member or booking panel
        // through the view model. Only on the shop list does the dialog's default back handling
        // run.
        val dialog = object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                if (canGoBack()) {
                    goBack()
                } else {
                    super.onBackPressed()
                }
            }
        }
        // 바텀 시트가 확장된 상태로 열리도록 설정
        dialog.setOnShowListener { d ->
            // 바텀 시트의 BottomSheetBehavior 설정
            configureBottomSheet(d)
        }
        return dialog
    }

    private fun configureBottomSheet(dialog: DialogInterface) {
        // The cast holds because the listener is only set on the dialog built in onCreateDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        // If the dialog has no view with this id, the let block is skipped and the sheet keeps its
        // default behaviour.
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            // BottomSheetBehavior를 가져옴
            val behavior = BottomSheetBehavior.from(it)

            // 바텀 시트가 열릴 때 확장된 상태(STATE_EXPANDED)로 열리도록 설정
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            // 바텀 시트가 스와이프나 클릭으로 닫힐 수 있도록 설정
            behavior.skipCollapsed = true  // 축약(collapsed) 상태로 가지 않도록 설정
            // With skipCollapsed and isHideable both true, dragging the sheet down hides it
            // instead of stopping at a collapsed height.
            behavior.isHideable = true       // 스크롤이나 스와이프로 시트를 닫을 수 있도록 설정
        }
    }

    /**
     * Copies the arguments into fields. onCreate reads source and chat, so this has to run before
     * the fragment reaches onCreate.
     */
    fun init(
        chat: Chat,
        latitude: Double,
        longitude: Double,
        source: String,
        updateCallBack: (Unit) -> Unit,
        viewTypeChatCallBack: (Unit) -> Unit
    ) {
        this.chat = chat
        this.latitude = latitude
        this.longitude = longitude
        this.source = source
        this.updateCallBack = updateCallBack
        this.viewTypeChatCallBack = viewTypeChatCallBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the join only with a non-null source and a non-null, non-empty chat index. For
        // example, idx "" or a sheet built without init skips it.
        if (source != null && chat.idx != null && chat.idx != "") {
            viewModel.initJoin(chat.idx ?: "", latitude, longitude, source ?: "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before setupViews and observeViewModel, because both read it.
        binding = TalvaLixBottomSheetBinding.inflate(inflater, container, false)

        // An empty index shows a toast and calls dismiss. The method still goes on to set up and
        // return the view afterwards.
        if (chat.idx == "") {
            activity?.let {
                it.toast("잘못된 접근입니다.")
            }
            dismiss()
        }

        setupViews()
        observeViewModel()

        return binding.root
    }

    override fun onDestroy() {
        // Removes the marker from the map so it is not left behind after the fragment is gone.
        shopMarker?.also { it.map = null }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Drops all view subscriptions before the views go away, so no callback writes to a
        // destroyed view.
        viewDisposables.clear()
        super.onDestroyView()
    }

    /**
     * Called after getMapAsync in setupViews. Turns off the zoom buttons and pinch zoom. If a shop
     * is already loaded, it places that shop's marker and centres the camera on it at zoom 14.0. A
     * shop that arrives later is placed by the location subscription in observeViewModel instead.
     */
    override fun onMapReady(naverMap: NaverMap) {
        this.naverMap = naverMap.apply {

            uiSettings.apply {
                isZoomControlEnabled = false  // 줌 컨트롤 비활성화
                isZoomGesturesEnabled = false  // 핀치 줌 비활성화
            }

            activity?.let { activity ->
                viewModel.shopLiveData.value?.also { shop ->
                    LatLng(shop.shop_latitude, shop.shop_longitude).also { position ->
                        Marker().apply {
                            this.position = position
                            icon = OverlayImage.fromView(ShopMarkerView(activity))
                            map = naverMap
                        }.also {
                            shopMarker = it
                        }
                        moveCamera(CameraUpdate.scrollAndZoomTo(position, 14.0))
                    }
                }
            }

        }
    }

    /**
     * True in every view type except SHOP_LIST, including when the view type has no value yet,
     * because null differs from SHOP_LIST.
     */
    fun canGoBack(): Boolean {
        return viewModel.viewTypeLiveData.value != TalvaLixViewModel.ViewType.SHOP_LIST
    }

    /**
     * Leaves the choice of the previous panel to the view model. The panels change through the
     * view type observer in observeViewModel.
     */
    fun goBack() {
        viewModel.goBack()
    }

    /**
     * Reloads the booking page in place. Called when an activity started through resultLauncher
     * returns RESULT_OK.
     */
    fun reloadWebView() {
        binding.talvaLixLayout.bookWebView.reload()
    }

    /**
     * Registered as a property initializer so that it exists before the fragment starts, as the
     * Activity Result API requires. It is handed to BookWebViewClient whenever the booking panel
     * opens.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            reloadWebView()
        }
    }

    /**
     * Wires views to the view model once per created view, adding each subscription to
     * viewDisposables. The map fragment lookup reuses an existing child MapFragment, so a
     * recreated view does not add a second one.
     */
    @SuppressLint("SetJavaScriptEnabled", "CheckResult")
    private fun setupViews() {
        (childFragmentManager.findFragmentById(R.id.mapViewOnSimpleShop) as MapFragment?
            ?: MapFragment.newInstance().also {
                childFragmentManager.beginTransaction().add(R.id.mapViewOnSimpleShop, it)
                    .commit()
            }).let {
            // Delivers the map to onMapReady on this fragment.
            it.getMapAsync(this)
        }

        binding.shopListRecyclerView.also {
            it.layoutManager = LinearLayoutManager(activity)
        }.adapter = shopAdapter

        binding.talvaLixMemberLayout.friendsListRecyclerView.also {
            it.layoutManager = LinearLayoutManager(activity)
        }.adapter = memberAdapter



        // throttleFirst passes the first request in each 500 ms window and drops the rest. For
        // example, a show at 0 ms and a hide at 200 ms leave the keyboard shown. A value of true
        // shows the keyboard for the search box and false hides it.
        viewModel.keyBoardSubject.subscribeOn(Schedulers.io())
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Nothing happens when the fragment has no activity or the service is not an
                // InputMethodManager.
                val imm =
                    activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                if (imm != null) {
                    if (it) {
                        imm.showSoftInput(binding.shopSearchEditText, 0)
                    } else {
                        imm.hideSoftInputFromWindow(binding.shopSearchEditText.windowToken, 0)
                    }
                }
            }, {
                it.printStackTrace()
            }).let { viewDisposables += it }




        // Only scroll-state events equal to 1 pass, at most one per 500 ms, and each one asks the
        // view model to hide the keyboard.
        binding.shopListRecyclerView.scrollStateChanges()
            .filter { it == 1 }.throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                viewModel.onKeyBoardHide()
            }, {
                it.printStackTrace()
            }).let { viewDisposables += it }

        RxTextView.editorActionEvents(binding.shopSearchEditText).subscribe({
            // Searches when the key event carries key code 66 or the action is IME_ACTION_SEARCH.
            // The search uses the trimmed text and then hides the keyboard.
            if ((it.keyEvent()?.keyCode == 66)
                || it.actionId() == EditorInfo.IME_ACTION_SEARCH
            ) {
                viewModel.updateShopList(
                    latitude,
                    longitude,
                    binding.shopSearchEditText.text.trim().toString()
                )
                viewModel.onKeyBoardHide()
            }
        }, {
            it.printStackTrace()
        }).let { viewDisposables += it }


        // The clear icon empties the search box. The text-change subscription then hides the icon
        // again and reloads the list with an empty query.
        RxUtils.throttleClick(binding.shopSearchImageView)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                clearShopSearch()
            }, {
                it.printStackTrace()
            }).let { viewDisposables += it }

        // RxBinding's textChanges also emits the current text on subscribe, so the shop list is
        // requested once as soon as the view is set up. Every later change reloads the list with
        // the trimmed text; for example, "  abc " searches "abc".
        RxTextView.textChanges(binding.shopSearchEditText).subscribe({
            // The clear icon shows only when the text contains a non-blank character.
            if (it.toString().trim().length > 0) {
                binding.shopSearchImageView.visibility = View.VISIBLE
            } else {
                binding.shopSearchImageView.visibility = View.GONE
            }

            viewModel.updateShopList(
                latitude,
                longitude,
                it.toString().trim()
            )
        }, {
            it.printStackTrace()
        }).let { viewDisposables += it }

        // Configures the booking web view: JavaScript and DOM storage on, no cache, mixed content
        // in compatibility mode, text zoom fixed at 100, and cookies accepted, including
        // third-party ones.
        binding.talvaLixLayout.bookWebView.also {
            it.settings.apply {
                javaScriptEnabled = true
                useWideViewPort = true
                setSupportZoom(false)
                loadsImagesAutomatically = true
                domStorageEnabled = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                CookieManager.getInstance().apply {
                    setAcceptCookie(true)
                    setAcceptThirdPartyCookies(binding.talvaLixLayout.bookWebView, true)
                }

                textZoom = 100
            }
            it.webChromeClient = WebChromeClient()
            // Exposes an AppsFlyerBridge to page scripts under the name QuaberexJSInterface.
            binding.talvaLixLayout.bookWebView.addJavascriptInterface(
                AppsFlyerBridge(binding.talvaLixLayout.bookWebView.context),
                "QuaberexJSInterface"
            )
        }



        // Each button below uses RxUtils.throttleClick and runs its handler on the main thread.
        RxUtils.throttleClick(binding.talvaLixSimpleShopLayout.layoutBook).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({
            handleBookClick()
        }, {
            it.printStackTrace()
        }).let {
            viewDisposables += it
        }

        RxUtils.throttleClick(binding.talvaLixSimpleShopLayout.shareButton)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                handleShareClick()
            }, {
                it.printStackTrace()
            }).let {
                viewDisposables += it
            }
        RxUtils.throttleClick(binding.exitPopUpButton).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleExitClick()
            }, {
                it.printStackTrace()
            }).let {
                viewDisposables += it
            }
        RxUtils.throttleClick(binding.talvaLixMemberLayout.selectMemberTextView)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                handleSelectMemberClick()
            }, {
                it.printStackTrace()
            }).let {
                viewDisposables += it
            }
        RxUtils.throttleClick(binding.talvaLixSimpleShopLayout.shopReviewTextView)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                handleShopReviewClick()
            }, {
                it.printStackTrace()
            }).let {
                viewDisposables += it
            }
    }

    private fun clearShopSearch() {
        binding.shopSearchEditText.setText("")
        binding.shopSearchImageView.visibility = View.GONE
    }

    /**
     * Only forwards the click to the view model. The sheet reacts through the live data and
     * subjects observed in observeViewModel.
     */
    private fun handleBookClick() {
        viewModel.onBookClicked()
    }

    /**
     * Logs the share event with the chat's properties when an activity is attached. It then calls
     * viewTypeChatCallBack before the view model's share handling; the callback runs even without
     * an activity.
     */
    private fun handleShareClick() {
        activity?.let {
            AnalyticsTracker.logEvent(
                it,
                "join_chat_detail_book_share_click",
                *AnalyticsTracker.makeChatProperty(chat)
            )
        }

        viewTypeChatCallBack?.invoke(Unit)
        viewModel.onShopShareClicked()
    }

    /**
     * Calls updateCallBack, then viewTypeChatCallBack, then closes the sheet. A null callback is
     * skipped.
     */
    private fun handleExitClick() {
        updateCallBack?.invoke(Unit)
        viewTypeChatCallBack?.invoke(Unit)
        dismiss()
    }

    private fun handleSelectMemberClick() {
        viewModel.onMemberSelected()
    }

    /**
     * Selecting a shop row only informs the view model; the detail panel appears through the view
     * type observer.
     */
    private val shopAdapter = ShopAdapter { shop ->
        viewModel.onShopSelected(shop)
    }

    /**
     * Converts the tapped member with toChatMember before passing it on.
     */
    private val memberAdapter = MemberAdapter { member ->
        viewModel.onMemberSelected(member.toChatMember())
    }

    /**
     * Opens the parking photos in MediaActivity, starting at the tapped index. The URL list is
     * rebuilt from the current shop and skips null or empty images. For example, image1 "a",
     * image2 null and image3 "c" give two URLs, and a tap on index 1 opens the CDN URL for "c".
     * Nothing opens without a loaded shop or an activity.
     */
    private val photoAdapter = ParkingLotAdapter { idx ->
        viewModel.shopLiveData.value?.let { shop ->
            val photoUrlList = mutableListOf<String>()

            if (!shop.park_image1.isNullOrEmpty()) {
                photoUrlList.add(Constants.CDN_URL + shop.park_image1)
            }
            if (!shop.park_image2.isNullOrEmpty()) {
                photoUrlList.add(Constants.CDN_URL + shop.park_image2)
            }

            if (!shop.park_image3.isNullOrEmpty()) {
                photoUrlList.add(Constants.CDN_URL + shop.park_image3)
            }

            if (!shop.park_image4.isNullOrEmpty()) {
                photoUrlList.add(Constants.CDN_URL + shop.park_image4)
            }
            // Each URL serves as both the thumbnail and the full image.
            photoUrlList.map {
                RemotePostMediaItem(
                    type = Type.IMAGE,
                    thumbnail = it,
                    image = it,
                )
            }.also { mediaItemList ->
                activity?.also { activity ->
                    MediaActivity.startActivity(activity, mediaItemList, idx, true)

                }
            }
        }
    }

    /**
     * Opens the review list for the loaded shop's id and name. Does nothing without an activity or
     * a loaded shop.
     */
    private fun handleShopReviewClick() {
        activity?.let {
            viewModel.shopLiveData.value?.also { shop ->
                PostListActivity.startActivity(it, shop.shop_id, shop.shop_name)
            }
        }
    }

    /**
     * Binds view model output to the views. Every stream is observed on the main thread before it
     * touches views, and each subscription is added to viewDisposables.
     */
    private fun observeViewModel() {
        RxUtils.toObservable(this, viewModel.viewTypeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Each view type shows exactly one of the four containers and hides the other
                // three. Every type except SHOP_LIST also logs an analytics event when an activity
                // is attached.
                when (it) {
                    TalvaLixViewModel.ViewType.SHOP_LIST -> {
                        binding.shopListContainer.visibility = View.VISIBLE
                        binding.talvaLixSimpleShopLayout.talvaLixSimpleShopContainer.visibility =
                            View.GONE
                        binding.talvaLixMemberLayout.talvaLixMemberContainer.visibility = View.GONE
                        binding.talvaLixLayout.talvaLixContainer.visibility = View.GONE
                    }

                    TalvaLixViewModel.ViewType.SHOP_DETAIL -> {
                        binding.shopListContainer.visibility = View.GONE
                        binding.talvaLixSimpleShopLayout.talvaLixSimpleShopContainer.visibility =
                            View.VISIBLE
                        binding.talvaLixMemberLayout.talvaLixMemberContainer.visibility = View.GONE
                        binding.talvaLixLayout.talvaLixContainer.visibility = View.GONE
                        // Resets the detail scroll to the top so that a newly chosen shop starts
                        // at its header.
                        binding.talvaLixSimpleShopLayout.shopDetailScrollView.scrollTo(0, 0)
                        activity?.let {
                            AnalyticsTracker.logEvent(
                                it,
                                "join_chat_detail_book_view_sg_detail",
                                *AnalyticsTracker.makeChatProperty(chat)
                            )
                        }
                    }

                    TalvaLixViewModel.ViewType.MEMBER_LIST -> {
                        binding.shopListContainer.visibility = View.GONE
                        binding.talvaLixSimpleShopLayout.talvaLixSimpleShopContainer.visibility =
                            View.GONE
                        binding.talvaLixMemberLayout.talvaLixMemberContainer.visibility =
                            View.VISIBLE
                        binding.talvaLixLayout.talvaLixContainer.visibility = View.GONE
                        activity?.let {
                            AnalyticsTracker.logEvent(
                                it,
                                "join_chat_detail_book_view_member_list",
                                *AnalyticsTracker.makeChatProperty(chat)
                            )
                        }
                    }

                    TalvaLixViewModel.ViewType.BOOK -> {
                        binding.shopListContainer.visibility = View.GONE
                        binding.talvaLixSimpleShopLayout.talvaLixSimpleShopContainer.visibility =
                            View.GONE
                        binding.talvaLixMemberLayout.talvaLixMemberContainer.visibility = View.GONE
                        binding.talvaLixLayout.talvaLixContainer.visibility = View.VISIBLE
                        activity?.let {
                            AnalyticsTracker.logEvent(
                                it,
                                "join_chat_detail_book_view_book",
                                *AnalyticsTracker.makeChatProperty(chat)
                            )
                        }

                        // A new BookWebViewClient is set on every switch to BOOK. Its first lambda
                        // dismisses the sheet, and resultLauncher lets a finished activity reload
                        // the page.
                        activity?.also { activity ->
                            binding.talvaLixLayout.bookWebView.also {
                                it.webViewClient = BookWebViewClient(
                                    activity,
                                    it.context,
                                    resultLauncher,
                                    false,
                                    { dismiss() },
                                    { }, false
                                )
                            }.also {
                                // The URL carries the shop id, the user's id, the chat index and
                                // the selected member ids other than the user's own, comma-joined.
                                // For example, selected ids me, b and c with own id me give
                                // rounding_members_mem_ids=b,c, and a null selection gives an
                                // empty value. Headers come from AppUtils.makeHeaderMap with the
                                // stored API key, which defaults to an empty string.
                                it.loadUrl(
                                    "${AgmGlobal.serverUrl}/book?shopid=${viewModel.shopLiveData.value?.shop_id}&userid=${
                                        AgmGlobal.getKakaoId(activity)
                                    }&chatidx=${viewModel.chatLiveData.value?.idx}&rounding_members_mem_ids=${
                                        viewModel.selectedMemberListLiveData.value?.map { it.memId }
                                            ?.filter {
                                                it != AgmGlobal.getKakaoId(activity)
                                            }
                                            ?.joinToString(",") ?: ""
                                    }",
                                    AppUtils.makeHeaderMap(
                                        activity,
                                        PreferenceHelper.getPreferenceString(
                                            activity,
                                            Constants.PREF_QUABEREX_API_KEY, ""
                                        )
                                    )
                                )
                            }
                        }

                    }
                }
            }, {
                it.printStackTrace()
            }).let { viewDisposables += it }

        RxUtils.toObservable(this, viewModel.shopListLiveData).subscribeOn(Schedulers.io()).map {
            // Copies the list into a new MutableList before handing it to the adapter.
            it.toMutableList()
        }.observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({
            shopAdapter.submitList(it)
        }, {
            it.printStackTrace()
        }).let { viewDisposables += it }

        // Shows each message as a toast while an activity is attached. Messages that arrive
        // without an activity are dropped.
        viewModel.toastSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ message ->
                activity?.also { activity ->
                    activity.toast(message)
                }
            }, {
                it.printStackTrace()
            }).let {
                viewDisposables += it
            }

        // Pairs the shop id with the stored API key, which defaults to empty. The result loads the
        // shop's price page into wvPrice with headers built from that key.
        RxUtils.toObservable(this, viewModel.shopLiveData).subscribeOn(Schedulers.io()).map { shop ->
            Pair<String, String>(
                shop.shop_id,
                PreferenceHelper.getPreferenceString(
                    activity,
                    Constants.PREF_QUABEREX_API_KEY, ""
                )
            )
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            activity?.also { activity ->
                binding.talvaLixSimpleShopLayout.wvPrice.loadUrl(
                    "${AgmGlobal.serverUrl}/shop/${it.first.toString()}/price/",
                    AppUtils.makeHeaderMap(activity, it.second)
                )
            }
        }, {
            it.printStackTrace()
        }).let {
            viewDisposables += it
        }
        // Builds the banner images: the two certification images when each is non-null and
        // non-empty, then every entry of shop_images_url_array as given. For example, cert1 "x",
        // cert2 "" and two shop images give three pages.
        RxUtils.toObservable(this, viewModel.shopLiveData).subscribeOn(Schedulers.io()).map { shop ->
            mutableListOf<String>().also { imageList ->
                shop.certification_image1?.also { src ->
                    if (src.isNotEmpty()) imageList.add(src)
                }
                shop.certification_image2?.also { src ->
                    if (src.isNotEmpty()) imageList.add(src)
                }
                shop.shop_images_url_array?.forEach { src ->
                    imageList.add(src)
                }
            }.toList()
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Each shop emission sets a new ImagePagerAdapter, replacing the previous one.
            binding.talvaLixSimpleShopLayout.topBannerView.setAdapter(
                ImagePagerAdapter(
                    it.toMutableList(),
                    this
                )
            )
            binding.talvaLixSimpleShopLayout.topBannerView.run {
                startAutoScroll(5000)
                // The indicator's count is the size of the image list, so it matches the number of
                // pages.
                binding.talvaLixSimpleShopLayout.pageIndicatorView.setCount(it.size)
                // 페이지가 변경되었을 때 인디케이터 업데이트
                addOnPageChangeListener(
                    PageIndicatorListener(this@TalvaLixBottomSheet)
                )
            }
        }, {
            it.printStackTrace()
        }).let {
            viewDisposables += it
        }

        //지점 상세 정보
        RxUtils.toObservable(this, viewModel.shopLiveData).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ shop ->
                binding.talvaLixSimpleShopLayout.textPoint.text = shop.point.toString()
                binding.talvaLixSimpleShopLayout.textShopName.text = shop.shop_name
                // The review count is wrapped in parentheses; for example, 12 becomes (12).
                binding.talvaLixSimpleShopLayout.textPointCount.text =
                    "(${shop.reviewcnt.toString()})"
                binding.talvaLixSimpleShopLayout.shopTimeTextView.text = shop.allShopTime

                // A null or empty machine count shows fixed placeholder text in grey #9FA6AA.
                if (shop.shop_machine_count.isNullOrEmpty()) {
                    binding.talvaLixSimpleShopLayout.machineCountTextView.text = "타석 정보 없음"
                    binding.talvaLixSimpleShopLayout.machineCountTextView.setTextColor(
                        Color.parseColor("#9FA6AA")
                    )
                } else {
                    binding.talvaLixSimpleShopLayout.machineCountTextView.text =
                        shop.shop_machine_count
                }

                binding.talvaLixSimpleShopLayout.saleImageView.visibility = if (shop.has_coupon)
                    View.VISIBLE
                else
                    View.GONE

                binding.talvaLixSimpleShopLayout.certificationImageView.visibility =
                    if (shop.certification)
                        View.VISIBLE
                    else
                        View.GONE

                // The parking block shows when the comment, the capacity or the first parking
                // image is non-empty. Its title shows only for a comment or capacity, so a shop
                // with only images shows the block without that title.
                val containerVisible = !shop.parking_comment.isNullOrEmpty()
                        || !shop.parking_capacity.isNullOrEmpty()
                        || !shop.park_image1.isNullOrEmpty()

                binding.talvaLixSimpleShopLayout.parkingLotInfoContainer.visibility =
                    if (containerVisible) View.VISIBLE else View.GONE

                // 주차정보 텍스트뷰
                binding.talvaLixSimpleShopLayout.parkingInfoTextView.visibility =
                    if (!shop.parking_comment.isNullOrEmpty()) View.VISIBLE else View.GONE

                binding.talvaLixSimpleShopLayout.parkingSubInfoTextView.visibility =
                    if (!shop.parking_capacity.isNullOrEmpty()) View.VISIBLE else View.GONE

                // 주차정보 타이틀 텍스트뷰
                binding.talvaLixSimpleShopLayout.parkingInfoTitleTextView.visibility = if (
                    !shop.parking_comment.isNullOrEmpty() || !shop.parking_capacity.isNullOrEmpty()
                )
                    View.VISIBLE
                else
                    View.GONE

                // A null comment shows as empty text. The sub-info line below joins parking_type
                // and parking_capacity with one space, each null becoming empty; for example, type
                // null and capacity "20" give " 20".
                binding.talvaLixSimpleShopLayout.parkingInfoTextView.text =
                    shop.parking_comment ?: ""

                // 주차 타입 텍스트뷰 설정
                binding.talvaLixSimpleShopLayout.parkingSubInfoTextView.text =
                    "${shop.parking_type ?: ""} ${shop.parking_capacity ?: ""}"

                // Photos show when image 1 or 2 is set. The list below skips null or empty images,
                // as the click handler's list does, so a row's position is its photo's.
                if (!shop.park_image1.isNullOrEmpty() || !shop.park_image2.isNullOrEmpty()) {
                    // The adapter and a horizontal layout manager are set on each shop emission.
                    // Without an activity, the layout manager is set to null.
                    binding.talvaLixSimpleShopLayout.parkingPhotoView.adapter = photoAdapter
                    binding.talvaLixSimpleShopLayout.parkingPhotoView.also { recyclerView ->
                        recyclerView.layoutManager = activity?.let {
                            LinearLayoutManager(
                                it,
                                RecyclerView.HORIZONTAL,
                                false
                            )
                        }
                    }
                    photoAdapter.submitList(mutableListOf<String>().also { imageUrlList ->
                        shop.park_image1?.takeIf { it.isNotEmpty() }?.apply {
                            imageUrlList.add(Constants.CDN_URL + this)
                        }
                        shop.park_image2?.takeIf { it.isNotEmpty() }?.apply {
                            imageUrlList.add(Constants.CDN_URL + this)
                        }
                        shop.park_image3?.takeIf { it.isNotEmpty() }?.apply {
                            imageUrlList.add(Constants.CDN_URL + this)
                        }
                        shop.park_image4?.takeIf { it.isNotEmpty() }?.apply {
                            imageUrlList.add(Constants.CDN_URL + this)
                        }
                    })

                    binding.talvaLixSimpleShopLayout.parkingPhotoTitleTextView.visibility =
                        View.VISIBLE
                    binding.talvaLixSimpleShopLayout.parkingPhotoView.visibility = View.VISIBLE
                } else {
                    binding.talvaLixSimpleShopLayout.parkingPhotoTitleTextView.visibility =
                        View.GONE
                    binding.talvaLixSimpleShopLayout.parkingPhotoView.visibility = View.GONE
                }

                // Loads the coupon icon into the sale image, which is visible only when has_coupon
                // is true.
                Glide.with(this)
                    .load(shop.couponIcon)
                    .into(
                        binding.talvaLixSimpleShopLayout.saleImageView
                    )
                binding.talvaLixSimpleShopLayout.saleImageView.visibility = if (
                    shop.has_coupon
                )
                    View.VISIBLE
                else
                    View.GONE
                binding.talvaLixSimpleShopLayout.immediateBookImageView.visibility =
                    if (shop.immediate_bookable) View.VISIBLE else View.GONE

            }, {
                it.printStackTrace()
            }).let {
                viewDisposables += it
            }



        //브랜드명
        RxUtils.toObservable(this, viewModel.shopLiveData)
            .subscribeOn(Schedulers.io())
            .map { shop ->
                shop.shop_machine?.split("|") ?: listOf()
            }
            .map { machineList ->
                when (machineList.getOrElse(0) { "" }) {
                    "1" -> "스크린골프"
                    "2" -> "스크린골프+골프존"
                    "3" -> "골프존"
                    else -> ""
                }
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Receives a label chosen by the first "|"-separated token of shop_machine. The
                // tokens "1", "2" and "3" map to three fixed labels, and any other value or a null
                // field maps to an empty string; for example, "2|5" gives the second label.
                binding.talvaLixSimpleShopLayout.brandTextView.text = it
            }, {
                it.printStackTrace()
            }).let { viewDisposables += it }


        //위치 변경 네이버맵
        RxUtils.toObservable(this, viewModel.shopLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).distinctUntilChanged().subscribe({ shop ->
                activity?.let { activity ->
                    LatLng(shop.shop_latitude, shop.shop_longitude).also { position ->
                        shopMarker?.also { it.map = null }
                        // distinctUntilChanged above skips a shop equal to the previous one.
                        // Otherwise the old marker is detached and a new one is made at the shop's
                        // position. If the map is not ready, the marker gets a null map and the
                        // camera move is skipped, and onMapReady later places the shop itself.
                        Marker().apply {
                            this.position = position
                            icon = OverlayImage.fromView(ShopMarkerView(activity))
                            map = naverMap
                        }.also {
                            shopMarker = it
                        }

                        naverMap?.moveCamera(CameraUpdate.scrollAndZoomTo(position, 14.0))
                    }
                }
            }, {
                it.printStackTrace()
            }).let {
                viewDisposables += it
            }

        //멤버 리스트
        RxUtils.toObservable(this, viewModel.chatLiveData)
            .subscribeOn(Schedulers.io())
            .map { chat -> ChatToMembers(chat) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Rebuilds the member rows from the chat through ChatToMembers on each chat
                // emission.
                memberAdapter.submitList(it)
            }, {
                it.printStackTrace()
            }).let {
                viewDisposables += it
            }


        // Converts the selected chat members with toMember, then shows their count and marks them
        // as selected in the adapter.
        RxUtils.toObservable(this, viewModel.selectedMemberListLiveData)
            .subscribeOn(Schedulers.io())
            .map {
                it.map {
                    it.toMember()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.talvaLixMemberLayout.selectMemberCountTextView.text = it.size.toString()
                memberAdapter.setSelectedItem(it)
            }, {
                it.printStackTrace()
            }).let { viewDisposables += it }

        // Runs the booking gate when the subject emits. A missing or empty user id leads to the
        // login check. A phone-certification value of exactly false opens PhoneCertiActivity. Any
        // other value, including null, lets the view model continue with onBookChecked.
        viewModel.isWorkingTimeSubject.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({ isWorkingTime ->
            activity?.also { activity ->
                if (AgmGlobal.getKakaoId(activity).isNullOrEmpty()) {
                    AppUtils.checkLoginAndStartLoginActivity(activity)
                } else {
                    if (viewModel.isPhoneCertificatedLiveData.value == false) {
                        activity.startActivity<PhoneCertiActivity>()
                    } else {
                        viewModel.onBookChecked()
                    }
                }
            }
        }, {
            it.printStackTrace()
        }).let {
            viewDisposables += it
        }
    }
}
