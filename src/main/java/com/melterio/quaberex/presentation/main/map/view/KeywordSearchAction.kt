/*
 * Sends a search request to the map fragment's view model by checking, in order, the keyword, the
 * fallback keyword, a positive filter index and the current view type; only the first match runs.
 * Every branch passes the same three intent extras. The search type and selected keyword become
 * empty strings when the intent or extra is missing, while the search keyword may stay null. Only
 * the first three branches also close the fragment's lists and select an item.
 */
package com.melterio.quaberex.presentation.main.map.view

import android.content.Intent
import android.util.Log
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.data.entity.InstructorFilter
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel

class KeywordSearchAction(keyword: String?, fragment: NearFragment, intent: Intent?, fallbackKeyword: String?, filterIndex: Int) {
    private val fragment = fragment
    private val intent = intent
    private val keyword = keyword
    operator fun invoke() {
        // A non-empty keyword wins even when fallbackKeyword or filterIndex is also set; the
        // intent extras drive the instructor search, and the keyword itself goes to
        // selectDrivingRange.
        if (!keyword.isNullOrEmpty()) {
            fragment.viewModel.onInstructorKeyWordSearched(
                intent?.getStringExtra(
                    IntentExtras.EDATA_SEARCH_TYPE) ?: "",
                intent?.getStringExtra(IntentExtras.EDATA_SELECTED_KEYWORD) ?: "",
                intent?.getStringExtra(IntentExtras.EDATA_SEARCH_KEYWORD)
            )
            fragment.closeAllList()
            Log.d("INSTRUCTOR_DEBUG","연습장 아이디 있음" )
            fragment.selectDrivingRange(keyword)

        } else if (!fallbackKeyword.isNullOrEmpty()) {
            fragment.viewModel.onKeyWordSearched(
                intent?.getStringExtra(
                    IntentExtras.EDATA_SEARCH_TYPE) ?: "",
                intent?.getStringExtra(IntentExtras.EDATA_SELECTED_KEYWORD) ?: "",
                intent?.getStringExtra(IntentExtras.EDATA_SEARCH_KEYWORD)
            )
            fragment.closeAllList()
            Log.d("INSTRUCTOR_DEBUG","샵 아이디있음" )
            fragment.selectShop(fallbackKeyword)

        } else if (filterIndex > 0) {
            fragment.viewModel.onInstructorKeyWordSearched(
                intent?.getStringExtra(
                    IntentExtras.EDATA_SEARCH_TYPE) ?: "",
                intent?.getStringExtra(IntentExtras.EDATA_SELECTED_KEYWORD) ?: "",
                intent?.getStringExtra(IntentExtras.EDATA_SEARCH_KEYWORD)
            )
            fragment.closeAllList()
            // The instructor filter is set to its default before switchToInstructorViewAndSelect is
            // called with the index.
            fragment.viewModel.onInstructorFilterSelected(InstructorFilter.default())
            fragment.switchToInstructorViewAndSelect(filterIndex)

        } else if (fragment.viewModel.viewTypeLiveData.value == NearViewModel.ViewType.VIEW_TYPE_SHOP) {
            Log.d("INSTRUCTOR_DEBUG","샵 아이디없음 샵타입" )
            fragment.viewModel.onKeyWordSearched(
                intent?.getStringExtra(
                    IntentExtras.EDATA_SEARCH_TYPE) ?: "",
                intent?.getStringExtra(IntentExtras.EDATA_SELECTED_KEYWORD) ?: "",
                intent?.getStringExtra(IntentExtras.EDATA_SEARCH_KEYWORD)
            )
        } else {
         Log.d("INSTRUCTOR_DEBUG","레슨프로 아이디없음 레슨프로타입" )
            fragment.viewModel.onInstructorKeyWordSearched(
                intent?.getStringExtra(
                    IntentExtras.EDATA_SEARCH_TYPE) ?: "",
                intent?.getStringExtra(IntentExtras.EDATA_SELECTED_KEYWORD) ?: "",
                intent?.getStringExtra(IntentExtras.EDATA_SEARCH_KEYWORD)
            )
        }
    }
    private val fallbackKeyword=fallbackKeyword
    private val filterIndex=filterIndex
}
