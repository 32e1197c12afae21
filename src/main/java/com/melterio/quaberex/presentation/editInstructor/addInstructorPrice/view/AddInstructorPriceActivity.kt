/*
 * Lets the user create, edit or delete one lesson price entry, and hands the outcome back to the
 * launching screen as an activity result. Callers start it through one of the two companion
 * launchers, which set an ACTION flag and, when editing, pass the current values under the EDATA_
 * keys. setupViews runs once from onCreate, after binding is inflated. It fills the fields from
 * those extras and routes throttled click streams into the shared CompositeDisposable. submitPrice
 * validates the fields and returns the same EDATA_ keys with an intent action of "add" or "edit",
 * while confirming the delete dialog returns "delete"; the period picker writes through setPeriod
 * into the period field that submitPrice checks.
 */
package com.melterio.quaberex.presentation.editInstructor.addInstructorPrice.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.base2.BaseActivity
import app.quaberex.util.plusAssign
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melterio.quaberex.presentation.editInstructor.addInstructorPrice.viewModel.AddInstructorPriceViewModel
import app.binding.AddInstructorPriceBinding
import app.binding.EditInstructorPriceSelectPeriodBinding
import app.binding.InstructorPriceDeletePopupBinding
import app.dialog.DialogSingle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import ui.option.OptionAdapter
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.ClickThrottle
import app.quaberex.util.getString
import app.quaberex.util.hideKeyboard
import app.quaberex.util.initComma
import app.quaberex.util.removeCommas

class AddInstructorPriceActivity : BaseActivity() {

    companion object {
        const val EDATA_ID = "EDATA_ID"
        const val EDATA_PERIOD = "EDATA_PERIOD"
        const val EDATA_COUNT = "EDATA_COUNT"
        const val EDATA_ONCE_TIME = "EDATA_ONCE_TIME"
        const val EDATA_PRICE = "EDATA_PRICE"
        const val EDATA_DISCOUNT_PRICE = "EDATA_DISCOUNT_PRICE"
        const val ACTION = "ACTION"
        const val ACTION_ADD = 0
        const val ACTION_EDIT = 1

        /**
         * Sends only ACTION_ADD, so setupViews leaves every field empty and period stays -1 until
         * the user picks one.
         */
        fun startActivityForAdd(
            activity: AppCompatActivity,
            launcher: ActivityResultLauncher<Intent>
        ) {
            launcher.launch(
                activity.intentFor<AddInstructorPriceActivity>(
                    ACTION to ACTION_ADD
                )
            )
        }

        /**
         * Passes the existing values for prefilling; discountPrice defaults to null, which in
         * setupViews reads back as the -1 fallback and leaves the sale field empty.
         */
        fun startActivityForEdit(
            activity: AppCompatActivity,
            launcher: ActivityResultLauncher<Intent>,
            id: Int,
            period: Int,
            count: Int,
            onceTime: Int,
            price: Int,
            discountPrice: Int? = null,
        ) {
            launcher.launch(
                activity.intentFor<AddInstructorPriceActivity>(
                    ACTION to ACTION_EDIT,
                    EDATA_ID to id,
                    EDATA_PERIOD to period,
                    EDATA_COUNT to count,
                    EDATA_ONCE_TIME to onceTime,
                    EDATA_PRICE to price,
                    EDATA_DISCOUNT_PRICE to discountPrice
                )
            )
        }
    }

    val viewModel: AddInstructorPriceViewModel by viewModel()
    private val disposables = CompositeDisposable()
    private lateinit var binding: AddInstructorPriceBinding

    /**
     * -1 means no entry is being edited; it is replaced only in edit mode and is returned with the
     * "edit" and "delete" results.
     */
    private var editingId: Int = -1

    /**
     * -1 means no period has been chosen, and submitPrice refuses to finish while it holds -1; the
     * picker offers 0 to 12, 99 and 100.
     */
    private var period = -1

    private fun setupViews() {
        binding.originalPriceEditText.initComma()
        binding.salePriceEditText.initComma()

        // ACTION defaults to ACTION_ADD, so an intent without the flag is handled as a new entry.
        if (intent.getIntExtra(ACTION, ACTION_ADD) == ACTION_EDIT) {
            editingId = intent.getIntExtra(EDATA_ID, -1)

            // A missing period extra falls back to 0, so an edit always starts with a chosen
            // period rather than -1.
            setPeriod(intent.getIntExtra(EDATA_PERIOD, 0))

            val count = intent.getIntExtra(EDATA_COUNT, 0)
            binding.lessonCountEditText.setText(count.toString())

            val onceTime = intent.getIntExtra(EDATA_ONCE_TIME, 0)
            binding.lessonTimeEditText.setText(onceTime.toString())

            val price = intent.getIntExtra(EDATA_PRICE, 0)
            // A zero or missing price leaves the field blank instead of showing "0".
            if (price > 0) {
                binding.originalPriceEditText.setText(price.toString())
            }

            // The -1 default separates an absent discount from a real discount of 0, which is
            // shown.
            val discountPrice = intent.getIntExtra(EDATA_DISCOUNT_PRICE, -1)
            if (discountPrice > -1) {
                binding.salePriceEditText.setText(discountPrice.toString())
            }
        }

        // Each button's clicks pass through ClickThrottle and are added to disposables so
        // onDestroy can drop them; stream errors are only printed.
        disposables += ClickThrottle.throttleClick(binding.priceContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideKeyboard()
            }, {
                it.printStackTrace()
            })

        disposables += ClickThrottle.throttleClick(binding.editPeriodContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showPeriodPicker()
            }, {
                it.printStackTrace()
            })

        disposables += ClickThrottle.throttleClick(binding.deleteButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showDeleteConfirmDialog()
            }, {
                it.printStackTrace()
            })

        disposables += ClickThrottle.throttleClick(binding.saveTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                submitPrice()
            }, {
                it.printStackTrace()
            })

        disposables += ClickThrottle.throttleClick(binding.exitButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finish()
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Checks run in the order period, count, time, then price, and stop at the first failure with
     * a toast, so only one message appears at a time.
     */
    private fun submitPrice() {
        if (period == -1) {
            toast("기간을 선택해주세요.")
            return
        }

        if (binding.lessonCountEditText.text.isNullOrEmpty()) {
            toast("횟수를 입력해주세요.")
            return
        }

        if (binding.lessonTimeEditText.text.isNullOrEmpty()) {
            toast("레슨 시간을 입력해주세요.")
            return
        }

        // The commas added by initComma are stripped before parsing, so "30,000" becomes 30000;
        // text that does not parse as an Int gives null and is rejected the same way as an empty
        // field.
        val price = binding.originalPriceEditText.getString().removeCommas().toIntOrNull()
        if ((binding.originalPriceEditText.text.isNullOrEmpty()) || price == null || price <= 0) {
            toast("레슨 정상가격을 입력해주세요.")
            return
        }

        val intent = Intent()

        // The result action tells the caller what to do: "edit" carries editingId, while "add"
        // carries no id.
        if (getIntent().getIntExtra(ACTION, ACTION_ADD) == ACTION_EDIT) {
            intent.action = "edit"
            intent.putExtra(EDATA_ID, editingId)
        } else {
            intent.action = "add"
        }

        intent.putExtra(EDATA_PERIOD, period)
        // Count and time were only checked for being non-empty, so text that does not parse as an
        // Int is sent as 0.
        intent.putExtra(EDATA_COUNT, binding.lessonCountEditText.text.toString().toIntOrNull() ?: 0)
        intent.putExtra(
            EDATA_ONCE_TIME,
            binding.lessonTimeEditText.text.toString().toIntOrNull() ?: 0
        )
        intent.putExtra(
            EDATA_PRICE,
            binding.originalPriceEditText.text.toString().removeCommas().toIntOrNull() ?: 0
        )

        // The sale price is optional; an empty or unparsable field is put as null rather than 0,
        // so the caller can tell it apart from a real value.
        intent.putExtra(
            EDATA_DISCOUNT_PRICE,
            binding.salePriceEditText.text.toString().removeCommas().toIntOrNull()
        )

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Stores the code that submitPrice returns and shows its label; it is called both from
     * edit-mode setup and from the picker callback.
     */
    private fun setPeriod(period: Int) {
        this.period = period
        // 0, 99 and 100 are special codes; any other value is a number of months
        binding.periodTextView.text = when (period) {
            0 -> "1회권"
            99 -> "쿠폰"
            100 -> "필드 레슨"
            else -> period.toString() + "개월"
        }
    }

    private fun showDeleteConfirmDialog() {

        val deletePopupBinding =
            InstructorPriceDeletePopupBinding.inflate(layoutInflater)

        disposables += DialogSingle.Builder(this)
            .view(deletePopupBinding.root)
            .positiveButtonId(deletePopupBinding.deleteButton.id)
            .negativeButtonId(deletePopupBinding.noButton.id)
            .cancelable(false)
            .build()
            .subscribe({ isConfirm ->
                if (isConfirm == true) {
                    // In add mode there is no stored entry to delete, so the screen closes without
                    // setting a result.
                    if (getIntent().getIntExtra(ACTION, ACTION_ADD) == ACTION_EDIT) {
                        val intent = Intent()
                        intent.action = "delete"
                        intent.putExtra(EDATA_ID, editingId)
                        setResult(Activity.RESULT_OK, intent)
                    }
                    finish()
                }
            }, {
                (it as Throwable).printStackTrace()
            })
    }

    /**
     * Builds a fresh bottom sheet on each call; the adapter receives the current period, and
     * choosing an option calls setPeriod and then dismisses the sheet.
     */
    private fun showPeriodPicker() {
        val dialog: BottomSheetDialog = BottomSheetDialog(this)
        val pickerBinding = EditInstructorPriceSelectPeriodBinding.inflate(layoutInflater)
        pickerBinding.exitButton.setOnClickListener { dialog.dismiss() }

        val recyclerView = pickerBinding.periodRecyclerView
        recyclerView.layoutManager = FlexboxLayoutManager(this)

        val adapter = OptionAdapter(this.period) {
            setPeriod(it)
            dialog.dismiss()
        }

        // Lists 0 through 12 followed by 99 and 100, giving 15 options in total.
        adapter.submitList((0..12) + 99 + 100)
        recyclerView.adapter = adapter

        // A transparent window background lets the sheet's own layout background show at its
        // edges.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(pickerBinding.root)
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding has to be assigned before setupViews runs, because setupViews reads it
        // throughout.
        binding = AddInstructorPriceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
    }

    override fun onDestroy() {
        // clear() disposes every click and dialog subscription, so no callback reaches this
        // activity after it is destroyed.
        disposables.clear()
        super.onDestroy()
    }

}
