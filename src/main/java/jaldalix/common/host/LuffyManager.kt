/*
 * Shares one process-wide AtomicBoolean, false at start, that every caller of requestFlag reads
 * and sets.
 */
package jaldalix.common.host

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds Luffy's request flag, which LuffyProvider answers to "request" calls.
 */
class LuffyManager {
    companion object {
        private val requestFlag = AtomicBoolean(false)

        fun requestFlag(): AtomicBoolean = requestFlag
    }
}
