/*
 * Shows a bottom sheet where the user picks a location, either from a shop list searched through
 * the view model or by typing a free-form address. Typing in editTextOnSelectLocation calls
 * viewModel.onSearchLocationTextChanged, and the view model answers through shopSubject, which
 * fills locationAdapter. Confirming a typed address calls locationCallBack with a null byteCode,
 * while tapping a shop passes its byteCode; both paths then remove the fragment. Every Rx
 * subscription goes into viewDisposables, which onDestroyView clears, and the view helpers can
 * only run after onCreateView has assigned binding.
 */
package locationsearch

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.quaberex.util.plusAssign
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.addScore.location.viewModel.AddLocationLocationViewModel
import com.melterio.quaberex.presentation.addScore.view.AddScoreActivity
import app.binding.ShopAddScoreSelectLocationBinding
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding3.widget.editorActionEvents
import com.jakewharton.rxbinding3.widget.textChangeEvents
import app.shop.ShopListAdapter
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.toVisibleObservable

class LocationSearchDialog : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView before initViews and observeViewModel run, so any helper called
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ShopAddScoreSelectLocationBinding

    val applicationContext: Context by inject()
    val viewModel: AddLocationLocationViewModel by viewModel()
    /**
     * Cleared rather than disposed in onDestroyView, because a cleared CompositeDisposable still
     * accepts new subscriptions if the view is created again, while a disposed one drops them at
     * once.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * This is held only in memory and set only through newInstance. A dialog the framework
     * recreates (rotation, process restore) hands the selection to its host AddScoreActivity's
     * view model, as the host's callback does.
     */
    private var locationCallBack: ((byteCode: String?, address: String) -> Unit)? = null
        get() = field ?: (requireActivity() as AddScoreActivity).viewModel::onLocationSelected

    /**
     * Built when the fragment is constructed. A tap on a shop row passes that row's byteCode and
     * name to the callback, then removes this fragment; if it is no longer attached to an
     * activity, nothing is removed.
     */
    private val locationAdapter: ShopListAdapter = ShopListAdapter(applicationContext) { byteCode, shopName ->
        locationCallBack?.invoke(byteCode, shopName)
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    /**
     * Read through the theme property in onCreateDialog, so the dialog and the fragment share one
     * style.
     */
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    /**
     * The sheet is set up in a show listener because the design_bottom_sheet view is only found
     * once the dialog is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener { dialogInterface ->
                configureBottomSheet(dialogInterface)
            }
        }
    }

    private fun configureBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // This is the Material bottom sheet container id; if it is not found, the behaviour is
        // left at its defaults.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        bottomSheet?.let {
            // It opens fully expanded, and skipCollapsed with isHideable makes a downward drag
            // hide the sheet instead of stopping at the peek height.
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.from(it).skipCollapsed = true
            BottomSheetBehavior.from(it).isHideable = true
        }
    }

    private fun updateDeleteButtonVisibility() {
        val editTextText = binding.editTextOnSelectLocation.text.toString()
        // For example, "abc" shows the clear button and "" hides it.
        binding.deleteSearchTextOnSearch.visibility = if (editTextText.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun updateAddButtonSelection() {
        val editTextText = binding.roundLocationEditText.text.toString()
        // isSelected serves as the enabled flag that isAddLocationEnabled and onSearchKey check,
        // so any non-empty text, even a single space, allows confirming.
        binding.addLocationButton.isSelected = editTextText.isNotEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ShopAddScoreSelectLocationBinding.inflate(inflater)

        initViews()
        observeViewModel()

        return binding.root
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun initViews() {
        with(binding) {
            searchLocationShopRecyclerView.layoutManager = LinearLayoutManager(applicationContext)
            searchLocationShopRecyclerView.adapter = locationAdapter

            // The starting state matches rounding mode: its label is set bold below and the write
            // underline is hidden.
            writeLocationUnderLine.visibility = View.INVISIBLE

            roundingLocationTextView.typeface = AppUtils.getSpoqaBoldTypeFace(applicationContext)

            viewModel.run {
                viewDisposables += ClickThrottle.throttleClick(roundingLocationButtonContainer)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ this@LocationSearchDialog.showRoundingLocationMode() }, Throwable::printStackTrace)

                viewDisposables += ClickThrottle.throttleClick(writeLocationButtonContainer)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ this@LocationSearchDialog.showWriteLocationMode() }, Throwable::printStackTrace)

                // textChangeEvents emits the current text as soon as it subscribes, so the add
                // button state is correct right after the view is built.
                viewDisposables += roundLocationEditText.textChangeEvents()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        updateAddButtonSelection()
                    }, Throwable::printStackTrace)

                // This handler always returns false, so the EditText still gets the Enter key
                // after it is handled here.
                roundLocationEditText.setOnKeyListener { view: View, keyCode: Int, keyEvent: KeyEvent? -> this@LocationSearchDialog.onSearchKey(view, keyCode, keyEvent) }

                viewDisposables += editTextOnSelectLocation.editorActionEvents()
                    .subscribe({
                        // Checks both a hardware Enter key event and the IME search action, since
                        // soft keyboards may report only one of them.
                        if ((it.keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER) || (it.actionId == EditorInfo.IME_ACTION_SEARCH)) {
                            // Hide the keyboard on enter or search.
                            (applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(binding.editTextOnSelectLocation.windowToken, 0)
                        }
                    }, Throwable::printStackTrace)

                // skip(1) drops the first emission made on subscribe, so building the view does
                // not start a search for empty text. The title and list stay hidden until
                // shopSubject emits again.
                viewDisposables += editTextOnSelectLocation.textChangeEvents()
                    .skip(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        titleTextView.visibility = View.GONE
                        searchLocationShopRecyclerView.visibility = View.GONE

                        viewModel.onSearchLocationTextChanged(it.text.toString())

                        updateDeleteButtonVisibility()
                    }, Throwable::printStackTrace)

                // Clicks are dropped while the add button is not selected, meaning while the typed
                // address is empty.
                viewDisposables += ClickThrottle.throttleClick(addLocationButton)
                    .filter { this@LocationSearchDialog.isAddLocationEnabled(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        this@LocationSearchDialog.onAddLocationClicked(it)
                    }, Throwable::printStackTrace)

                viewDisposables += ClickThrottle.throttleClick(deleteSearchTextOnSearch)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Emptying the field fires the search text listener above, which searches
                        // with "" and hides this button.
                        this@LocationSearchDialog.clearSearchText(it)
                    }, Throwable::printStackTrace)

                viewDisposables += ClickThrottle.throttleClick(searchButtonOnSelectLocation)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        this@LocationSearchDialog.hideKeyboardOnSearch(it)
                    }, Throwable::printStackTrace)

                // throttleFirst passes only the first scroll-state change in each 2-second window;
                // for changes at 0 s and 1.5 s, only the first hides the keyboard.
                viewDisposables += searchLocationShopRecyclerView.scrollStateChanges()
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        (applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(binding.editTextOnSelectLocation.windowToken, 0)
                    }, Throwable::printStackTrace)

                // This subscription absorbs clicks on the container with a no-op handler.
                viewDisposables += ClickThrottle.throttleClick(container)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        this@LocationSearchDialog.onContainerClicked(it)
                    }, Throwable::printStackTrace)
            }
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            // subscribeOn affects only where the subscription is made; handlers run on the main
            // thread because of observeOn.
            viewDisposables += shopSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Pair.first controls the title and Pair.second is the shop list. An empty
                    // list shows the not-found container, and the list view is shown again in
                    // every case, undoing the GONE set while typing.
                    binding.titleTextView.visibility = if (it.first) View.VISIBLE else View.GONE
                    locationAdapter.setItem(it.second)
                    binding.notFoundContainer.visibility = if (it.second.isEmpty()) View.VISIBLE else View.GONE
                    binding.searchLocationShopRecyclerView.visibility = View.VISIBLE
                }, Throwable::printStackTrace)

            viewDisposables += progressSubject
                .subscribeOn(Schedulers.io())
                .toVisibleObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding.progressBar.visibility = it
                }, Throwable::printStackTrace)

            viewDisposables += noShopNoticeSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding.noShopTextView.text = it
                }, Throwable::printStackTrace)
        }
    }

    /**
     * Called only from newInstance.
     */
    private fun setLocationCallBack(locationCallBack: (byteCode: String?, address: String) -> Unit) {
        this.locationCallBack = locationCallBack
    }

    // Clicks on the container are ignored.
    private fun onContainerClicked(it: Any?) {

    }

    private fun onSearchKey(view: View, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Only the ACTION_DOWN of Enter counts, so the matching ACTION_UP does not confirm a
        // second time.
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent?.action == KeyEvent.ACTION_DOWN) {
            // With empty text the key press is ignored and the dialog stays open.
            if (binding.addLocationButton.isSelected) {
                locationCallBack?.invoke(null, binding.roundLocationEditText.text.toString())
                activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
            }
        }

        return false
    }

    /**
     * The argument is ignored; the result depends only on the add button's selected state.
     */
    private fun isAddLocationEnabled(it: Any?): Boolean = binding.addLocationButton.isSelected

    private fun onAddLocationClicked(it: Any?) {
        // A null byteCode marks the address as typed text rather than a shop from the list; this
        // matches the Enter path in onSearchKey.
        locationCallBack?.invoke(null, binding.roundLocationEditText.text.toString())
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    private fun clearSearchText(it: Any?) {
        binding.editTextOnSelectLocation.setText("")
    }

    private fun hideKeyboardOnSearch(it: Any?) {
        (applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(binding.editTextOnSelectLocation.windowToken, 0)
    }

    /**
     * Bolds and darkens the rounding tab, dims the write tab, shows the select container and hides
     * the keyboard opened in write mode.
     */
    private fun showRoundingLocationMode() {
        with(binding) {
            writeLocationTextView.typeface = AppUtils.getSpoqaRegularTypeFace(applicationContext)
            roundingLocationTextView.typeface = AppUtils.getSpoqaBoldTypeFace(applicationContext)

            writeLocationTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color777777, null))
            roundingLocationTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))

            roundingLocationUnderLine.visibility = View.VISIBLE
            writeLocationUnderLine.visibility = View.INVISIBLE

            selectLocationContainer.visibility = View.VISIBLE
            writeLocationContainer.visibility = View.INVISIBLE

            (applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(roundLocationEditText.windowToken, 0)
        }
    }

    /**
     * The mirror of showRoundingLocationMode, with the write tab active and its container shown.
     */
    private fun showWriteLocationMode() {
        with(binding) {
            roundingLocationTextView.typeface = AppUtils.getSpoqaRegularTypeFace(applicationContext)
            writeLocationTextView.typeface = AppUtils.getSpoqaBoldTypeFace(applicationContext)

            roundingLocationTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color777777, null))
            writeLocationTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))

            writeLocationUnderLine.visibility = View.VISIBLE
            roundingLocationUnderLine.visibility = View.INVISIBLE

            selectLocationContainer.visibility = View.INVISIBLE
            writeLocationContainer.visibility = View.VISIBLE

            // Focus comes first because showSoftInput acts only on the view that currently has
            // focus.
            roundLocationEditText.requestFocus()
            (applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(roundLocationEditText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(locationCallBack: (byteCode: String?, address: String) -> Unit): LocationSearchDialog {
            val locationSearchDialog = LocationSearchDialog()
            locationSearchDialog.setLocationCallBack(locationCallBack)
            return locationSearchDialog
        }
    }
}
