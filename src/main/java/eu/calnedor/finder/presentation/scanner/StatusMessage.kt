/*
 * Status lines the scanner screen can show; only FoundDevices carries data, the device count from
 * the last scan.
 */
package eu.calnedor.finder.presentation.scanner

sealed class StatusMessage {
    data object PressToStart : StatusMessage()
    data object Scanning : StatusMessage()
    data object NoDevicesFound : StatusMessage()
    data class FoundDevices(val count: Int) : StatusMessage()
    data object WifiNotConnected : StatusMessage()
}
