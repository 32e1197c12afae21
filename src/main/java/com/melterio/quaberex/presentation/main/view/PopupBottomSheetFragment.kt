/*
 * Shows popups as an auto-cycling image pager inside a bottom sheet dialog, logging a view event
 * on each slide change and a click event before opening the tapped popup's link in
 * BannerWebViewActivity. newInstance fills the popups list and the adapter before any view exists.
 * onCreateView then inflates the binding and wires the pager, so the binding is set before
 * setupBanner reads it. The sheet opens fully expanded and closes through the exit button or the
 * opt-out button, which also stores the current time as a preference.
 */
package com.melterio.quaberex.presentation.main.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.adapter.PopupImageAdapter
import app.binding.PopupBottomSheetBinding
import app.quaberex.util.AmpLogger
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.opensooq.pluto.base.PlutoAdapter
import com.opensooq.pluto.listeners.OnItemClickListener
import com.opensooq.pluto.listeners.OnSlideChangeListener
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Popup
import com.melterio.quaberex.presentation.bannerWebView.view.BannerWebViewActivity
import com.melterio.quaberex.presentation.main.viewModel.PopupBottomSheetViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PopupBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binidng: PopupBottomSheetBinding

    /**
     * Index of the slide last reported by the pager, used to look up the popup for the view event.
     */
    private var currentPosition = 0
    val viewModel: PopupBottomSheetViewModel by viewModel()

    /**
     * Slide-change logging reads names and ids from this list by pager position, so it must stay
     * in the same order as the adapter's items.
     */
    private var popups: MutableList<Popup> = mutableListOf()
    /**
     * The adapter starts empty and is filled by updatePopups. A tap logs the click to the view
     * model and to analytics, then opens the link; a null item gives an empty name and link and id
     * 0.
     */
    private var adapter: PopupImageAdapter =
        PopupImageAdapter(mutableListOf(), object : OnItemClickListener<Popup> {
            override fun onItemClicked(data: Popup?, position: Int) {
                val imageName = data?.name ?: ""
                val imageId = data?.id ?: 0
                viewModel.logBannerClickEvent(
                    "main_click_popup",
                    "popup",
                    imageName,
                    imageId
                )
                // Analytics and navigation need a host activity, so both are skipped when the
                // fragment is detached.
                activity?.let {
                    AnalyticsTracker.logEvent(
                        it,
                        "main_click_popup",
                        "name" to imageName
                    )
                    BannerWebViewActivity.startActivity(it, imageName, data?.link ?: "")
                }
            }
        })

    /**
     * Replaces the stored list, inserts each popup into the adapter at its own index, then
     * refreshes the whole adapter; newInstance calls it before the view is created.
     */
    private fun updatePopups(newPopups: List<Popup>) {
        popups.clear()
        popups.addAll(newPopups)
        popups.forEachIndexed { index, popup ->
            adapter.add(index, popup)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Requires binidng to be inflated already; an empty list dismisses the sheet.
     */
    private fun setupBanner() {
        if (popups.isEmpty()) {
            dismiss()
        }
        binidng.bannerPager.run {
            create(this@PopupBottomSheetFragment.adapter, lifecycle = lifecycle)
            // Slides advance every 3000 ms.
            setDuration(3000L)
            startAutoCycle(3000L, true)
            setCustomIndicator(binidng.indicator)
            setOnSlideChangeListener(object : OnSlideChangeListener {
                override fun onSlideChange(adapter: PlutoAdapter<*, *>, position: Int) {
                    this@PopupBottomSheetFragment.currentPosition = position
                    // getOrNull keeps an out-of-range position from throwing; the event then
                    // carries an empty name and id 0.
                    val popup = popups.getOrNull(currentPosition)
                    viewModel.logBannerViewEvent(
                        "main_view_popup",
                        "popup",
                        popup?.name ?: "",
                        popup?.id ?: 0
                    )
                    activity?.let {
                        AmpLogger.logAmp(
                            it, "main_view_popup", "popup", popup?.name ?: ""
                        )
                    }
                }
            })
        }
        binidng.doNotShowPopupButton.setOnClickListener {
            // Remember when the user opted out so the popup can be suppressed later
            activity?.let {
                // Stores the opt-out moment in epoch milliseconds under
                // PREF_NO_SHOW_POPUP_TIME_STAMP.
                PreferenceHelper.setPreferenceLong(
                    it, IntentExtras.PREF_NO_SHOW_POPUP_TIME_STAMP, System.currentTimeMillis()
                )
            }

            dismiss()
        }
        binidng.exitButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * This style is also handed to the BottomSheetDialog in onCreateDialog through the theme
     * property.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Open the sheet fully expanded, skipping the collapsed state
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            // The sheet container is looked up once the dialog is shown; if it is not found, the
            // behavior keeps its defaults.
            val bottomSheetInternal =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheetInternal?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
                // skipCollapsed makes a downward drag hide the sheet instead of stopping at the
                // collapsed height, and isHideable permits that hide.
                BottomSheetBehavior.from(it).skipCollapsed = true
                BottomSheetBehavior.from(it).isHideable = true
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binidng = PopupBottomSheetBinding.inflate(inflater)
        setupBanner()
        return binidng.root
    }

    companion object {
        /**
         * This is the only way popups reach the fragment; without a non-empty list the sheet
         * dismisses itself on view creation.
         */
        fun newInstance(popupList: List<Popup>): PopupBottomSheetFragment {
            val fragment = PopupBottomSheetFragment()
            fragment.updatePopups(popupList)
            return fragment
        }
    }
}
