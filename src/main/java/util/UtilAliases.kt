package util

import app.quaberex.util.AppUtils
import app.quaberex.util.AppUtils2
import app.quaberex.util.ClickThrottle

// The screens' names under util for helpers that stand in app.quaberex.util.
typealias AddressUtils = AppUtils
typealias DateUtils = AppUtils
typealias DisplayUtils = AppUtils
typealias FontUtils = AppUtils
typealias SwingAnalysisUtils = AppUtils
typealias TimeUtils = AppUtils
typealias WorkingHourUtil = AppUtils
typealias NetworkUtils = AppUtils2
typealias RxUtil = ClickThrottle
typealias LiveDataObservable = ClickThrottle
