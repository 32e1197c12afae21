// The library classes that the code names under this package.
package nd

typealias a_2 = com.prolificinteractive.materialcalendarview.CalendarDay
