/*
 * Extends BaseViewModel with one initFNBList method whose body is empty.
 */
package com.melterio.quaberex.presentation.fnb.viewModel

import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.TableMenu

class FNBViewModel : BaseViewModel() {

    fun initFNBList(fnbList: List<TableMenu>) {
    }
}
