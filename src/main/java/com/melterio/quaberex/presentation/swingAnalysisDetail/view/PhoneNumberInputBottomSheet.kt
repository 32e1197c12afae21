/*
 * Shows a Material bottom sheet that asks for a phone number and passes it on only when the
 * trimmed entry is exactly 11 characters. onCreateView inflates the binding and then calls
 * setUpViews. setUpViews wires a text watcher that keeps the share button's isSelected flag in
 * step with that length rule, and onConfirmClick later reads that flag as its gate. onViewCreated
 * opens the sheet fully expanded. A delayed post then focuses the field and opens the soft
 * keyboard.
 */
package com.melterio.quaberex.presentation.swingAnalysisDetail.view

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import app.binding.SwingAnalysisPhoneNumberInputBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melterio.quaberex.R

/**
 * A sheet the framework recreates (rotation, process restore) has no callBack and hands the number
 * to its host screen's view model, as the host's own callBack does.
 */
class PhoneNumberInputBottomSheet(private val callBack: ((String) -> Unit)? = null) :
        BottomSheetDialogFragment() {

    /**
     * Set in onCreateView before setUpViews runs, so every listener and delayed task below can
     * read it.
     */
    private lateinit var binding: SwingAnalysisPhoneNumberInputBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the rounded sheet style applies to it.
        this.setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetStyle)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Inflated with no parent; the dialog attaches the returned root itself.
        binding = SwingAnalysisPhoneNumberInputBinding.inflate(inflater)

        setUpViews()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        val bottomSheet = dialog as BottomSheetDialog
        // The as? cast yields null if the Material container is missing or is not a FrameLayout,
        // and expansion is then skipped.
        val bsBehaviour = bottomSheet.findViewById(
                R.id.design_bottom_sheet
        ) as? FrameLayout
        bsBehaviour?.let {
            val bottomSheetBehavior = BottomSheetBehavior.from(it)
            // Opens at full height instead of the collapsed peek height.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

    }

    private fun setUpViews() {

        binding.phoneNumberEditText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                            p0: CharSequence?,
                            p1: Int,
                            p2: Int,
                            p3: Int
                    ) {
                    }

                    override fun onTextChanged(
                            p0: CharSequence?,
                            p1: Int,
                            p2: Int,
                            p3: Int
                    ) {
                    }

                    // Length is checked after trimming, so " 12345678901 " selects the button and
                    // a 10-character entry clears it.
                    override fun afterTextChanged(p0: Editable?) {

                        binding.shareSwingAnalysisPhoneNumberTextView.isSelected =
                                p0.toString().trim().length == 11 // 전화번호가 11자리 일때만

                    }
                }
        )

        binding.shareSwingAnalysisPhoneNumberTextView.setOnClickListener {
            onConfirmClick(it)
        }

        binding.exitSwingAnalysisPhoneNumberInputImageView.setOnClickListener {
            onCancelClick(it)
        }

        // Fetched now but used after the delay; if the sheet has no activity this is null and only
        // focus is requested.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Runs focus and keyboard 100 ms later, after onCreateView has returned the root.
        binding.phoneNumberEditText.postDelayed(
                {
                    focusAndShowKeyboard(imm)
                },
                100L
        )

    }

    private fun onCancelClick(it: View?) {
        this.dismiss()
    }

    /**
     * Taps while the button is unselected are ignored.
     */
    private fun onConfirmClick(view: View?) {

        // A supplied callBack takes priority; otherwise the host is cast to
        // SwingAnalysisDetailActivity, which throws if the host is another activity. Either
        // receiver gets the field's untrimmed text.
        if (binding.shareSwingAnalysisPhoneNumberTextView.isSelected) {
            (callBack ?: (requireActivity() as SwingAnalysisDetailActivity).viewModel::onPhoneNumberButtonClicked)(binding.phoneNumberEditText.text.toString())
            this.dismiss()
        }
    }

    private fun focusAndShowKeyboard(imm: InputMethodManager?) {
        binding.phoneNumberEditText.requestFocus()
        imm?.showSoftInput(
                binding.phoneNumberEditText,
                0
        )
    }

    companion object {

        /**
         * Builds a sheet whose confirmed number goes to callBack instead of the host's view model.
         */
        fun newInstance(callBack: (String) -> Unit): PhoneNumberInputBottomSheet {
            return PhoneNumberInputBottomSheet(callBack)
        }

    }

}
