/*
 * Shows a bottom sheet where the user picks an instructor filter: any hand or left-handed only,
 * and all, male or female. Taps on each container go through ClickThrottler.throttleClick streams
 * to the view model. View model LiveData streams, converted with ClickThrottler.toObservable, come
 * back on the main thread and set each container's selected state, so the views only mirror view
 * model state. Callers build the sheet with newInstance, may seed it through initFilterItem, and
 * get the chosen values when Apply invokes the callback and closes the sheet.
 */
package app.debug

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.main.map.view.NearFragment
import com.melterio.quaberex.presentation.main.map.viewModel.MapInstructorFilterBottomSheetViewModel
import app.binding.MapInstructorFilterBottomSheetBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.ClickThrottle as ClickThrottler

class InstructorFilterBottomSheet : BottomSheetDialogFragment() {

    /**
     * Injected by Koin and read only through getApplicationContext in this class.
     */
    private val appContext by inject<Context>()
    private lateinit var binding: MapInstructorFilterBottomSheetBinding
    /**
     * Holds every subscription made in onCreateView; clear() in onDestroyView disposes them but
     * leaves the container usable, so a re-created view can add new subscriptions.
     */
    private val viewDisposables = CompositeDisposable()
    val viewModel: MapInstructorFilterBottomSheetViewModel by viewModel()
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    fun getApplicationContext(): Context = appContext

    /**
     * Receives (leftHandOnly, sex) when Apply is pressed; it stays null unless newInstance set it,
     * and Apply then uses the parent fragment's view model instead.
     */
    private var filterCallBack: ((Boolean, String) -> Unit)? = null
    private var filterSource: String? = null

    /**
     * Passes the caller's current filter straight to the view model's initLeftHand and initSex, so
     * the sheet's state starts from these values rather than from the view model's own.
     */
    fun initFilterItem(
        leftHandOnly: Boolean,
        sex: String
    ) {
        viewModel.initLeftHand(leftHandOnly)
        viewModel.initSex(sex)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            source: String,
            filterCallBack: ((Boolean, String) -> Unit)
        ): InstructorFilterBottomSheet =
            InstructorFilterBottomSheet().also {
                // The source and callback live in plain fields, not in the arguments Bundle. A
                // sheet that the FragmentManager re-creates on its own starts with both null, and
                // Apply then reports to its host NearFragment's view model, as the callback does.
                it.setFilterSource(source = source, filterCallBack = filterCallBack)
            }
    }

    /**
     * Sets the source and the callback together, so both always come from the same newInstance
     * call.
     */
    private fun setFilterSource(source: String, filterCallBack: ((Boolean, String) -> Unit)) {
        this.filterSource = source
        this.filterCallBack = filterCallBack
    }


    private fun observeLiveData() {

        // The two hand containers behave as a radio pair driven by one boolean: true selects
        // leftHandContainer and deselects leftHandAllContainer, and false does the reverse.
        val updateLeftHand: (Boolean) -> Unit = { isLeftOnly ->
            binding.leftHandAllContainer.isSelected = !isLeftOnly
            binding.leftHandContainer.isSelected = isLeftOnly
        }

        // Each sex container has its own LiveData, so only one of the three is shown as selected
        // only if the view model emits matching values on all three.
        val updateSexAll: (Boolean) -> Unit = { isSelected ->
            binding.sexAllContainer.isSelected = isSelected
        }

        val updateSexMale: (Boolean) -> Unit = { isSelected ->
            binding.maleContainer.isSelected = isSelected
        }

        val updateSexFemale: (Boolean) -> Unit = { isSelected ->
            binding.femaleContainer.isSelected = isSelected
        }

        // Each subscription is held by this sheet's view disposables and cleared with the view.
        viewDisposables.add(
            ClickThrottler.toObservable(
                this,
                viewModel.leftHandOnlyLiveData
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateLeftHand) { error -> error.printStackTrace() }
        )


        // observeOn(mainThread) lets the update lambdas touch views safely; each error handler
        // only prints the stack trace, so a failing stream stops updating its container without
        // any message.
        viewDisposables.add(
            ClickThrottler.toObservable(
                this,
                viewModel.sexAllLiveData
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateSexAll) { error: Throwable -> error.printStackTrace() }
        )
        viewDisposables.add(
            ClickThrottler.toObservable(
                this,
                viewModel.sexMaleLiveData,
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateSexMale) { error: Throwable -> error.printStackTrace() }
        )

        viewDisposables.add(
            ClickThrottler.toObservable(
                this,
                viewModel.sexFemaleLiveData,
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateSexFemale) { error: Throwable -> error.printStackTrace() }
        )
    }

    /**
     * Initializes and sets up all click listeners for the bottom sheet.
     */
    private fun setupClickListeners() {

        // The click handlers only forward to the view model and never change selection themselves;
        // the highlight changes when the observed LiveData emits. leftHandAllContainer sends
        // false, meaning no hand restriction.
        viewDisposables.add(
            ClickThrottler.throttleClick(binding.leftHandAllContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        viewModel.onLeftHandClicked(false)
                    },
                    { throwable ->
                        throwable.printStackTrace()
                    })

        )

        viewDisposables.add(
            ClickThrottler.throttleClick(binding.leftHandContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // 왼손잡이
                        viewModel.onLeftHandClicked(true)
                    },
                    { throwable ->
                        throwable.printStackTrace()
                    })
        )

        // The literal strings "all", "male" and "female" are what onSexClicked receives; Apply
        // later reads the chosen value back with getSex().
        viewDisposables.add(
            ClickThrottler.throttleClick(binding.sexAllContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // 전체
                        viewModel.onSexClicked("all")
                    },
                    { throwable ->
                        throwable.printStackTrace()
                    })
        )

        viewDisposables.add(
            ClickThrottler.throttleClick(binding.maleContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // 남성
                        viewModel.onSexClicked("male")
                    },
                    { throwable ->
                        throwable.printStackTrace()
                    })
        )

        viewDisposables.add(
            ClickThrottler.throttleClick(binding.femaleContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // 여성
                        viewModel.onSexClicked("female")
                    },
                    { throwable ->
                        throwable.printStackTrace()
                    })
        )

        viewDisposables.add(
            ClickThrottler.throttleClick(binding.resetButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Reset is handled in the view model; the sheet stays open, and the
                        // containers refresh through the LiveData subscriptions.
                        viewModel.onResetClicked()
                    },
                    { throwable -> throwable.printStackTrace() })
        )

        // Apply passes the explicit callback if one was given, otherwise a bound reference to
        // setInstructorEtcFilter on the parent NearFragment's view model. A null leftHandOnly
        // value is reported as false. The callback runs before dismiss(), while
        // requireParentFragment can still find the parent.
        viewDisposables.add(
            ClickThrottler.throttleClick(binding.applyButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Hand the selected filter back to the caller, then close the sheet
                        (filterCallBack ?: (requireParentFragment() as NearFragment).viewModel::setInstructorEtcFilter)(
                            viewModel.leftHandOnlyLiveData.value ?: false,
                            viewModel.getSex()
                        )

                        dismiss()
                    },
                    { throwable -> throwable.printStackTrace() }
                ))
    }


    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        // The binding is inflated first because both setup methods below read views from it.
        binding = MapInstructorFilterBottomSheetBinding.inflate(inflater, container, false)

        setupClickListeners()
        observeLiveData()
        return binding.root
    }

    override fun onDestroyView() {
        // Disposing before super stops the throttled clicks and LiveData updates before the views
        // are torn down.
        viewDisposables.clear()
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The theme comes from getTheme, which returns BottomSheetDialogTheme.
        return BottomSheetDialog(requireContext(), theme).apply {
            // The behavior is set up in the show listener because the sheet's container view can
            // be found from the dialog once it is shown.
            setOnShowListener {
                configureBottomSheet(it)
            }
        }
    }

    // Opens the sheet fully expanded and lets it be dragged away without a collapsed step
    private fun configureBottomSheet(dialog: DialogInterface) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // If design_bottom_sheet is not found, nothing is changed and the sheet keeps its default
        // behavior.
        bottomSheet?.let {
            BottomSheetBehavior.from(it).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed and isHideable both true, dragging down moves the sheet
                // straight from expanded to hidden, which closes the dialog.
                skipCollapsed = true
                isHideable = true
            }
        }
    }
}
