// The library classes that the code names under this package.
package app.dialog

typealias AppBottomSheetDialog = com.google.android.material.bottomsheet.BottomSheetDialog
