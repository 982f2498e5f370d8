/*
 * Treats Wi-Fi as connected exactly when WifiManager's current connection info reports a nonzero
 * address.
 */
package eu.calnedor.finder.domain.usecase

import android.content.Context
import android.net.wifi.WifiManager

class CheckWifiConnectionUseCase(private val context: Context) {
    operator fun invoke(): Boolean =
        context.getSystemService(WifiManager::class.java)!!.connectionInfo.ipAddress != 0
}
