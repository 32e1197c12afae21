/*
 * Robolectric tests that check the layout resources against the code that uses them. The first
 * test finds the compiled binding classes by reflection and calls each one's static inflate. It
 * collects every failure into one assertion, so a single run lists all broken layouts. The second
 * test checks that each facility and service-option enum's drawable id resolves.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.quaberex.util.FacilityType
import app.quaberex.util.ShopFacilityType
import app.quaberex.util.ServiceOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.InvocationTargetException

/** Every binding class in the build inflates its layout and finds each view it binds. */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        // An activity that has gone through setup supplies a themed inflater, so the theme
        // attributes the layouts use resolve.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = activity.layoutInflater
        // The folders are relative to the working directory. Nested and synthetic classes have '$'
        // in their file names and are skipped.
        val names = listOf("app/binding", "ui/binding", "app/app/binding").flatMap { dir ->
            File("target/classes", dir).listFiles().orEmpty()
                .filter { it.name.endsWith(".class") && '$' !in it.name }
                .map { dir.replace('/', '.') + "." + it.name.removeSuffix(".class") }
        }.filter { ViewBinding::class.java.isAssignableFrom(Class.forName(it)) }
        // Without this guard, a scan that found nothing, for example with no target/classes
        // folder, would let the final assertion pass with nothing checked.
        assertTrue("no binding classes found", names.size > 100)
        val failures = names.mapNotNull { name ->
            val binding = Class.forName(name)
            try {
                // A binding whose root is a merge tag has only inflate(inflater, parent), which
                // attaches to the parent. The others take the three-argument form with
                // attachToParent false.
                val three = binding.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                if (three != null) {
                    three.invoke(null, inflater, FrameLayout(activity), false)
                } else {
                    binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(activity))
                }
                null
            } catch (e: InvocationTargetException) {
                "$name: ${e.cause}"
            }
        }
        // Comparing with an empty string puts every failing binding and its cause into the
        // assertion message.
        assertEquals("", failures.joinToString("\n"))
    }

    /** The facility icons that the code names by number are drawables of the app. */
    @Test
    fun facilityIconsNamedByNumberExist() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val ids = FacilityType.values().map { it.imageResourceId } + ShopFacilityType.values().map { it.imageResourceId } +
            ServiceOption.values().map { it.imageResourceId }
        // getDrawable throws Resources.NotFoundException on an unknown id, so a bad id fails at
        // that call.
        ids.forEach { assertNotNull(activity.getDrawable(it)) }
    }
}
