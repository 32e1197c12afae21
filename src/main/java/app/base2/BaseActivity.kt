package app.base2

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import qiu.niorgai.StatusBarCompat
import io.github.inflationx.viewpump.ViewPumpContextWrapper

open class BaseActivity : AppCompatActivity() {
    /**
     * The wrapped context is passed to super, so resources resolved by this activity go through
     * ViewPumpContextWrapper.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the status bar style is applied again after returning from
        // another screen.
        StatusBarCompat.changeToLightStatusBar(this)
    }
}
