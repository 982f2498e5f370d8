/*
 * Keeps the scanner screen's state in one StateFlow that the UI observes, and changes it only by
 * copying it inside update. Creating the object checks wifi, fills in the subnet and validates it.
 * Subnet edits are filtered, then validated again. Starting a scan checks wifi again, clears the
 * device list and runs the LAN scan in viewModelScope. The scan then writes the devices and a
 * status message back into the same state.
 */
package eu.calnedor.finder.presentation.scanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eu.calnedor.finder.domain.usecase.CheckWifiConnectionUseCase
import eu.calnedor.finder.domain.usecase.GetWifiSubnetUseCase
import eu.calnedor.finder.domain.usecase.ScanLanUseCase
import eu.calnedor.finder.domain.usecase.ValidateSubnetUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ScannerViewModel(
    private val checkWifiConnectionUseCase: CheckWifiConnectionUseCase,
    private val getWifiSubnetUseCase: GetWifiSubnetUseCase,
    private val scanLanUseCase: ScanLanUseCase,
    private val validateSubnetUseCase: ValidateSubnetUseCase
) : ViewModel() {

    /**
     * Each method replaces this value through update with a copied ScannerUiState, so a change is
     * applied as a whole.
     */
    private val _uiState = MutableStateFlow(
        ScannerUiState()
    )
    val uiState: StateFlow<ScannerUiState> = _uiState.asStateFlow()

    init {
        // Runs during construction, so by the time anything can collect uiState, it already holds
        // the wifi flag, the subnet and its validity.
        checkWifiStatus()
    }

    fun checkWifiStatus() {
        val isConnected = checkWifiConnectionUseCase()

        _uiState.update { 
            // When wifi is down, or the subnet lookup returns null, the subnet already in state is
            // kept, so a user-typed value survives a recheck.
            val subnet =
                if (isConnected) (getWifiSubnetUseCase() ?: it.subnet) else it.subnet
            it.copy(
                isWifiConnected = isConnected,
                subnet = subnet
            )
        }
        // Validity is recomputed because the subnet may have just changed, and updateSubnet is not
        // called on this path.
        validateCurrentSubnet()
    }

    fun updateSubnet(newSubnet: String) {
        // Input containing anything but digits and dots is dropped and state stays unchanged; so
        // is input with more than two dots, such as 192.168.1.0.
        if (!newSubnet.all { char -> char.isDigit() || char == '.' }) return
        if (newSubnet.count { char -> char == '.' } > 2) return

        _uiState.update {
            it.copy(
                subnet = newSubnet,
                isSubnetValid = validateSubnetUseCase(newSubnet)
            )
        }
    }

    private fun validateCurrentSubnet() {
        _uiState.update {
            it.copy(isSubnetValid = validateSubnetUseCase(it.subnet))
        }
    }

    fun startScan() {
        val currentState = _uiState.value
        // Returns early while state shows a scan already running.
        if (currentState.isScanning) return

        // Re-check wifi before scanning
        if (!checkWifiConnectionUseCase()) {
             _uiState.update {
                it.copy(
                    isWifiConnected = false,
                    statusMessage = StatusMessage.WifiNotConnected
                )
             }
             return
        }

        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isScanning = true,
                    devices = emptyList(),
                    statusMessage = StatusMessage.Scanning
                )
            }

            // Read after the update above, so the scan uses the subnet current at launch rather
            // than the earlier currentState snapshot.
            val currentSubnet = _uiState.value.subnet
            val foundDevices = scanLanUseCase(currentSubnet)

            // For example, three results give FoundDevices(3), and an empty list gives
            // NoDevicesFound.
            _uiState.update {
                it.copy(
                    isScanning = false,
                    devices = foundDevices,
                    statusMessage = if (foundDevices.isEmpty()) StatusMessage.NoDevicesFound 
                                     else StatusMessage.FoundDevices(foundDevices.size)
                )
            }
        }
    }

    fun showHelpDialog() {
        _uiState.update { it.copy(showHelpDialog = true) }
    }

    fun hideHelpDialog() {
        _uiState.update { it.copy(showHelpDialog = false) }
    }
}
