/*
 * Builds one vertical screen whose buttons and subnet field pass user actions to a
 * ScannerViewModel and redraws it from the model's uiState flow. The model gets the four use
 * cases, with this activity as the Context for the Wi-Fi ones. Each edit goes to updateSubnet. A
 * coroutine on the main scope collects every state and sets the field, the Find button's enabled
 * flag, the status text and the help dialog until onDestroy cancels the scope.
 */
package eu.calnedor.finder

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.text.*
import android.widget.*
import eu.calnedor.finder.domain.usecase.*
import eu.calnedor.finder.presentation.scanner.*
import kotlinx.coroutines.*

class MainActivity : Activity() {
    // MainScope dispatches on the main thread, so the collector below can write to views directly.
    private val scope = MainScope()
    // Non-null while the help dialog is showing, so later states that still have showHelpDialog
    // set do not open a second one.
    private var helpDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ScannerViewModel(
            CheckWifiConnectionUseCase(this),
            GetWifiSubnetUseCase(this),
            ScanLanUseCase(),
            ValidateSubnetUseCase()
        )
        val subnetField = EditText(this)
        val findButton = button(R.string.find_device) { viewModel.startScan() }
        val statusText = TextView(this)
        subnetField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                viewModel.updateSubnet(s.toString())
                // A refused edit leaves the state as it was: put its subnet back.
                val subnet = viewModel.uiState.value.subnet
                if (s.toString() != subnet) s.replace(0, s.length, subnet)
            }
        })
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(button(R.string.refresh) { viewModel.checkWifiStatus() })
            addView(subnetField)
            addView(findButton)
            addView(statusText)
            addView(button(R.string.help_title) { viewModel.showHelpDialog() })
        })
        scope.launch {
            viewModel.uiState.collect { state ->
                if (subnetField.text.toString() != state.subnet) subnetField.setText(state.subnet)
                // Find needs Wi-Fi, a valid subnet and no scan running, so a subnet of "300.1.1"
                // leaves it disabled.
                findButton.isEnabled = state.isWifiConnected && state.isSubnetValid && !state.isScanning
                // Without Wi-Fi, the not-connected message replaces whatever message the state
                // holds.
                val message = if (state.isWifiConnected) state.statusMessage else StatusMessage.WifiNotConnected
                val status = when (message) {
                    StatusMessage.PressToStart -> getString(R.string.press_to_start)
                    StatusMessage.Scanning -> getString(R.string.scanning)
                    StatusMessage.NoDevicesFound -> getString(R.string.no_devices_found)
                    is StatusMessage.FoundDevices -> getString(R.string.found_devices, message.count)
                    StatusMessage.WifiNotConnected -> getString(R.string.wifi_not_connected)
                }
                // The status goes on the first line, followed by one found address per line.
                statusText.text = (listOf(status) + state.devices).joinToString("\n")
                // On dismiss, the field is cleared before the view model is told, so a later help
                // request builds a new dialog.
                if (state.showHelpDialog && helpDialog == null) {
                    helpDialog = AlertDialog.Builder(this@MainActivity)
                        .setTitle(R.string.help_title)
                        .setMessage(R.string.help_text)
                        .setPositiveButton(R.string.help_ok, null)
                        .setOnDismissListener { helpDialog = null; viewModel.hideHelpDialog() }
                        .show()
                }
            }
        }
    }

    private fun button(text: Int, onClick: () -> Unit) =
        Button(this).apply { setText(text); setOnClickListener { onClick() } }

    override fun onDestroy() {
        // Cancelling before super stops the collector before the activity is torn down.
        scope.cancel()
        super.onDestroy()
    }
}
