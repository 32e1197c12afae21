package app.dialog

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The app's bottom sheet dialog, on the app's bottom sheet theme. */
class AppBottomSheetDialog(context: Context) : BottomSheetDialog(context, com.melterio.quaberex.R.style.BottomSheetDialogTheme)
