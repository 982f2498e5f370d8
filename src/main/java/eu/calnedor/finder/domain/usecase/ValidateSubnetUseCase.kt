/*
 * Accepts exactly three dot-separated parts of one to three digits, each at most 255.
 */
package eu.calnedor.finder.domain.usecase

class ValidateSubnetUseCase {
    operator fun invoke(subnet: String): Boolean {
        val parts = subnet.split(".")
        return parts.size == 3 && parts.all { it.length in 1..3 && it.all(Char::isDigit) && it.toInt() <= 255 }
    }
}
