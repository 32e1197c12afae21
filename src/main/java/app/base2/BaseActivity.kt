package app.base2

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import qiu.niorgai.StatusBarCompat as StatusBarUtil
import io.github.inflationx.viewpump.ViewPumpContextWrapper as LocaleContextWrapper

open class BaseActivity : AppCompatActivity() {
    /**
     * The wrapped context is passed to super, so resources resolved by this activity go through
     * LocaleContextWrapper.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the status bar style is applied again after returning from
        // another screen.
        StatusBarUtil.changeToLightStatusBar(this)
    }
}
