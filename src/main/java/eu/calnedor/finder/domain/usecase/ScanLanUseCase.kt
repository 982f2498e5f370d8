/*
 * Probes hosts .1 to .254 of a three-octet subnet concurrently and returns, in host order, each
 * address that accepts TCP port 80 within 500 ms; failed connects are dropped.
 */
package eu.calnedor.finder.domain.usecase

import java.net.*
import kotlinx.coroutines.*

class ScanLanUseCase {
    suspend operator fun invoke(subnet: String): List<String> = withContext(Dispatchers.IO) {
        (1..254).map { host ->
            async {
                val address = "$subnet.$host"
                runCatching {
                    Socket().use { it.connect(InetSocketAddress(address, 80), 500) }
                    address
                }.getOrNull()
            }
        }.awaitAll().filterNotNull()
    }
}
