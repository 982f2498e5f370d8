/*
 * Drives MainActivity under Robolectric by finding views through their visible text. A shadow
 * WifiManager supplies the device address. Every lookup and click idles the main looper first, so
 * the state collector has already redrawn. Scans use real sockets, so the find test listens on
 * loopback addresses.
 */
package eu.calnedor.finder

import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.*
import java.net.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    // setup() runs create, start and resume, so the views and the collector exist before each
    // test.
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun setWifi(address: String) {
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setInetAddress(InetAddress.getByName(address))
        shadowOf(activity.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Returns null when no view or more than one view carries the text.
    private fun view(text: String) = ArrayList<View>().also {
        idle()
        activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT)
    }.singleOrNull() as TextView?

    private fun click(text: String) = view(text)!!.performClick().also { idle() }

    private fun connect(): EditText {
        setWifi("127.0.0.9")
        click("Refresh")
        return view("127.0.0") as EditText
    }

    @Test
    fun refreshFillsSubnetOnceWifiIsUp() {
        assertNotNull(view("Wi-Fi is not connected"))
        connect()
        assertNull(view("Wi-Fi is not connected"))
    }

    @Test
    fun subnetEditsAreFilteredAndGateFind() {
        val field = connect()
        for (edit in listOf("127.0.0a", "127.0.0.1", "", "300.1.1")) {
            field.setText(edit)
            // The edits starting with 127 are malformed and are expected to be refused, which
            // restores 127.0.0 and keeps Find enabled. An empty text and "300.1.1" are kept but
            // disable Find.
            val refused = edit.startsWith("127")
            assertEquals(if (refused) "127.0.0" else edit, "${field.text}")
            assertEquals(refused, view("Find device")!!.isEnabled)
        }
    }

    private fun scan(status: TextView): String {
        click("Find device")
        // The scan runs on IO threads, so this polls up to 100 times 50 ms while the status still
        // reads Scanning.
        repeat(100) { if (status.text.startsWith("Scanning")) Thread.sleep(50).also { idle() } }
        return "${status.text}"
    }

    @Test
    fun findListsDevicesAnsweringOnPort80() {
        val field = connect()
        val status = view("Press to start")!!
        // Listeners on .7 and .42 are the two hosts the scan should report.
        val servers = listOf("127.0.0.7", "127.0.0.42").map { ServerSocket(80, 1, InetAddress.getByName(it)) }
        assertEquals("Found 2 devices\n127.0.0.7\n127.0.0.42", scan(status))
        servers.forEach { it.close() }
        field.setText("127.0.1")
        assertEquals("No devices found", scan(status))
        setWifi("0.0.0.0")
        click("Find device")
        assertEquals("Wi-Fi is not connected", status.text)
    }

    @Test
    fun helpDialogOpensAndClosesAgain() {
        click("Help")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Help", shadowOf(dialog).title)
        // Dismissing has to reset the dialog field; otherwise the second Help click would show
        // nothing new.
        dialog.dismiss()
        click("Help")
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().let { it !== dialog && it.isShowing })
    }
}
