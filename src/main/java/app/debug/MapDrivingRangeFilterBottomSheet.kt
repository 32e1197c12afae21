/*
 * Shows a bottom-sheet filter where the user toggles driving-range machines and service options,
 * then applies them. Each row click goes through ClickThrottle.throttleClick to a view-model click
 * handler, and the view model's Boolean LiveData for that row comes back through
 * ClickThrottle.toObservable to set the row's selected state and typeface. Both directions share
 * one CompositeDisposable, which onCreateView fills and onDestroyView clears. The expected order
 * is newInstance to store the callback, then optionally initFilterItem to seed the selections,
 * then showing the sheet. Apply reads both lists from the view model, delivers them and dismisses.
 */
package app.debug

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.binding.MapDrivingRangeFilterBottomSheetBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.plusAssign
import app.quaberex.util.ServiceOption
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.main.map.view.NearFragment
import com.melterio.quaberex.presentation.main.map.viewModel.MapDrivingRangeFilterBottomSheetViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Filter sheet for driving ranges. Machine and service-option selections live in the view model,
 * and Apply hands both lists to the callback passed to newInstance, or, in a sheet the framework
 * recreated (rotation, process restore), to its host NearFragment's view model, as that callback does.
 */
class MapDrivingRangeFilterBottomSheet
     : BottomSheetDialogFragment() {

  // Koin injects this lazily on first access; the typeface lookups in observeFilterState are its
  // only use here.
  val applicationContext: Context by inject()
  // Koin's viewModel() scopes this to the fragment, so selections outlive a destroyed and
  // recreated view as long as the fragment's ViewModelStore does.
  val viewModel: MapDrivingRangeFilterBottomSheetViewModel by viewModel()
  // Holds every click and state subscription for the current view; it is emptied per view, not per
  // fragment.
  private val viewDisposables = CompositeDisposable()
  private lateinit var binding: MapDrivingRangeFilterBottomSheetBinding
  private lateinit var source: String
  // Nullable because it is only set through newInstance; a recreated sheet has none and Apply
  // reports to the host NearFragment's view model instead.
  private var filterCallBack: ((machineList: List<String>, optionList: List<ServiceOption>) -> Unit)? = null

  companion object {
    /**
     * Stores both values in plain fields rather than the arguments Bundle, so they exist only on
     * the instance built here.
     */
    @JvmStatic
    fun newInstance(
      source: String,
      filterCallBack: (machineList: List<String>, optionList: List<ServiceOption>) -> Unit
    ) =
      MapDrivingRangeFilterBottomSheet().apply {
        setFilterArguments(source, filterCallBack)
      }
  }

  // Only newInstance calls this, before the fragment is attached; calling it again would replace
  // the stored callback.
  private fun setFilterArguments(
    source: String,
    filterCallBack: (machineList: List<String>, optionList: List<ServiceOption>) -> Unit
  ) {
    this.source = source
    this.filterCallBack = filterCallBack

  }

  // Forwards the current selections to the view model's init methods; the toggles then show
  // whatever state those methods leave in the LiveData read by observeFilterState.
  fun initFilterItem(machineList: List<String>, optionList: List<ServiceOption>) {
    viewModel.initMachine(machineList)
    viewModel.initOptionList(optionList)
  }


  // onCreateDialog reads this back through the theme property, so the dialog and the sheet use the
  // same style.
  override fun getTheme(): Int = R.style.BottomSheetDialogTheme

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // theme resolves to getTheme() above.
    val dialog = BottomSheetDialog(requireContext(), theme)
    // Show the sheet fully expanded and allow it to be dragged away.
    dialog.setOnShowListener { di ->
      val bottomSheetDialog = di as BottomSheetDialog
      // design_bottom_sheet is the Material library's container for the sheet content; it exists
      // only once the dialog has its content, which is why this lookup waits for the show event.
      val bottomSheetInternal =
        bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
      bottomSheetInternal?.let {
        // BottomSheetBehavior.from returns the behavior attached to this container's layout
        // params, so all three lines configure one object. With skipCollapsed set, a downward drag
        // from expanded goes straight to hidden instead of stopping at the peek height.
        BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        BottomSheetBehavior.from(it).skipCollapsed = true
        BottomSheetBehavior.from(it).isHideable = true
      }
    }
    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // binding must be assigned before the next two calls, which read it; reversing the order would
    // throw UninitializedPropertyAccessException.
    binding = MapDrivingRangeFilterBottomSheetBinding.inflate(inflater, container, false)
    // Both calls run on every view creation, so the subscriptions they add depend on onDestroyView
    // clearing the previous set.
    bindClickListeners()
    observeFilterState()
    return binding.root
  }

  private fun observeFilterState() {
    // Every row below follows this pattern. For example, state true marks the row selected and
    // uses the medium typeface, and false unselects it and uses the regular one. isSelected lets
    // state-list drawables and colors in the layout follow the selection.
    val observeMachineAllState: (Boolean) -> Unit = ({ state ->
      binding.machineAllContainer.isSelected = state
      binding.machineAllContainer.typeface = if (state) {
        AppUtils.getSpoqaMediumTypeFace(applicationContext)
      } else {
        AppUtils.getSpoqaRegularNeoTypeFace(applicationContext)
      }
    })
    // Each disposable is added to viewDisposables with +=. The error handler only prints the trace,
    // and under RxJava rules an error ends that stream, so the toggle stops updating.
    viewDisposables += ClickThrottle.toObservable(this, viewModel.machineAllLiveData)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(observeMachineAllState, { it.printStackTrace() })


    // subscribeOn moves the subscription work to the io scheduler, and observeOn then delivers
    // each value on the main thread, where the binding may be touched.
    val observeMachineGdrState: (Boolean) -> Unit = ({ state ->
      binding.gdrContainer.isSelected = state
      binding.gdrContainer.typeface = if (state) {
        AppUtils.getSpoqaMediumTypeFace(applicationContext)
      } else {
        AppUtils.getSpoqaRegularNeoTypeFace(applicationContext)
      }
    })
    viewDisposables += ClickThrottle.toObservable(this, viewModel.machineGDRLiveData)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(observeMachineGdrState, { it.printStackTrace() })

    val observeMachineGdrPlusState: (Boolean) -> Unit = ({ state ->
      binding.gdrPlusContainer.isSelected = state
      binding.gdrPlusContainer.typeface = if (state) {
        AppUtils.getSpoqaMediumTypeFace(applicationContext)
      } else {
        AppUtils.getSpoqaRegularNeoTypeFace(applicationContext)
      }
    })
    viewDisposables += ClickThrottle.toObservable(this, viewModel.machineGDRPlusLiveData)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(observeMachineGdrPlusState, { it.printStackTrace() })

    val observeMachineQedState: (Boolean) -> Unit = ({ state ->
      binding.qedContainer.isSelected = state
      binding.qedContainer.typeface = if (state) {
        AppUtils.getSpoqaMediumTypeFace(applicationContext)
      } else {
        AppUtils.getSpoqaRegularNeoTypeFace(applicationContext)
      }
    })
    viewDisposables += ClickThrottle.toObservable(this, viewModel.machineQEDLiveData)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(observeMachineQedState, { it.printStackTrace() })

    val observeMachineKakaoState: (Boolean) -> Unit = ({ state ->
      binding.kakaoContainer.isSelected = state
      binding.kakaoContainer.typeface = if (state) {
        AppUtils.getSpoqaMediumTypeFace(applicationContext)
      } else {
        AppUtils.getSpoqaRegularNeoTypeFace(applicationContext)
      }
    })
    viewDisposables += ClickThrottle.toObservable(this, viewModel.machineKakaoLiveData)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(observeMachineKakaoState, { it.printStackTrace() })

    val observeMachineGCQuadState: (Boolean) -> Unit = ({ state ->
      binding.gcQuadContainer.isSelected = state
      binding.gcQuadContainer.typeface = if (state) {
        AppUtils.getSpoqaMediumTypeFace(applicationContext)
      } else {
        AppUtils.getSpoqaRegularNeoTypeFace(applicationContext)
      }
    })
    viewDisposables += ClickThrottle.toObservable(this, viewModel.machineGCQuadLiveData)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(observeMachineGCQuadState, { it.printStackTrace() })

    val observeMachineTrackManState: (Boolean) -> Unit = ({ state ->
      binding.trackManContainer.isSelected = state
      binding.trackManContainer.typeface = if (state) {
        AppUtils.getSpoqaMediumTypeFace(applicationContext)
      } else {
        AppUtils.getSpoqaRegularNeoTypeFace(applicationContext)
      }
    })
    viewDisposables += ClickThrottle.toObservable(this, viewModel.machineTrackManLiveData)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(observeMachineTrackManState, { it.printStackTrace() })

    val observeMachineEtcState: (Boolean) -> Unit = ({ state ->
      binding.etcContainer.isSelected = state
      binding.etcContainer.typeface = if (state) {
        AppUtils.getSpoqaMediumTypeFace(applicationContext)
      } else {
        AppUtils.getSpoqaRegularNeoTypeFace(applicationContext)
      }
    })
    viewDisposables += ClickThrottle.toObservable(this, viewModel.machineEtcLiveData)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(observeMachineEtcState, { it.printStackTrace() })

    // From here the rows track service options instead of machines, using the view model's option
    // LiveData.
    val observeParkingLotState: (Boolean) -> Unit = ({ state ->
      binding.parkingLotContainer.isSelected = state
      binding.parkingLotContainer.typeface = if (state) {
        AppUtils.getSpoqaMediumTypeFace(applicationContext)
      } else {
        AppUtils.getSpoqaRegularNeoTypeFace(applicationContext)
      }
    })
    viewDisposables += ClickThrottle.toObservable(this, viewModel.optionParkingLotLiveData)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(observeParkingLotState, { it.printStackTrace() })

    val observeLeftHandState: (Boolean) -> Unit = ({ state ->
      binding.leftHandContainer.isSelected = state
      binding.leftHandContainer.typeface = if (state) {
        AppUtils.getSpoqaMediumTypeFace(applicationContext)
      } else {
        AppUtils.getSpoqaRegularNeoTypeFace(applicationContext)
      }
    })
    viewDisposables += ClickThrottle.toObservable(this, viewModel.optionLeftHandLiveData)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(observeLeftHandState, { it.printStackTrace() })

    val observeSandState: (Boolean) -> Unit = ({ state ->
      binding.sandContainer.isSelected = state
      binding.sandContainer.typeface = if (state) {
        AppUtils.getSpoqaMediumTypeFace(applicationContext)
      } else {
        AppUtils.getSpoqaRegularNeoTypeFace(applicationContext)
      }
    })
    viewDisposables += ClickThrottle.toObservable(this, viewModel.optionSandLiveData)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(observeSandState, { it.printStackTrace() })


    val observePuttingState: (Boolean) -> Unit = ({ state ->
      binding.puttingContainer.isSelected = state
      binding.puttingContainer.typeface = if (state) {
        AppUtils.getSpoqaMediumTypeFace(applicationContext)
      } else {
        AppUtils.getSpoqaRegularNeoTypeFace(applicationContext)
      }
    })
    viewDisposables += ClickThrottle.toObservable(this, viewModel.optionPuttingLiveData)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(observePuttingState, { it.printStackTrace() })


    val observeLockerRoomState: (Boolean) -> Unit = ({ state ->
      binding.lockerRoomContainer.isSelected = state
      binding.lockerRoomContainer.typeface = if (state) {
        AppUtils.getSpoqaMediumTypeFace(applicationContext)
      } else {
        AppUtils.getSpoqaRegularNeoTypeFace(applicationContext)
      }
    })
    viewDisposables += ClickThrottle.toObservable(this, viewModel.optionLockerRoomLiveData)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(observeLockerRoomState, { it.printStackTrace() })


    // The shoes, rent and clothes rows follow the same selected-state and typeface pattern as the
    // rows above.
    val observeShoesState: (Boolean) -> Unit = ({ state ->
      binding.shoesContainer.isSelected = state
      binding.shoesContainer.typeface = if (state) {
        AppUtils.getSpoqaMediumTypeFace(applicationContext)
      } else {
        AppUtils.getSpoqaRegularNeoTypeFace(applicationContext)
      }
    })
    viewDisposables += ClickThrottle.toObservable(this, viewModel.optionShoesLiveData)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(observeShoesState, { it.printStackTrace() })


    val observeRentState: (Boolean) -> Unit = ({ state ->
      binding.rentContainer.isSelected = state
      binding.rentContainer.typeface = if (state) {
        AppUtils.getSpoqaMediumTypeFace(applicationContext)
      } else {
        AppUtils.getSpoqaRegularNeoTypeFace(applicationContext)
      }
    })
    viewDisposables += ClickThrottle.toObservable(this, viewModel.optionRentLiveData)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(observeRentState, { it.printStackTrace() })

    // This is the last option row; adding a row needs a binding view, a LiveData, a block here and
    // a click handler in bindClickListeners.
    val observeClothesState: (Boolean) -> Unit = ({ state ->
      binding.clothesContainer.isSelected = state
      binding.clothesContainer.typeface = if (state) {
        AppUtils.getSpoqaMediumTypeFace(applicationContext)
      } else {
        AppUtils.getSpoqaRegularNeoTypeFace(applicationContext)
      }
    })
    viewDisposables += ClickThrottle.toObservable(this, viewModel.optionClothesLiveData)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(observeClothesState, { it.printStackTrace() })
  }

  private fun bindClickListeners() {

    // Clicks only call the view model; the visible toggle changes through the LiveData
    // subscriptions in observeFilterState, so every row needs both halves. Only the rows bound
    // here react to clicks.
    viewDisposables += ClickThrottle.throttleClick(binding.machineAllContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(({
        // Each machine row sends a fixed label string rather than an enum, so the view model
        // receives exactly this text for the row; editing a label changes what is matched for that
        // machine.
        viewModel.onDrivingRangeMachineClicked("전체")
      }), { it.printStackTrace() })

    viewDisposables += ClickThrottle.throttleClick(binding.gdrContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(({
        viewModel.onDrivingRangeMachineClicked("GDR")
      }), { it.printStackTrace() })

    viewDisposables += ClickThrottle.throttleClick(binding.gdrPlusContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(({
        viewModel.onDrivingRangeMachineClicked("GDR+")
      }), { it.printStackTrace() })

    viewDisposables += ClickThrottle.throttleClick(binding.qedContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(({
        viewModel.onDrivingRangeMachineClicked("QED")
      }), { it.printStackTrace() })

    viewDisposables += ClickThrottle.throttleClick(binding.kakaoContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(({
        viewModel.onDrivingRangeMachineClicked("카카오VX")
      }), { it.printStackTrace() })

    viewDisposables += ClickThrottle.throttleClick(binding.gcQuadContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(({
        viewModel.onDrivingRangeMachineClicked("GC쿼드")
      }), { it.printStackTrace() })

    viewDisposables += ClickThrottle.throttleClick(binding.trackManContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(({
        viewModel.onDrivingRangeMachineClicked("트랙맨")
      }), { it.printStackTrace() })

    viewDisposables += ClickThrottle.throttleClick(binding.etcContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(({
        viewModel.onDrivingRangeMachineClicked("기타")
      }), { it.printStackTrace() })

    // Reset goes only to the view model; the rows redraw from whatever LiveData values
    // onResetClicked produces.
    viewDisposables += ClickThrottle.throttleClick(binding.resetButton)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(({
        viewModel.onResetClicked()
      }), { it.printStackTrace() })

    // Option rows pass ServiceOption constants rather than strings, unlike the machine rows above.
    viewDisposables += ClickThrottle.throttleClick(binding.parkingLotContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(({
        viewModel.onDrivingRangeOptionClicked(ServiceOption.PARK)
      }), { it.printStackTrace() })

    viewDisposables += ClickThrottle.throttleClick(binding.leftHandContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(({
        viewModel.onDrivingRangeOptionClicked(ServiceOption.LEFT)
      }), { it.printStackTrace() })

    viewDisposables += ClickThrottle.throttleClick(binding.sandContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(({
        viewModel.onDrivingRangeOptionClicked(ServiceOption.SAND)
      }), { it.printStackTrace() })


    viewDisposables += ClickThrottle.throttleClick(binding.puttingContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(({
        viewModel.onDrivingRangeOptionClicked(ServiceOption.PUTT)
      }), { it.printStackTrace() })


    viewDisposables += ClickThrottle.throttleClick(binding.lockerRoomContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(({
        viewModel.onDrivingRangeOptionClicked(ServiceOption.LOCKER)
      }), { it.printStackTrace() })


    viewDisposables += ClickThrottle.throttleClick(binding.shoesContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(({
        viewModel.onDrivingRangeOptionClicked(ServiceOption.SHOES)
      }), { it.printStackTrace() })

    viewDisposables += ClickThrottle.throttleClick(binding.rentContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(({
        viewModel.onDrivingRangeOptionClicked(ServiceOption.RENT)
      }), { it.printStackTrace() })

    // This is the last option handler; the apply handler below is bound after it.
    viewDisposables += ClickThrottle.throttleClick(binding.clothesContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(({
        viewModel.onDrivingRangeOptionClicked(ServiceOption.CLOTH)
      }), { it.printStackTrace() })

    // Apply reads both lists at click time. With no stored callback, it falls back to a bound
    // reference to the parent NearFragment's view-model method. requireParentFragment throws
    // IllegalStateException when there is no parent fragment, and the cast throws
    // ClassCastException when the parent is another type. Under RxJava, an exception thrown in
    // onNext reaches the error handler, which ends this click stream.
    viewDisposables += ClickThrottle.throttleClick(binding.applyButton)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(({
        (filterCallBack ?: (requireParentFragment() as NearFragment).viewModel::setDrivingRangeFilter)(viewModel.getMachineList(), viewModel.getOptionList())
        // dismiss runs only after the callback returns, so a callback that throws leaves the sheet
        // open.
        dismiss()
      }), { it.printStackTrace() })
  }

  override fun onDestroyView() {
    // clear disposes every subscription but keeps the composite usable, unlike dispose, which
    // onCreateView relies on when it adds subscriptions for a new view of this same fragment.
    // Clearing before super stops emissions from reaching the old binding.
    viewDisposables.clear()
    super.onDestroyView()
  }
}
