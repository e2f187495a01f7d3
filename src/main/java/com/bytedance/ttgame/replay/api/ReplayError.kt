package com.bytedance.ttgame.replay.api

/**
 * Error codes of a recording; the same codes as UnionReplayCallback's.
 */
enum class ReplayError(private val code: Int) {
    NO_ERROR(0),
    EXIT_OR_OUT_OF_MEMORY(1),
    RECORD_ERROR(2),
    NOT_PREPARE(3),
    USER_REJECT(4),
    ALREADY_RECORDING(5),
    DEVICE_NOT_SUPPORT(6),
    DISK_SPACE_NOT_ENOUGH(7),
    MORE_THAN_ONE_HOURS(8),
    OTHER_ERROR(999);

    fun toCode(): Int = code

    companion object {
        /** An unknown code is OTHER_ERROR. */
        @JvmStatic
        fun fromCode(code: Int): ReplayError = values().firstOrNull { it.code == code } ?: OTHER_ERROR
    }
}
