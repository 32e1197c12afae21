/*
 * Runs a search screen where the user picks a shop, driving range or instructor from recent
 * history, an area chip or a typed suggestion, and hands that pick back to the caller as an
 * activity result. onCreate inflates the binding, then setupSearchView wires the adapters, click
 * streams and text streams, and then bindViewModelStreams connects view-model LiveData and Rx
 * subjects to those adapters and views. Each path that returns a pick builds a new Intent with
 * coordinate, keyword and search-type extras, calls setResult(RESULT_OK, ...) and then finish().
 * Every Rx subscription goes into one CompositeDisposable, which onDestroy clears.
 */
package com.melterio.quaberex.presentation.mapSearch.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.quaberex.util.plusAssign
import com.opensooq.pluto.base.PlutoAdapter
import app.ui.list.BannerAdapter
import app.base2.BaseActivity
import app.binding.SearchMapBinding
import app.quaberex.util.AmpLogger
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.showKeyboard
import app.quaberex.util.toVisibleObservable
import com.jakewharton.rxbinding2.widget.RxTextView
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.presentation.bannerWebView.view.BannerWebViewActivity
import com.melterio.quaberex.presentation.joinAreaList.view.JoinAreaListActivity
import com.melterio.quaberex.presentation.mapSearch.viewModel.MapSearchViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.opensooq.pluto.listeners.OnSlideChangeListener
import com.opensooq.pluto.listeners.OnItemClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import search.AreaAdapter
import search.DrivingRangeHistoryAdapter
import search.InstructorHistoryAdapter
import search.MapHistoryAdapter
import search.SuggestAdapter
import search.SuggestType

/**
 * The view model comes from Koin's viewModel() delegate, so it is created on first access. That
 * first access is the initItemType call in setupSearchView.
 */
class MapSearchActivity : BaseActivity() {

    /**
     * Assigned in onCreate before either setup method runs. The adapter callbacks and Rx handlers
     * that read it only fire after that point.
     */
    private lateinit var binding: SearchMapBinding

    val viewModel: MapSearchViewModel by viewModel()
    /**
     * Shared by both setup methods and cleared in onDestroy. Any new subscription has to be added
     * here, or it will outlive the activity.
     */
    private val disposables = CompositeDisposable()

    /**
     * Nullable because it is only built inside setupSearchView. onCreate calls setupSearchView
     * before bindViewModelStreams, so the ?. calls in the suggestion and location streams find it
     * set.
     */
    private var suggestAdapter: SuggestAdapter? = null

    /**
     * The first lambda deletes a tapped row's entry. The second lambda writes the entry again
     * through insertHistory with the same text, coordinates and shop id, then returns it as a shop
     * result.
     */
    private val shopHistoryAdapter =
        MapHistoryAdapter({ selectedItem ->
            viewModel.deleteHistory(selectedItem)
        },
            { selectedItem ->
                viewModel.insertHistory(
                    selectedItem.text, selectedItem.lat, selectedItem.lng,
                    selectedItem.shopId)
                // Inside this lambda, `this` is the activity. `intent` here is still the launching
                // intent, because the local val on the next line has not been declared yet. If the
                // source extra is missing, toString() turns the null into the text "null".
                AnalyticsTracker.logEvent(this, "map_search_click", "type" to "최근검색어", "source" to intent.getStringExtra(IntentExtras.EDATA_SOURCE).toString())
                // From here on, `intent` means this new result Intent, not the one that started
                // the activity.
                val intent = Intent()
                // The shop id extra is only added when it is non-null. The receiver must cope with
                // a history result that has coordinates but no shop id.
                selectedItem.shopId?.let {
                    intent.putExtra(
                        IntentExtras.EDATA_SELECT_SHOP_ID, selectedItem.shopId
                    )
                }
                intent.putExtra(IntentExtras.EDATA_SELECT_SEARCH_TYPE, "shop")
                // X carries longitude and Y carries latitude. For example, an entry with lat 37.5
                // and lng 127.0 puts 127.0 under AREA_X and 37.5 under AREA_Y.
                intent.putExtra(IntentExtras.EDATA_SELECT_AREA_X, selectedItem.lng)
                intent.putExtra(IntentExtras.EDATA_SELECT_AREA_Y, selectedItem.lat)
                intent.putExtra(IntentExtras.EDATA_SELECTED_KEYWORD, selectedItem.text)
                // SEARCH_TYPE_HISTORY tells the caller the pick came from history. The area path
                // sends SEARCH_TYPE_AREA and the suggestion path sends SEARCH_TYPE_KEYWORD.
                intent.putExtra(IntentExtras.EDATA_SEARCH_TYPE, IntentExtras.SEARCH_TYPE_HISTORY)
                // putExtra returns the same Intent, so the view type is attached inline while the
                // result is being set.
                setResult(
                    RESULT_OK,
                    intent
                        .putExtra(
                            IntentExtras.EDATA_SEARCH_VIEW_TYPE,
                            viewModel.viewType
                        )
                )
                Log.d("KEYWORD_DEBUG", "${IntentExtras.EDATA_SEARCH_TYPE} ${IntentExtras.SEARCH_TYPE_HISTORY}")
                // setResult has to run before finish(), or the caller would not receive these
                // extras.
                finish()
            })

    /**
     * Works like the shop history adapter but uses the instructor history methods. Its result
     * carries the instructor id and no EDATA_SEARCH_VIEW_TYPE extra.
     */
    private val instructorHistoryAdapter =
        InstructorHistoryAdapter({ selectedItem ->
            viewModel.deleteInstructorSearchHistory(selectedItem)
        },
            { selectedItem ->
                viewModel.insertInstructorSearchHistory(
                    selectedItem.text, selectedItem.lat, selectedItem.lng,
                    selectedItem.instructorId
                )
                AnalyticsTracker.logEvent(this, "lesson_search_click", "type" to "최근검색어", "source" to intent.getStringExtra(IntentExtras.EDATA_SOURCE).toString())
                val intent = Intent()
                // The stored id is converted to Int before it is put, so the receiver has to read
                // this extra as an Int.
                selectedItem.instructorId?.let {
                    intent.putExtra(
                        IntentExtras.EDATA_SELECT_INSTRUCTOR_ID, selectedItem.instructorId!!.toInt()
                    )
                }
                intent.putExtra(IntentExtras.EDATA_SELECT_SEARCH_TYPE, "instructor")
                intent.putExtra(IntentExtras.EDATA_SELECT_AREA_X, selectedItem.lng)
                intent.putExtra(IntentExtras.EDATA_SELECT_AREA_Y, selectedItem.lat)
                intent.putExtra(IntentExtras.EDATA_SELECTED_KEYWORD, selectedItem.text)
                setResult(
                    RESULT_OK,
                    intent
                        .putExtra(
                            IntentExtras.EDATA_SEARCH_TYPE,
                            IntentExtras.SEARCH_TYPE_HISTORY
                        )
                )
                finish()
            })

    /**
     * Works like the shop history adapter but uses the driving-range history methods. The entry's
     * shopId field is sent under the DRIVING_RANGE_ID key, and there is no view-type extra.
     */
    private val drivingRangeHistoryAdapter =
        DrivingRangeHistoryAdapter({ selectedItem ->
            viewModel.deleteDrivingRangeSearchHistory(selectedItem)
        },
            { selectedItem ->
                viewModel.insertDrivingRangeSearchHistory(
                    selectedItem.text, selectedItem.lat, selectedItem.lng,
                    selectedItem.shopId)
                AnalyticsTracker.logEvent(this, "driving_range_search_click", "type" to "최근검색어", "source" to intent.getStringExtra(IntentExtras.EDATA_SOURCE).toString())
                val intent = Intent()
                selectedItem.shopId?.let {
                    intent.putExtra(
                        IntentExtras.EDATA_SELECT_DRIVING_RANGE_ID, selectedItem.shopId
                    )
                }
                intent.putExtra(IntentExtras.EDATA_SELECT_SEARCH_TYPE, "driving_range")
                intent.putExtra(IntentExtras.EDATA_SELECT_AREA_X, selectedItem.lng)
                intent.putExtra(IntentExtras.EDATA_SELECT_AREA_Y, selectedItem.lat)
                intent.putExtra(IntentExtras.EDATA_SELECTED_KEYWORD, selectedItem.text)
                setResult(
                    RESULT_OK,
                    intent
                        .putExtra(
                            IntentExtras.EDATA_SEARCH_TYPE,
                            IntentExtras.SEARCH_TYPE_HISTORY
                        )
                )
                finish()
            })

    /**
     * Starts with an empty list. It is refilled from bottomBannerLiveData in bindViewModelStreams.
     */
    private var bannerAdapter =
        BannerAdapter(mutableListOf(), object : OnItemClickListener<Banner> {
            // data may be null. Later lines fall back to an empty name or link, and to id 0.
            override fun onItemClicked(data: Banner?, id: Int) {
                val link = data?.link

                // Google Forms links open in an external browser, everything else in the in-app web view
                if (link?.contains("forms.gle") == true) {
                    // Uses the raw link as a URI for a generic VIEW intent. FLAG_ACTIVITY_NEW_TASK
                    // starts it in its own task.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } else {
                    // Every other link, including an empty one, opens in BannerWebViewActivity
                    // with the banner name as its title argument.
                    BannerWebViewActivity.startActivity(
                        this@MapSearchActivity,
                        data?.name ?: "",
                        data?.link ?: ""
                    )
                }


                // These three click records run after either branch has started. The placement
                // label here is "search-bottom", while the slide-view event below uses "search".
                viewModel.bannerClicked(data?.id.toString())
                viewModel.logBannerClickEvent("banner_click", "search-bottom", data?.name ?: "", data?.id ?: 0)
                AnalyticsTracker.logEvent(this@MapSearchActivity, "banner_click", "name" to (data?.name.toString()), "type" to "search-bottom")
            }
        })

    /**
     * A tapped chip returns an area result, except for the "자주 가는 동네" entry, which only opens
     * another screen and leaves this one open.
     */
    private val areaAdapter: AreaAdapter =
        AreaAdapter({ area ->
            // The "frequent neighbourhood" entry opens the area list instead of returning a result
            if (area.name == "자주 가는 동네") {
                JoinAreaListActivity.startActivity(
                    this@MapSearchActivity,
                    "search_list"
                )
            } else {
                val intent = Intent()
                // The search type follows the current tab's text. It falls back to "shop" while
                // itemTypeLiveData still has no value.
                intent.putExtra(IntentExtras.EDATA_SELECT_SEARCH_TYPE, viewModel.itemTypeLiveData.value?.text ?: "shop")
                intent.putExtra(IntentExtras.EDATA_SELECT_AREA_X, area.lng)
                intent.putExtra(IntentExtras.EDATA_SELECT_AREA_Y, area.lat)
                intent.putExtra(IntentExtras.EDATA_SELECTED_KEYWORD, area.name)
                // Unlike the history paths, no shop, instructor or driving-range id is sent here;
                // only the chip's coordinates and name.
                intent.putExtra(IntentExtras.EDATA_SEARCH_TYPE, IntentExtras.SEARCH_TYPE_AREA)
                setResult(
                    RESULT_OK,
                    intent
                        .putExtra(
                            IntentExtras.EDATA_SEARCH_VIEW_TYPE,
                            viewModel.viewType
                        )
                )
                finish()
            }
        })

    /**
     * The order matters. setContentView must come before setupSearchView, which sets the item type
     * and creates suggestAdapter. Those must exist before bindViewModelStreams subscribes to
     * streams that use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupSearchView()
        bindViewModelStreams()
    }

    /**
     * Resolved by Koin's inject delegate, so the lookup is lazy and happens on first read.
     */
    val context: Context by inject()

    /**
     * Runs on every return to the foreground, including returns from JoinAreaListActivity or the
     * banner web view.
     */
    override fun onResume() {
        super.onResume()
        AmpLogger.clear()
    }

    /**
     * The item-type extra is matched against the enum texts. A missing extra becomes "", and "" or
     * any unmatched value falls through to SHOP.
     */
    private fun setupSearchView() {
        val word = intent.getStringExtra(IntentExtras.EDATA_ITEM_TYPE) ?: ""
        when(word) {
            MapSearchViewModel.ItemType.DRIVING_RANGE.text -> {
                viewModel.initItemType(MapSearchViewModel.ItemType.DRIVING_RANGE)
                // This only sets the adapter for the first frame. The itemTypeLiveData observer
                // swaps the adapter again whenever the tab changes.
                binding.mapSearchKeyWordLayout.historyRecyclerViewOnSearch.layoutManager = LinearLayoutManager(this)
                binding.mapSearchKeyWordLayout.historyRecyclerViewOnSearch.adapter = drivingRangeHistoryAdapter
            }
            MapSearchViewModel.ItemType.INSTRUCTOR.text -> {
                viewModel.initItemType(MapSearchViewModel.ItemType.INSTRUCTOR)
                binding.mapSearchKeyWordLayout.historyRecyclerViewOnSearch.layoutManager = LinearLayoutManager(this)
                binding.mapSearchKeyWordLayout.historyRecyclerViewOnSearch.adapter = instructorHistoryAdapter
            }
            else -> {
                viewModel.initItemType(MapSearchViewModel.ItemType.SHOP)
                binding.mapSearchKeyWordLayout.historyRecyclerViewOnSearch.layoutManager = LinearLayoutManager(this)
                binding.mapSearchKeyWordLayout.historyRecyclerViewOnSearch.adapter = shopHistoryAdapter
            }
        }

        // The area chips scroll horizontally. The history and suggestion lists stay vertical.
        binding.mapSearchKeyWordLayout.areaRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.mapSearchKeyWordLayout.areaRecyclerView.adapter = areaAdapter

        suggestAdapter = SuggestAdapter({ selectedItem ->
            Log.d("SUGGEST_DEBUG", selectedItem.toString())
            // History is only written when both coordinates are present. A suggestion with a null
            // latitude or longitude still returns a result but leaves history unchanged.
            if(!(selectedItem.latitude == null || selectedItem.longitude == null)) {
                // The history table is chosen by the current tab, not by the suggestion's own
                // type. Any item type other than SHOP or INSTRUCTOR, including null, writes to
                // driving-range history.
                if (viewModel.itemTypeLiveData.value == MapSearchViewModel.ItemType.SHOP) {
                    viewModel.insertHistory(
                        selectedItem.text, selectedItem.latitude, selectedItem.longitude,
                        selectedItem.shopId
                    )
                } else if (viewModel.itemTypeLiveData.value == MapSearchViewModel.ItemType.INSTRUCTOR) {
                    viewModel.insertInstructorSearchHistory(
                        selectedItem.text, selectedItem.latitude, selectedItem.longitude,
                        selectedItem.instructorId
                    )
                } else {
                    viewModel.insertDrivingRangeSearchHistory(
                        selectedItem.text,
                        selectedItem.latitude,
                        selectedItem.longitude,
                        selectedItem.shopId
                    )
                }
            }

            // The analytics event name comes from the view model. A null value becomes the text
            // "null".
            val type = viewModel.eventNameTextLiveData.value.toString()
            AnalyticsTracker.logEvent(this, type, "type" to selectedItem.type.text, "source" to intent.getStringExtra(IntentExtras.EDATA_SOURCE).toString())
            val intent = Intent()
            // The search type and id extras follow selectedItem.type. A type outside these three
            // adds neither, and only coordinates and keywords are returned.
            if (selectedItem.type == SuggestType.SHOP) {
                intent.putExtra(IntentExtras.EDATA_SELECT_SEARCH_TYPE, "shop")
                intent.putExtra(IntentExtras.EDATA_SELECT_SHOP_ID, selectedItem.shopId)
            } else if (selectedItem.type == SuggestType.INSTRUCTOR) {
                intent.putExtra(IntentExtras.EDATA_SELECT_SEARCH_TYPE, "instructor")
                intent.putExtra(
                    IntentExtras.EDATA_SELECT_INSTRUCTOR_ID,
                    selectedItem.instructorId
                )
            } else if(selectedItem.type == SuggestType.DRIVING_RANGE) {
                intent.putExtra(IntentExtras.EDATA_SELECT_SEARCH_TYPE, "driving_range")
                intent.putExtra(IntentExtras.EDATA_SELECT_DRIVING_RANGE_ID, selectedItem.shopId)
            }
            intent.putExtra(IntentExtras.EDATA_SELECT_AREA_X, selectedItem.longitude)
            intent.putExtra(IntentExtras.EDATA_SELECT_AREA_Y, selectedItem.latitude)
            // Two keywords go back to the caller. For example, typing "gang" and picking "Gangnam
            // Shop" sends "gang" as SEARCH_KEYWORD and "Gangnam Shop" as SELECTED_KEYWORD.
            intent.putExtra(IntentExtras.EDATA_SEARCH_KEYWORD, binding.mapSearchKeyWordLayout.editTextOnMapSearch.text.toString())
            intent.putExtra(IntentExtras.EDATA_SELECTED_KEYWORD, selectedItem.text.toString())
            intent.putExtra(IntentExtras.EDATA_SEARCH_TYPE, IntentExtras.SEARCH_TYPE_KEYWORD)
            setResult(
                RESULT_OK,
                intent
                    .putExtra(
                        IntentExtras.EDATA_SEARCH_VIEW_TYPE,
                        viewModel.viewType
                    )
            )
            Log.d(
                "KEYWORD_DEBUG",
                "${IntentExtras.EDATA_SEARCH_TYPE} ${IntentExtras.SEARCH_TYPE_KEYWORD} ${selectedItem.type}"
            )
            finish()
        },false)

        binding.mapSearchKeyWordLayout.suggestRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.mapSearchKeyWordLayout.suggestRecyclerView.adapter = suggestAdapter

        // The banner view is tied to the activity lifecycle. Its items come from bannerAdapter
        // once bottomBannerLiveData emits.
        binding.mapSearchKeyWordLayout.bottomBannerView
            .let { it.create(bannerAdapter, lifecycle = lifecycle) }
        binding.mapSearchKeyWordLayout.bottomBannerView.setDuration(3000)
        binding.mapSearchKeyWordLayout.bottomBannerView.startAutoCycle(3000, true)
        binding.mapSearchKeyWordLayout.bottomBannerView.setOnSlideChangeListener(object : OnSlideChangeListener {

            // Looks up the shown slide by index i in bottomBannerLiveData's current list. The name
            // falls back to "" and the id to 0 when the list or that item is null.
            override fun onSlideChange(adapter: PlutoAdapter<*, *>, i: Int) {
                viewModel.logBannerViewEvent("banner_view", "search", viewModel.bottomBannerLiveData.value?.let { it.get(i)?.name } ?: "", viewModel.bottomBannerLiveData.value?.let { it.get(i)?.id } ?: 0)
                AmpLogger.logAmp(this@MapSearchActivity, "banner_view", "search", viewModel.bottomBannerLiveData.value?.let { it.get(i)?.name } ?: "")
            }

        })

        // Every subscription is registered with disposables through `+=`. Clicks are throttled and
        // handled on the main thread.
        disposables += ClickThrottle.throttleClick(binding.mapSearchKeyWordLayout.editAreaContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // This opens the same area list screen, with the same "search_list" argument, as
                // the "자주 가는 동네" chip.
                JoinAreaListActivity.startActivity(
                    this@MapSearchActivity,
                    "search_list"
                )
            }, { it.printStackTrace() })

        disposables += ClickThrottle.throttleClick(binding.mapSearchKeyWordLayout.deleteSearchTextOnSearch)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Clearing the text fires the after-text-change handler below. That handler sends
                // "" to the view model and hides this button again.
                binding.mapSearchKeyWordLayout.editTextOnMapSearch.setText("")
            }, { it.printStackTrace() })


        disposables += ClickThrottle.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finish()
            }, { it.printStackTrace() })

        // The text field is prefilled with setText after this subscription is made, so the
        // prefilled keyword also reaches viewModel.onTextChanged through this handler.
        disposables += RxTextView.afterTextChangeEvents(binding.mapSearchKeyWordLayout.editTextOnMapSearch)
            .subscribe(
                {
                    // Both branches forward the text. They differ only in whether the clear button
                    // is shown, which is hidden for an empty field.
                    if (it.editable().toString().length == 0) {
                        viewModel.onTextChanged("")
                        binding.mapSearchKeyWordLayout.deleteSearchTextOnSearch.visibility = View.GONE
                    } else {
                        viewModel.onTextChanged(it.editable().toString())
                        binding.mapSearchKeyWordLayout.deleteSearchTextOnSearch.visibility = View.VISIBLE
                    }
                },
                {
                    it.printStackTrace()
                }
            )

        // This only hides the keyboard. Pressing Enter returns no result; results only come from
        // tapping a history row, chip or suggestion.
        disposables += RxTextView.editorActionEvents(binding.mapSearchKeyWordLayout.editTextOnMapSearch)
            .subscribe(
                { event ->
                    // Hide the keyboard on Enter or the IME search action
                    if (event.keyEvent()?.keyCode == KeyEvent.KEYCODE_ENTER || event.actionId().toString() == "3") {
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(binding.mapSearchKeyWordLayout.editTextOnMapSearch.windowToken, 0)
                    }
                },
                {
                    it.printStackTrace()
                }
            )

        disposables += ClickThrottle.throttleClick(binding.mapSearchKeyWordLayout.deleteAllHistoryButtonOnSearch)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The view model handles the deletion. The adapters update when the history
                // flowables emit their new lists.
                viewModel.deleteAllHistories()
            }, { it.printStackTrace() })

        disposables += ClickThrottle.throttleClick(binding.keyWordTabContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The tab clicks only notify the view model. The tab styling and adapter swap
                // happen when itemTypeLiveData emits into the observer in bindViewModelStreams.
                viewModel.onShopClicked()
            }, { it.printStackTrace() })

        disposables += ClickThrottle.throttleClick(binding.drivingRangeTabContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.onDrivingRangeClicked()
            }, { it.printStackTrace() })

        disposables += ClickThrottle.throttleClick(binding.instructorTabContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.onInstructorClicked()
            }, { it.printStackTrace() })

        Log.d("KEYWORD_DEBUG", "${intent.getStringExtra(IntentExtras.EDATA_SEARCH_KEYWORD)}")
        // Prefills the field with the caller's keyword, or "" when the extra is missing. Because
        // the text watcher is already subscribed, suggestions are requested for it straight away.
        binding.mapSearchKeyWordLayout.editTextOnMapSearch.setText(intent.getStringExtra(IntentExtras.EDATA_SEARCH_KEYWORD) ?: "")

        // Focus is requested before showKeyboard so the keyboard opens for the search field.
        binding.mapSearchKeyWordLayout.editTextOnMapSearch.requestFocus()
        showKeyboard()
    }

    /**
     * Each stream does its work off the main thread and moves to the main thread before touching
     * views or adapters, because those must only be changed there.
     */
    private fun bindViewModelStreams() {
        // This observer and the next one both watch areaListLiveData. This one fills the chips,
        // with the "자주 가는 동네" entry while fewer than two areas are saved.
        disposables += ClickThrottle.toObservable(this, viewModel.areaListLiveData)
            .subscribeOn(Schedulers.io())
            .map { UserAreaListBuilder(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                areaAdapter.submitList(it)
            }, { it.printStackTrace() })

        // The area edit button is shown only when the area list is non-empty. A null list or a
        // size of 0 hides it.
        disposables += ClickThrottle.toObservable(this, viewModel.areaListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if(it.area != null && it.area.size > 0) {
                    binding.mapSearchKeyWordLayout.editAreaContainer.visibility = View.VISIBLE
                } else {
                    binding.mapSearchKeyWordLayout.editAreaContainer.visibility = View.GONE
                }
            }, { it.printStackTrace() })

        // Shows the banner view only when at least one banner exists. The adapter is then rebuilt
        // from scratch: cleared, filled index by index, then given a full notifyDataSetChanged.
        disposables += ClickThrottle.toObservable(this, viewModel.bottomBannerLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it?.size!! > 0) {
                        binding.mapSearchKeyWordLayout.bottomBannerView.visibility = View.VISIBLE
                    } else {
                        binding.mapSearchKeyWordLayout.bottomBannerView.visibility = View.GONE
                    }
                    bannerAdapter.clear()
                    for ((index, banner) in it?.withIndex() ?: emptyList()) {
                        bannerAdapter.add(index, banner)
                    }
                    bannerAdapter.notifyDataSetChanged()
                },
                {
                    it.printStackTrace()
                }
            )

        // Each new suggestion list is copied with toList. setItems receives the current field text
        // before submitList hands over the new rows.
        disposables += viewModel.suggestListSubject
            .subscribeOn(Schedulers.io())
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                suggestAdapter?.setItems(binding.mapSearchKeyWordLayout.editTextOnMapSearch.text.toString())
                suggestAdapter?.submitList(it)
            }, { it.printStackTrace() })

        // Each location the view model emits is passed to the suggestion adapter.
        disposables += viewModel.locationSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                suggestAdapter?.setLocation(it)
            }, { it.printStackTrace() })


        // distinctUntilChanged drops repeated values, so the history container is only updated
        // when its state actually changes.
        disposables += viewModel.historyVisibleSubject
            .subscribeOn(Schedulers.io())
            .distinctUntilChanged()
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.mapSearchKeyWordLayout.historyContainer.visibility = it
            }, { it.printStackTrace() })

        // Uses the same pattern as the history container. The two subjects are independent, so the
        // view model decides whether both can be visible at once.
        disposables += viewModel.suggestVisibleSubject
            .subscribeOn(Schedulers.io())
            .distinctUntilChanged()
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.mapSearchKeyWordLayout.suggestRecyclerView.visibility = it
            }, { it.printStackTrace() })

        // The selected tab gets color0f0f0f, bold type and a visible underline. The other two get
        // color9fa6aa, regular type and an invisible underline, and the search hint changes with
        // the tab. A null item type changes nothing.
        disposables += ClickThrottle.toObservable(this, viewModel.itemTypeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ itemType ->
                when(itemType) {
                    MapSearchViewModel.ItemType.SHOP -> {
                        binding.mapSearchKeyWordLayout.historyRecyclerViewOnSearch.adapter = shopHistoryAdapter
                        binding.keywordTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color0f0f0f, null))
                        binding.keywordTextView.typeface = AppUtils.getPretendardBold(this)
                        binding.drivingRangeTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color9fa6aa, null))
                        binding.drivingRangeTextView.typeface = AppUtils.getPretendardRegular(this)
                        binding.instructorTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color9fa6aa, null))
                        binding.instructorTextView.typeface = AppUtils.getPretendardRegular(this)
                        binding.instructorUnderLine.visibility = View.INVISIBLE
                        binding.drivingRangeUnderLine.visibility = View.INVISIBLE
                        binding.keyWordUnderLine.visibility = View.VISIBLE
                        binding.mapSearchKeyWordLayout.editTextOnMapSearch.hint = "매장명, 지역명으로 검색하세요"
                    }
                    MapSearchViewModel.ItemType.DRIVING_RANGE -> {
                        binding.mapSearchKeyWordLayout.historyRecyclerViewOnSearch.adapter = drivingRangeHistoryAdapter
                        binding.keywordTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color9fa6aa, null))
                        binding.keywordTextView.typeface = AppUtils.getPretendardRegular(this)
                        binding.drivingRangeTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color0f0f0f, null))
                        binding.drivingRangeTextView.typeface = AppUtils.getPretendardBold(this)
                        binding.instructorTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color9fa6aa, null))
                        binding.instructorTextView.typeface = AppUtils.getPretendardRegular(this)
                        binding.instructorUnderLine.visibility = View.INVISIBLE
                        binding.drivingRangeUnderLine.visibility = View.VISIBLE
                        binding.keyWordUnderLine.visibility = View.INVISIBLE
                        binding.mapSearchKeyWordLayout.editTextOnMapSearch.hint = "연습장, 지역명으로 검색하세요"
                    }
                    MapSearchViewModel.ItemType.INSTRUCTOR -> {
                        binding.mapSearchKeyWordLayout.historyRecyclerViewOnSearch.adapter = instructorHistoryAdapter
                        binding.keywordTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color9fa6aa, null))
                        binding.keywordTextView.typeface = AppUtils.getPretendardRegular(this)
                        binding.drivingRangeTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color9fa6aa, null))
                        binding.drivingRangeTextView.typeface = AppUtils.getPretendardRegular(this)
                        binding.instructorTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color0f0f0f, null))
                        binding.instructorTextView.typeface = AppUtils.getPretendardBold(this)
                        binding.keyWordUnderLine.visibility = View.INVISIBLE
                        binding.drivingRangeUnderLine.visibility = View.INVISIBLE
                        binding.instructorUnderLine.visibility = View.VISIBLE
                        binding.mapSearchKeyWordLayout.editTextOnMapSearch.hint = "레슨프로, 지역명으로 검색하세요"
                    }
                    else -> {}
                }
            }, {
                it.printStackTrace()
            })

        // All three history streams keep their own adapters current whatever tab is showing.
        // Swapping the adapter on a tab change therefore shows up-to-date rows at once.
        disposables += viewModel.historyFlowable
            .subscribeOn(Schedulers.io())
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                shopHistoryAdapter.submitList(it)
            }, { it.printStackTrace() })

        disposables += viewModel.drivingRangeSearchHistoryFlowable
            .subscribeOn(Schedulers.io())
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                drivingRangeHistoryAdapter.submitList(it)
            }, { it.printStackTrace() })

        disposables += viewModel.instructorSearchHistoryFlowable
            .subscribeOn(Schedulers.io())
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                instructorHistoryAdapter.submitList(it)
            }, { it.printStackTrace() })
    }

    override fun onDestroy() {
        // clear() disposes every subscription added in both setup methods, so no handler touches
        // the binding after destruction.
        disposables.clear()
        super.onDestroy()
    }
}
