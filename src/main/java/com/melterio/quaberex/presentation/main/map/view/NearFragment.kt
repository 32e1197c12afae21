package com.melterio.quaberex.presentation.main.map.view

import app.quaberex.util.AppUtils
import com.naver.maps.map.overlay.Marker
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.collections.getOrNull
import kotlin.jvm.internal.Ref
import io.reactivex.functions.Function8 as m_2

class NearFragment {
	// Waits for the markers to be placed, then selects the driving range's marker on the main thread
	private suspend fun DrivingRangeDelay(c: Ref.IntRef, fragment: NearFragment, s: String) {
		delay(2000)
		CoroutineScope(Dispatchers.Main).launch {
			// The index is written into c so the caller's shared reference sees it.
			c.element = fragment.viewModel.getIndexByDrivingRangeId(s)
			// getOrNull skips selection when the index is negative or past the last marker.
			fragment.markers.getOrNull(c.element)?.let { marker ->
				fragment.showLessonMarker(c.element, marker)
			}
		}
	}
	// Waits for the markers to be placed, then selects the instructor's marker on the main thread
	private suspend fun ShopMarkerDelay(c: Ref.IntRef, fragment: NearFragment, i: Int) {
		delay(2000)
		CoroutineScope(Dispatchers.Main).launch {
			c.element = fragment.viewModel.getIndexByInstructorId(i)
			fragment.markers.getOrNull(c.element)?.let { marker ->
				fragment.showLessonMarker(c.element, marker)
			}
		}
	}

	private fun MarkerRefresh(fragment: NearFragment, c: Ref.IntRef, marker: Marker) {
		// Uses whatever index was last stored in c.
		fragment.onShopMarkerSelected(c.element, marker)
	}

	object InstructorFilter2 : (Triple<Boolean, String, NearViewModel.ViewType>) -> Boolean {
		override fun invoke(it: Triple<Boolean, String, NearViewModel.ViewType>) =
			it.run { (first != false || second != "all") && third == NearViewModel.ViewType.VIEW_TYPE_INSTRUCTOR }
	}

	class ShopFilterCombiner : m_2<Any, Any, Any, Any, Any, Any, Any, Any, Any> {
		override fun apply(
			t1: Any,
			t2: Any,
			t3: Any,
			t4: Any,
			t5: Any,
			t6: Any,
			t7: Any,
			t8: Any
		): Any {
			// Arguments must arrive in this order (types, categories, view type, then five flags);
			// a different order makes these casts throw ClassCastException.
			val shopTypeList = t1 as List<*>
			val shopCategoryList = t2 as List<*>
			val viewType = t3 as NearViewModel.ViewType
			val discounted = t4 as Boolean
			val new = t5 as Boolean
			val reserved = t6 as Boolean
			val recommended = t7 as Boolean
			val commission = t8 as Boolean
			// The filter counts as active when not every shop type is chosen, any category is
			// picked, or any flag is on, and only in shop view. Example: all types, no categories,
			// all flags false gives false.
			return (
					(
							shopTypeList.size != AppUtils.shopTypeList.size ||
									shopCategoryList.isNotEmpty() ||
									discounted ||
									new ||
									reserved ||
									recommended ||
									commission
							) &&
							viewType == NearViewModel.ViewType.VIEW_TYPE_SHOP
					)
		}
	}

	object NoOpBooleanConsumer : (Boolean?) -> Unit {
		override fun invoke(b: Boolean?) { }
	}

	object StackTraceLogger : (Throwable) -> Unit {
		override fun invoke(p0: Throwable) {
			// Prints only; the error is not rethrown.
			p0.printStackTrace()
		}
	}

	object StackTraceLogger2 : (Throwable) -> Unit {
		override fun invoke(p0: Throwable) {
			p0.printStackTrace()
		}
	}

	object StackTraceLogger3 : (Throwable) -> Unit {
		override fun invoke(p0: Throwable) {
			p0.printStackTrace()
		}
	}

	object StackTraceLogger4 : (Throwable) -> Unit {
		override fun invoke(p0: Throwable) {
			p0.printStackTrace()
		}
	}

	object StackTraceLogger5 : (Throwable) -> Unit {
		override fun invoke(p0: Throwable) {
			p0.printStackTrace()
		}
	}

	object StackTraceLogger6 : (Throwable) -> Unit {
		override fun invoke(p0: Throwable) {
			p0.printStackTrace()
		}
	}

	object StackTraceLogger7 : (Throwable) -> Unit {
		override fun invoke(p0: Throwable) {
			p0.printStackTrace()
		}
	}

	object StackTraceLogger8 : (Throwable) -> Unit {
		override fun invoke(p0: Throwable) {
			p0.printStackTrace()
		}
	}

	object StackTraceLogger9 : (Throwable) -> Unit {
		override fun invoke(p0: Throwable) {
			p0.printStackTrace()
		}
	}

	object StackTraceLogger10 : (Throwable) -> Unit {
		override fun invoke(p0: Throwable) {
			p0.printStackTrace()
		}
	}
}
