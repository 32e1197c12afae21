// The library classes that the code names under this package.
package r4

typealias c_2 = com.github.mikephil.charting.data.BarEntry
typealias l_2 = com.github.mikephil.charting.data.Entry
