/*
 * Shows a bottom-sheet filter for the map: simulator brands, shop facility options, five shop
 * flags, and a person and game-count picker that appears only while the immediate flag is on.
 * MapFilterBottomSheetViewModel holds every selection. Each click handler only calls the view
 * model, and each control's look is redrawn by an observer of the matching LiveData, so reset and
 * initFilterItem need no view code of their own. Apply reads the view model's current values,
 * hands them to filterCallBack or to the parent NearFragment's view model, and dismisses. Each Rx
 * subscription is held in viewDisposables and cleared when the view is destroyed.
 */
package app.debug

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.lesson.adapter.ImmediateBookableOptionAdapter
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.ImmediateBookableOption
import com.melterio.quaberex.presentation.main.map.view.NearFragment
import com.melterio.quaberex.presentation.main.map.viewModel.MapFilterBottomSheetViewModel
import io.reactivex.disposables.CompositeDisposable
import app.binding.MapFilterBottomSheetBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.ShopFacilityType

/**
 * The fragment owns no filter state itself. Selections live in the view model, and views are only
 * a projection of it, so a rebuilt view is repainted by its observers without help from this
 * class.
 */
class MapFilterBottomSheet : BottomSheetDialogFragment() {

    companion object {

		/**
		 * Use this rather than the constructor. It is the only path that sets source and
		 * filterCallBack; a sheet the framework recreates keeps source (in its arguments) and
		 * reports to its host NearFragment's view model, as that callback does.
		 */
		@JvmStatic
		fun newInstance(source:String, filterCallBack: (List<String>, List<ShopFacilityType>, Boolean, Boolean, Boolean, Boolean, Boolean, ImmediateBookableOption, ImmediateBookableOption) -> Unit) : MapFilterBottomSheet {
			// apply runs initArguments on the new instance before it is returned, so the arguments
			// and callback are in place before any transaction adds the sheet.
			return MapFilterBottomSheet().apply {
				// Argument setup has to happen here, before the fragment is attached, because the
				// framework rejects new arguments once the fragment's state has been saved.
				initArguments(source, filterCallBack)
			}
		}
    }

    /**
     * Held in the arguments Bundle, so a recreated instance has it too; null only in a sheet not
     * built by newInstance, whose applyFilter then skips the log.
     */
    private val source : String? get() = arguments?.getString("source")
	/**
	 * Both values arrive together, but only source goes into the Bundle; the lambda cannot be
	 * stored there and lives only in the field.
	 */
	private fun initArguments(source:String, filterCallBack: (List<String>, List<ShopFacilityType>, Boolean, Boolean, Boolean, Boolean, Boolean, ImmediateBookableOption, ImmediateBookableOption) -> Unit) {
		// This builds a fresh Bundle, so any earlier arguments are replaced. The "source" key must
		// match the one the source getter reads.
		arguments = Bundle().apply { putString("source", source) }
		this.filterCallBack = filterCallBack
	}

    /**
     * Koin injects the application Context, which the observers use to load typefaces and Glide
     * uses to load the immediate icon.
     */
    val applicationContext : Context by inject()
    /**
     * This is assigned in onCreateView, and any access before that throws. Handlers and observers
     * read it only after it is set.
     */
    private lateinit var binding: MapFilterBottomSheetBinding

    /**
     * Koin's delegate creates the view model on first access, with this fragment as its owner.
     * Both the pickers' lambdas and every observer reach it through this property.
     */
    val viewModel: MapFilterBottomSheetViewModel by viewModel()
    /**
     * This lives as long as the fragment, not the view. onDestroyView clears it rather than
     * disposing it, so it can still accept the subscriptions made for the next view.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * Set only through newInstance, never restored, and read only when apply is pressed; a
     * recreated sheet has none and reports to its host NearFragment's view model instead.
     */
    private var filterCallBack : ((List<String>, List<ShopFacilityType>, Boolean, Boolean, Boolean, Boolean, Boolean, ImmediateBookableOption, ImmediateBookableOption) -> Unit)? = null

    /**
     * The adapter is a field built at construction and reused across views. A tap goes to the view
     * model, which updates personLiveData; the observer in observeFilterLiveData then calls
     * setSelected, so the tap never marks the row itself.
     */
    private val personAdapter = ImmediateBookableOptionAdapter { person ->
        viewModel.onImmediateBookableOptionPersonSelected(person)

        // The analytics event is sent only while the fragment is attached to an activity. The
        // selection above is recorded either way.
        activity?.let {
            AnalyticsTracker.logEvent(it, "immediate_sort_click_person",
                "person" to person.queryText
            )
        }
    }.apply {
        // These four choices are fixed and submitted once. The view model's default on apply,
        // PERSON_ONE, is the first of them.
        submitList(listOf(ImmediateBookableOption.PERSON_ONE, ImmediateBookableOption.PERSON_TWO,
            ImmediateBookableOption.PERSON_THREE, ImmediateBookableOption.PERSON_FOUR))
    }

    /**
     * This works like personAdapter, but goes through onImmediateBookableOptionGameCountSelected
     * and gameCountLiveData, and logs the "game" event.
     */
    private val gameCountAdapter = ImmediateBookableOptionAdapter { game ->
        viewModel.onImmediateBookableOptionGameCountSelected(game)

        // As with the person picker, the log is skipped when there is no activity, but the
        // selection is still made.
        activity?.let {
            AnalyticsTracker.logEvent(it, "immediate_sort_click_game",
                "game" to game.queryText)
        }
    }.apply {
        // Three fixed game-count choices. GAME_COUNT_ONE is also what applyFilter sends when
        // nothing was chosen.
        submitList(listOf(ImmediateBookableOption.GAME_COUNT_ONE, ImmediateBookableOption.GAME_COUNT_TWO,
            ImmediateBookableOption.GAME_COUNT_THREE))
    }

    /**
     * onCreateDialog reads this style through the theme property, so the dialog and the sheet's
     * styling come from one place.
     */
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    /**
     * This builds the dialog itself, so the show listener can reach the Material sheet container
     * once it exists.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // The listener runs each time the dialog is shown, so the sheet is forced open again
            // on every show. The cast holds because this is the BottomSheetDialog created just
            // above.
            setOnShowListener { dialog ->
                val bottomSheetDialog = dialog as BottomSheetDialog

                // The sheet view is looked up only here, because it is not yet available when the
                // dialog is constructed.
                configureBottomSheet(bottomSheetDialog)
            }
        }
    }

    /**
     * This runs for each new view, for example after the view was destroyed and is being
     * recreated. Every run rebinds a new binding and subscribes again.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating without the container leaves attaching to the dialog framework. binding is
        // replaced on each call, so old references die with the old view.
        binding = MapFilterBottomSheetBinding.inflate(inflater)

        // Click subscriptions must be made after binding is set, because they attach to its views.
        bindViews()

        // Observers are subscribed after the handlers. Both sets use the current binding and go
        // into viewDisposables.
        observeFilterLiveData()

        return binding.root
    }

    /**
     * Each LiveData is turned into an Observable through ClickThrottle with this fragment. The
     * emitted values are applied on the main thread because of observeOn, whatever thread the
     * source uses.
     */
    private fun observeFilterLiveData() {
        // Inside apply, the LiveData names resolve to viewModel's properties, while
        // this@MapFilterBottomSheet still names the fragment for ClickThrottle.
        viewModel.apply {
            // Every subscription below follows this pattern. True sets isSelected and the medium
            // typeface; false clears it and uses the regular one. The error handler only prints
            // the trace. Inside run, this is the subscription, which viewDisposables holds until
            // this view is destroyed.
            ClickThrottle.toObservable(this@MapFilterBottomSheet, simulatorAllLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.simulatorAllContainer.isSelected = it
                binding.simulatorAllContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            // The ten simulator observers that follow share this shape and differ only in the
            // LiveData and the container they paint.
            ClickThrottle.toObservable(this@MapFilterBottomSheet, simulatorGolfzonLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.simulatorGolfzonContainer.isSelected = it
                binding.simulatorGolfzonContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, simulatorGolfzonParkLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.simulatorGolfzonparkContainer.isSelected = it
                binding.simulatorGolfzonparkContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, simulatorGolfzonNXLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.simulatorGolfzonNXContainer.isSelected = it
                binding.simulatorGolfzonNXContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, simulatorFriendsQLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.simulatorFriendsQContainer.isSelected = it
                binding.simulatorFriendsQContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, simulatorFriendsTLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.simulatorFriendsTContainer.isSelected = it
                binding.simulatorFriendsTContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, simulatorSGGolfLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.simulatorSGGolfContainer.isSelected = it
                binding.simulatorSGGolfContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, simulatorFriendsGLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.simulatorFriendsGContainer.isSelected = it
                binding.simulatorFriendsGContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, simulatorRedLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.simulatorRedContainer.isSelected = it
                binding.simulatorRedContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, simulatorOKOnLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.simulatorOKOnContainer.isSelected = it
                binding.simulatorOKOnContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, simulatorCiteezonLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.simulatorCiteezonContainer.isSelected = it
                binding.simulatorCiteezonContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            // The facility-option observers, from here through optionBeamLG, also follow the
            // shared pattern, one container each.
            ClickThrottle.toObservable(this@MapFilterBottomSheet, optionAllLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.optionAllContainer.isSelected = it
                binding.optionAllContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, optionMovingPlateLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.optionMovingPlateContainer.isSelected = it
                binding.optionMovingPlateContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, optionFloorLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.optionFloorContainer.isSelected = it
                binding.optionFloorContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, option24LiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.option24Container.isSelected = it
                binding.option24Container.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, optionLockerLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.optionLockerContainer.isSelected = it
                binding.optionLockerContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, optionParkLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.optionParkContainer.isSelected = it
                binding.optionParkContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, optionProLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.optionProContainer.isSelected = it
                binding.optionProContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, optionGroupLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.optionGroupContainer.isSelected = it
                binding.optionGroupContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, optionLeftHandLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.optionLeftHandContainer.isSelected = it
                binding.optionLeftHandContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, optionEatingLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.optionEatingContainer.isSelected = it
                binding.optionEatingContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, optionBeamLGLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.optionBeamLGContainer.isSelected = it
                binding.optionBeamLGContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }



            // The five shop flags start here. Their LiveData values are the same ones applyFilter
            // reads, with null read as false.
            ClickThrottle.toObservable(this@MapFilterBottomSheet, shopOpenFilterLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.shopOpenFilterContainer.isSelected = it
                binding.shopOpenFilterContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, shopPayableFilterLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.shopPayableFilterContainer.isSelected = it
                binding.shopPayableFilterContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            // Unlike the other flags, this observer also drives the picker block and an icon, so
            // the person and game pickers show only while the immediate filter is selected.
            ClickThrottle.toObservable(this@MapFilterBottomSheet, shopImmediateFilterLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                // GONE rather than INVISIBLE, so the hidden pickers take no space in the sheet.
                binding.immediateFilterContainer.visibility = if (it) View.VISIBLE else View.GONE
                binding.shopImmediateFilterContainer.isSelected = it
                // Here the typeface goes on the inner text view, not the container, because this
                // control is a container holding a text view and an image.
                binding.shopImmediateFilterTextView.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
                // The icon swaps between the on and off drawables on every emission. For example,
                // true loads map_filter_q_icon_on into shopImmediateFilterImageView.
                Glide.with(applicationContext).load(if (it) R.drawable.map_filter_q_icon_on else R.drawable.map_filter_q_icon_off).into(binding.shopImmediateFilterImageView)
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, shopDiscountCouponFilterLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.shopDiscountCouponFilterContainer.isSelected = it
                binding.shopDiscountCouponFilterContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.toObservable(this@MapFilterBottomSheet, shopTimeSaleFilterLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                binding.shopTimeSaleFilterContainer.isSelected = it
                binding.shopTimeSaleFilterContainer.typeface = if (it) AppUtils.getSpoqaMediumTypeFace(applicationContext) else AppUtils.getSpoqaRegularNeoTypeFace((applicationContext))
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            // The person value is passed straight to the adapter, which highlights the matching
            // row. The adapter is a field, so it keeps working across view rebuilds.
            ClickThrottle.toObservable(this@MapFilterBottomSheet, personLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                personAdapter.setSelected(it)
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            // This handles game count the same way, completing the loop the gameCountAdapter
            // lambda starts.
            ClickThrottle.toObservable(this@MapFilterBottomSheet, gameCountLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                gameCountAdapter.setSelected(it)
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }


        }
    }

    /**
     * Wires the pickers and every click handler. Each handler only calls the view model; the
     * control's look is updated by the matching observer in observeFilterLiveData. These
     * subscriptions are also held by viewDisposables.
     */
    private fun bindViews() {
        binding.apply {
            // Horizontal and not reversed, so the options appear in the order they were submitted.
            // activity is non-null here, because views are created only while the fragment is
            // attached.
            immediatePersonRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            immediatePersonRecyclerView.adapter = personAdapter

            // This picker gets its own layout manager instance, since one manager cannot be shared
            // between two RecyclerViews.
            gameCountRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            gameCountRecyclerView.adapter = gameCountAdapter

            // From here on, each clickable container is wired to one view-model method. The
            // selected look comes back through the matching observer, not from this handler.
            ClickThrottle.throttleClick(simulatorAllContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onSimulatorAllButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(simulatorGolfzonContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onSimulatorGolfzonButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(simulatorGolfzonparkContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.simulatorGolfzonparkButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(simulatorGolfzonNXContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.simulatorGolfzonNXButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(simulatorFriendsTContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onSimulatorFriendTButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(simulatorFriendsQContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onSimulatorFriendQButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(simulatorFriendsGContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onSimulatorFriendGButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(simulatorSGGolfContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onSimulatorSGGOLFButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(simulatorRedContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onSimulatorRedButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(simulatorOKOnContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onSimulatorOKOnButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }


            ClickThrottle.throttleClick(simulatorCiteezonContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onSimulatorCallawayButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(optionAllContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onOptionAllButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(optionMovingPlateContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onOptionMovingPlateButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(optionFloorContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onOptionFloorButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(option24Container).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onOption24ButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(optionLockerContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.optionLockerButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(optionParkContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.optionParkButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(optionProContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.optionProButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(optionGroupContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onOptionGroupButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(optionLeftHandContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onOptionLeftHandButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(optionEatingContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onOptionEatingButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(optionBeamLGContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onOptionBeamLGButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(shopOpenFilterContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onShopOpenClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(shopPayableFilterContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onShopPayableClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(shopImmediateFilterContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onShopImmediateClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(shopDiscountCouponFilterContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onShopDiscountCouponClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            ClickThrottle.throttleClick(shopTimeSaleFilterContainer).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onShopTimeSaleClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            // Reset changes only the view model's state. The observers repaint the controls, and
            // nothing reaches the host until apply is pressed.
            ClickThrottle.throttleClick(resetButton).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                viewModel.onResetButtonClicked()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }

            // Apply is the only click that reports to the host and closes the sheet. The other
            // handlers only change the sheet's state.
            ClickThrottle.throttleClick(applyButton).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                applyFilter()
            }, {
                it.printStackTrace()
            }).run {
                viewDisposables.add(this)
            }


        }
    }

    /**
     * The order is: log with source, report the filter, then dismiss. Without a stored callback,
     * the sheet must be a child of a NearFragment, or requireParentFragment or the cast throws.
     */
    private fun applyFilter() {
		// The log is skipped when source is null, which happens only when the arguments were not
		// set through newInstance.
		source?.let { viewModel.logFilter(it) }

        (filterCallBack ?: (requireParentFragment() as NearFragment).viewModel::setFilter).let {
            // The arguments must stay in the callback type's order: simulator list, option list,
            // then open, payable, immediate, discount coupon and time sale, then person and game
            // count. Unset flags become false. For example, with no person ever chosen, PERSON_ONE
            // is sent.
            it.invoke(viewModel.simulatorFilter, viewModel.optionFilter,
                viewModel.shopOpenFilterLiveData.value?:false, viewModel.shopPayableFilterLiveData.value?:false,
                viewModel.shopImmediateFilterLiveData.value?:false, viewModel.shopDiscountCouponFilterLiveData.value?:false, viewModel.shopTimeSaleFilterLiveData.value?:false,
                viewModel.personLiveData.value?: ImmediateBookableOption.PERSON_ONE, viewModel.gameCountLiveData.value?:ImmediateBookableOption.GAME_COUNT_ONE
            )
        }

        // dismiss comes after the callback, so the host has the new filter before the sheet is
        // torn down.
        dismiss()
    }

    /**
     * This makes the sheet open fully expanded instead of at its peek height, and lets the user
     * drag it away.
     */
    private fun configureBottomSheet(dialog: BottomSheetDialog) {
        // design_bottom_sheet is the Material library's sheet container inside BottomSheetDialog.
        // If the lookup returns null, the sheet keeps its default behavior.
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        bottomSheet?.let { sheet ->
            BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed, dragging down from expanded goes straight to hidden instead of
            // stopping at a collapsed height.
            BottomSheetBehavior.from(sheet).skipCollapsed = true
            // isHideable must be true for that drag to reach the hidden state, which closes the
            // dialog.
            BottomSheetBehavior.from(sheet).isHideable = true
        }
    }

    /**
     * This stops every view subscription before the framework drops the view, so no handler or
     * observer runs against a view that is gone.
     */
    override fun onDestroyView() {
        // clear disposes all subscriptions but keeps the container usable. A disposed
        // CompositeDisposable would dispose at once whatever the next onCreateView adds.
        viewDisposables.clear()
        // Subscriptions are cleared before calling super, while binding still refers to the live
        // view.
        super.onDestroyView()
    }



    /**
     * The host calls this to load the filter it currently has into the view model. The sheet does
     * not keep these values; the observers paint them once subscribed. Nothing is reported back
     * until apply is pressed.
     */
    fun initFilterItem(simulatorFilterList:List<String>, optionFilterList:List<ShopFacilityType>,
                       shopOpen:Boolean,
                       shopPayable:Boolean,
                       shopImmediate:Boolean,
                       shopDiscountCoupon:Boolean,
                       shopTimeSale:Boolean,
                       person:ImmediateBookableOption,
                       gameCount:ImmediateBookableOption) {
        // Each group goes to its own view-model initializer. The shop flags and the two picker
        // values are passed together in the same order as the callback.
        viewModel.apply {
            initSimulator(simulatorFilterList)
            initOption(optionFilterList)
            // The defaults here come from the caller. For example, an immediate value of false
            // keeps the picker block hidden once the observer runs.
            initFilter(shopOpen, shopPayable, shopImmediate, shopDiscountCoupon, shopTimeSale, person, gameCount)
        }
    }
}
