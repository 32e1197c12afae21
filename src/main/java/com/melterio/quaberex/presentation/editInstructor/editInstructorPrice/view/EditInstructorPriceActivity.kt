/*
 * Shows and edits an instructor's pricing: a list of price entries, a free-text fee description
 * and an include / not-include choice. State comes from EditInstructorPriceViewModel through Rx
 * subscriptions and is drawn into the views, while button taps are passed back to the view model.
 * Adding or editing an entry opens AddInstructorPriceActivity, and its result is read in
 * handleActivityResult and applied through the view model. All subscriptions share one
 * CompositeDisposable that is cleared in onDestroy, and onCreate must create the binding before
 * setupViews and observeViewModel, since both use it.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorPrice.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding.ActivityEditInstructorPriceBinding
import org.jetbrains.anko.internals.AnkoInternals
import util.FontUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.ClickThrottle as RxUtils
import app.quaberex.util.hideKeyboard
import app.pricing.PriceAdapter
import org.jetbrains.anko.toast
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.editInstructor.addInstructorPrice.view.AddInstructorPriceActivity
import com.melterio.quaberex.presentation.editInstructor.editInstructorPrice.viewModel.EditInstructorPriceViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.quaberex.util.plusAssign
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditInstructorPriceActivity : BaseActivity() {

    companion object {
        /**
         * Puts the instructor id in the intent under IntentExtras.EDATA_INSTRUCTOR_ID and starts
         * the screen through the caller's launcher. The caller's result callback then gets
         * RESULT_OK after a successful save, or a cancelled result if the user leaves.
         */
        fun startActivity(activity: AppCompatActivity, activityLauncher: ActivityResultLauncher<Intent>, instructorId: Int) {
            val intent = AnkoInternals.createIntent(
                activity,
                EditInstructorPriceActivity::class.java,
                IntentExtras.EDATA_INSTRUCTOR_ID to instructorId
            )

            activityLauncher.launch(intent)
        }
    }

    private lateinit var binding: ActivityEditInstructorPriceBinding

    /**
     * Holds every subscription made in setupViews and observeViewModel, so one dispose call in
     * onDestroy releases them all.
     */
    private val disposables = CompositeDisposable()

    /**
     * The edit callback opens AddInstructorPriceActivity in edit mode, filled with the tapped
     * entry's fields. It reads activityLauncher, which is declared further down. This works
     * because the lambda only runs on a tap, after every field has been set.
     */
    private val priceAdapter: PriceAdapter = PriceAdapter(
        editCallBack = { edit ->
            AddInstructorPriceActivity.startActivityForEdit(
                this@EditInstructorPriceActivity,
                activityLauncher,
                edit.id,
                edit.period,
                edit.lessonCount,
                edit.onceTime,
                edit.price,
                edit.discountPrice
            )
        }
    )

    val viewModel: EditInstructorPriceViewModel by viewModel()

    /**
     * Registering in a field initializer meets the rule that registerForActivityResult must be
     * called before the activity is started. Every result from the add or edit screen goes to
     * handleActivityResult.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        this::handleActivityResult
    )

    private fun observeViewModel() {
        // Every subscription is added to disposables through +=, so it is held by this activity
        // and released when it is destroyed.
        disposables += RxUtils.toObservable(this, viewModel.drFeeIncludeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isInclude ->
                Glide.with(this).load(if (isInclude) R.drawable.img_item_bell_true else R.drawable.img_item_bell_false).into(binding.drFeeIncludeImageView)
                Glide.with(this).load(if (isInclude) R.drawable.img_item_bell_false else R.drawable.img_item_bell_true).into(binding.drFeeNotIncludeImageView)

                // The selected label gets color42484c and the medium font, and the other label
                // gets color9fa6aa and the regular font. The else branch does the same with the
                // two labels swapped.
                if (isInclude) {
                    binding.drFeeIncludeTextView.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.color42484c,
                            null
                        )
                    )
                    binding.drFeeIncludeTextView.typeface = FontUtils.getPretendardMedium(this)
                    binding.drFeeNotIncludeTextView.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.color9fa6aa,
                            null
                        )
                    )
                    binding.drFeeNotIncludeTextView.typeface = FontUtils.getPretendardRegular(this)
                } else {
                    binding.drFeeNotIncludeTextView.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.color42484c,
                            null
                        )
                    )
                    binding.drFeeIncludeTextView.typeface = FontUtils.getPretendardRegular(this)
                    binding.drFeeIncludeTextView.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.color9fa6aa,
                            null
                        )
                    )
                    binding.drFeeNotIncludeTextView.typeface = FontUtils.getPretendardMedium(this)
                }
            }, { throwable ->
                throwable.printStackTrace()
            })

        disposables += RxUtils.toObservable(this, viewModel.instructorLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ instructor ->
                binding.drFeeEditText.setText(instructor.priceDesc ?: "")
                // Both this stream and the price-list stream below call submitList, so whichever
                // one emits last decides which list is shown.
                priceAdapter.submitList(instructor.prices)
            }, { throwable ->
                throwable.printStackTrace()
            })

        disposables += RxUtils.toObservable(this, viewModel.instructorPriceListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                Log.d("PRICE_LIST_DEBUG", list.toString())

                priceAdapter.submitList(list)
            }, { throwable ->
                throwable.printStackTrace()
            })

        // Emits the outcome of the save started in onSaveClick.
        disposables += viewModel.resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result) {
                    // RESULT_OK tells the launching screen that data changed. A false result
                    // leaves the screen open with the failure toast.
                    setResult(Activity.RESULT_OK)
                    toast("저장되었습니다.")
                    finish()
                } else {
                    toast("저장에 실패했습니다.")
                }
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Each tappable container is wired through RxUtils.throttleClick, and its handler runs on the
     * main thread.
     */
    private fun setupViews() {
        binding.priceRecyclerView.apply {
            adapter = priceAdapter
            layoutManager = LinearLayoutManager(this@EditInstructorPriceActivity)
        }

        disposables += RxUtils.throttleClick(binding.priceContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onPriceContainerClick()
            }, { throwable ->
                throwable.printStackTrace()
            })

        disposables += RxUtils.throttleClick(binding.exitButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onExitClick()
            }, { throwable ->
                throwable.printStackTrace()
            })

        disposables += RxUtils.throttleClick(binding.saveContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSaveClick()
            }, { throwable ->
                throwable.printStackTrace()
            })

        disposables += RxUtils.throttleClick(binding.addPriceContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onAddPriceClick()
            }, { throwable ->
                throwable.printStackTrace()
            })


        disposables += RxUtils.throttleClick(binding.includeContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onIncludeClick()
            }, { throwable ->
                throwable.printStackTrace()
            })

        disposables += RxUtils.throttleClick(binding.notIncludeContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onNotIncludeClick()
            }, { throwable ->
                throwable.printStackTrace()
            })
    }

    /**
     * Tapping the price area only hides the soft keyboard and changes no data.
     */
    private fun onPriceContainerClick() {
        this@EditInstructorPriceActivity.hideKeyboard()
    }

    private fun onExitClick() {
        finish()
    }

    /**
     * Runs two checks in order, and either one stops the save with a toast. First, the description
     * must not be empty. Second, if the price list has loaded, it must contain an entry with
     * period 0, which the toast names as the required single-session price. For example, periods
     * [1, 3] are rejected and [0, 3] pass. If the list is still null, the second check is skipped.
     */
    private fun onSaveClick() {
        if (binding.drFeeEditText.text.toString().isEmpty()) {
            toast("연습장 가격 정보를 입력 해주세요!")
            return
        }

        val priceList = viewModel.instructorPriceListLiveData.value
        if (priceList != null && priceList.none { it.period == 0 }) {
            toast("1회 가격은 필수로 입력 해주세요!")
            return
        }

        // Only the description text is passed on. The view model reports success or failure
        // through resultSubject.
        viewModel.onSaveButtonClicked(binding.drFeeEditText.text.toString())
    }

    private fun onAddPriceClick() {
        AddInstructorPriceActivity.startActivityForAdd(this@EditInstructorPriceActivity, activityLauncher)
    }

    private fun onIncludeClick() {
        viewModel.onFeeIncludeButtonClicked(true)
    }

    private fun onNotIncludeClick() {
        viewModel.onFeeIncludeButtonClicked(false)
    }

    /**
     * Any result code other than RESULT_OK is ignored. Otherwise the intent action picks the
     * branch: "delete" and "edit" both need an EDATA_ID other than -1, while "add" needs no id. A
     * null intent or any other action does nothing.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return

        if (result.data?.action == "delete" && result.data != null && result.data?.getIntExtra("EDATA_ID", -1) != -1) {
            // A delete sends only the entry id, and the view model removes that entry.
            viewModel.onPriceDeleteButtonClicked(result.data?.getIntExtra("EDATA_ID", -1) ?: -1)
        } else if (result.data?.action == "edit" && result.data != null && result.data?.getIntExtra("EDATA_ID", -1) != -1) {
            // edit
            viewModel.onPriceEditButtonClicked(
                id = result.data?.getIntExtra("EDATA_ID", -1) ?: -1,
                period = result.data?.getIntExtra("EDATA_PERIOD", 0) ?: 0,
                lessonCount = result.data?.getIntExtra("EDATA_COUNT", 0) ?: 0,
                onceTime = result.data?.getIntExtra("EDATA_ONCE_TIME", 0) ?: 0,
                price = result.data?.getIntExtra("EDATA_PRICE", 0) ?: 0,
                discountPrice = result.data?.getIntExtra("EDATA_DISCOUNT_PRICE", -1)
            )
        } else if (result.data?.action == "add") {
            //add
            viewModel.onPriceAddButtonClicked(
                period = result.data?.getIntExtra("EDATA_PERIOD", 0) ?: 0,
                lessonCount = result.data?.getIntExtra("EDATA_COUNT", 0) ?: 0,
                onceTime = result.data?.getIntExtra("EDATA_ONCE_TIME", 0) ?: 0,
                price = result.data?.getIntExtra("EDATA_PRICE", 0) ?: 0,
                discountPrice = result.data?.getIntExtra("EDATA_DISCOUNT_PRICE", -1)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before setupViews and observeViewModel run, because both read
        // its views.
        binding = ActivityEditInstructorPriceBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        setupViews()
        observeViewModel()
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops any subscription from touching the views while
        // the activity is being torn down.
        disposables.dispose()
        super.onDestroy()
    }
}
