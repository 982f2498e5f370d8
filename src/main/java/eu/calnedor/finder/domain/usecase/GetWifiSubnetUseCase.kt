package eu.calnedor.finder.domain.usecase

import android.content.Context
import android.net.wifi.WifiManager

class GetWifiSubnetUseCase(private val context: Context) {
    // The address holds the first octet in its lowest byte.
    operator fun invoke(): String? {
        val ip = context.getSystemService(WifiManager::class.java)!!.connectionInfo.ipAddress
        // An address of 0 means no Wi-Fi address, so there is no subnet.
        if (ip == 0) return null
        // The three lowest bytes in order: 0x0900007F gives "127.0.0".
        return (0..2).joinToString(".") { (ip shr it * 8 and 0xff).toString() }
    }
}
