/*
 * Runs a screen for entering a coupon code split across three fields of four characters each.
 * Clipboard text, read on every clipboard change and whenever the window regains focus, goes to
 * the view model's onClipBoardChanged, and couponSubject can then fill all three fields at once.
 * Each text change moves focus forward once a field holds four trimmed characters and recomputes
 * the add button's selected state. A throttled add click goes through only while that state is
 * set, and sends the joined code to the view model, whose subjects drive the progress overlay,
 * toasts and closing the screen.
 */
package com.melterio.quaberex.presentation.addCoupon.view

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import app.base2.BaseActivity
import app.binding.AddCouponBinding
import app.quaberex.util.plusAssign
import com.melterio.quaberex.presentation.addCoupon.viewModel.AddCouponViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.toast
import app.quaberex.util.ClickThrottle
import app.quaberex.util.toVisibleObservable
import com.jakewharton.rxbinding3.widget.textChangeEvents

class AddCouponActivity : BaseActivity() {

  val context: Context by inject()
  val viewModel: AddCouponViewModel by viewModel()
  /**
   * Holds every Rx subscription made in bindEvents; cleared in onDestroy so no handler keeps
   * touching the binding after the screen is gone.
   */
  private val disposables = CompositeDisposable()
  val clipBoard: ClipboardManager by lazy {
    getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
  }
  private lateinit var binding: AddCouponBinding
  /**
   * Kept as a field so onDestroy can remove the same listener instance that bindEvents registered.
   */
  private val clipChangedListener = ClipboardManager.OnPrimaryClipChangedListener {
    applyClipboardText()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = AddCouponBinding.inflate(layoutInflater)
    setContentView(binding.root)

    bindEvents()
  }

  override fun onDestroy() {
    clipBoard.removePrimaryClipChangedListener(clipChangedListener)
    disposables.clear()
    super.onDestroy()
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)

    // dispatch clip board change event
    if (hasFocus) {
      // Also catches text copied while the screen was in the background, since the clipboard is
      // read again as soon as the window is focused.
      applyClipboardText()
    }
  }

  private fun applyClipboardText() {
    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
    // Only the first clip item is read; a missing clip or item becomes an empty string, so the
    // view model always gets a non-null value.
    val text = clipboard.primaryClip?.getItemAt(0)?.coerceToText(context)?.toString() ?: ""
    viewModel.onClipBoardChanged(text)
  }

  @SuppressLint("CheckResult")
  private fun bindEvents() {

    clipBoard.addPrimaryClipChangedListener(clipChangedListener)

    disposables += ClickThrottle.throttleClick(binding.backButton)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        finish()
      }, Throwable::printStackTrace)

    disposables += binding.firstCouponEditTextView
      .textChangeEvents()
      .subscribe({
        // Typing "AB12" into the first field moves focus to the second field and clears it, so
        // that field starts empty.
        if (binding.firstCouponEditTextView.text.toString().trim().length == 4) {
          binding.secondCouponEditTextView.isFocusableInTouchMode = true
          binding.secondCouponEditTextView.requestFocus()
          binding.secondCouponEditTextView.setText("")
        }
        updateCouponButtonState()
      }, Throwable::printStackTrace)

    disposables += binding.secondCouponEditTextView
      .textChangeEvents()
      .subscribe({
        if (binding.secondCouponEditTextView.text.toString().trim().length == 4) {
          binding.thirdCouponEditTextView.isFocusableInTouchMode = true
          binding.thirdCouponEditTextView.requestFocus()
          binding.thirdCouponEditTextView.setText("")
        }
        updateCouponButtonState()
      }, Throwable::printStackTrace)

    disposables += binding.thirdCouponEditTextView
      .textChangeEvents()
      .subscribe({
        updateCouponButtonState()
      }, Throwable::printStackTrace)

    // Focusing a field always wipes its text, so tapping back into a filled field means typing
    // that part again.
    binding.firstCouponEditTextView.setOnFocusChangeListener { v, hasFocus ->
      if (hasFocus) {
        binding.firstCouponEditTextView.setText("")
      }
    }

    binding.secondCouponEditTextView.setOnFocusChangeListener { v, hasFocus ->
      if (hasFocus) {
        binding.secondCouponEditTextView.setText("")
      }
    }

    binding.thirdCouponEditTextView.setOnFocusChangeListener { v, hasFocus ->
      if (hasFocus) {
        binding.thirdCouponEditTextView.setText("")
      }
    }

    // The selected flag acts as the enabled state; with "ABCD", "EFGH" and "1234" the view model
    // receives "ABCDEFGH1234".
    disposables += ClickThrottle.throttleClick(binding.couponAddButton)
      .filter {
        binding.couponAddButton.isSelected
      }.subscribe({
        val first = binding.firstCouponEditTextView.text.toString().trim()
        val second = binding.secondCouponEditTextView.text.toString().trim()
        val third = binding.thirdCouponEditTextView.text.toString().trim()
        val couponString = "$first$second$third"
        viewModel.onAddCouponButtonClicked(couponString)
      }, Throwable::printStackTrace)

    // Gives the progress overlay a click subscription whose handler does nothing.
    disposables += ClickThrottle.throttleClick(binding.progressContainer)
      .subscribe({
        // nothing to do
      }, Throwable::printStackTrace)

    disposables += viewModel.progressSubject.subscribeOn(Schedulers.io())
      .toVisibleObservable()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        // Whatever toVisibleObservable emits is used directly as the overlay's visibility value.
        binding.progressContainer.visibility = it
      }, Throwable::printStackTrace)

    disposables += viewModel.toastSubject
      .observeOn(AndroidSchedulers.mainThread()).subscribe({
        toast(it)
      }, Throwable::printStackTrace)

    // Only a true result closes the screen; false values are dropped.
    disposables += viewModel.resultSubject
      .filter { it }
      .subscribe({
        finish()
      }, Throwable::printStackTrace)

    disposables += viewModel.couponSubject
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        // Order matters: setting a four-character first part moves focus to the second field and
        // clears it before its own text is set on the next line.
        binding.firstCouponEditTextView.setText(it.first)
        binding.secondCouponEditTextView.setText(it.second)
        binding.thirdCouponEditTextView.setText(it.third)
      }, Throwable::printStackTrace)

    // Gaining focus here also runs the first field's focus listener, which clears it.
    binding.firstCouponEditTextView.requestFocus()
  }

  private fun updateCouponButtonState() {

    // Text is trimmed first, so "ABC " counts as three characters and leaves the button
    // unselected.
    val buttonFlag = binding.firstCouponEditTextView.text.toString().trim().length == 4
        && binding.secondCouponEditTextView.text.toString().trim().length == 4
        && binding.thirdCouponEditTextView.text.toString().trim().length == 4

    binding.couponAddButton.isSelected = buttonFlag
  }
}
