/*
 * Holds one snapshot of the scanner screen; the defaults describe no Wi-Fi, an empty subnet and no
 * scan.
 */
package eu.calnedor.finder.presentation.scanner

data class ScannerUiState(
    val isWifiConnected: Boolean = false,
    val subnet: String = "",
    val isSubnetValid: Boolean = false,
    val isScanning: Boolean = false,
    val devices: List<String> = emptyList(),
    val statusMessage: StatusMessage = StatusMessage.PressToStart,
    val showHelpDialog: Boolean = false
)
