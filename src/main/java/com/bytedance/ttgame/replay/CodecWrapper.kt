/*
 * Wraps one MediaCodec encoder or decoder so that it is created, given an asynchronous callback
 * and configured in a single factory call, then started and torn down through the wrapper. The
 * three factories differ only in where the mime type comes from and whether the codec is
 * configured with the encode flag. A factory must run before any other method, since they all use
 * the lateinit coder. CodecCallback supplies empty handlers so subclasses override only the events
 * they need.
 */
package com.bytedance.ttgame.replay

import android.media.MediaCodec
import android.media.MediaFormat
import android.view.Surface
import java.io.IOException

class CodecWrapper {

    companion object {
        const val TAG = "CodecContext"

        // The name parameter is not used; the mime type is taken from the format.
        @Throws(IOException::class)
        fun createEncoderFromFormat(
            name: String, format: MediaFormat, callback: MediaCodec.Callback
        ): CodecWrapper {
            val wrapper = CodecWrapper()
            // The !! throws NullPointerException when the format carries no KEY_MIME entry, before
            // any codec is created.
            val mimeType = format.getString(MediaFormat.KEY_MIME)!!

            // The callback is set before configure, as MediaCodec requires for asynchronous mode;
            // buffers then arrive through the callback instead of polling.
            val coder = MediaCodec.createEncoderByType(mimeType).also { c ->
                c.setCallback(callback)
                c.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            }
            wrapper.coder = coder

            return wrapper
        }

        @Throws(IOException::class)
        fun createEncoder(
            mimeType: String, format: MediaFormat, callback: MediaCodec.Callback
        ): CodecWrapper {
            val wrapper = CodecWrapper()

            val coder = MediaCodec.createEncoderByType(mimeType).also { c ->
                c.setCallback(callback)
                c.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            }
            wrapper.coder = coder

            return wrapper
        }

        @Throws(IOException::class)
        fun createDecoder(
            mimeType: String, format: MediaFormat, callback: MediaCodec.Callback
        ): CodecWrapper {
            val wrapper = CodecWrapper()

            val coder = MediaCodec.createDecoderByType(mimeType).also { c ->
                c.setCallback(callback)
                // Flag 0 configures a decoder, and the null surface means decoded frames come back
                // in output buffers.
                c.configure(format, null, null, 0)
            }
            wrapper.coder = coder

            return wrapper
        }
    }

    /**
     * Set only by the factories; touching it on a wrapper built another way throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coder: MediaCodec

    fun getInputSurface(): Surface {
        // MediaCodec allows this only after configure and before start, so call it between the
        // factory and start.
        return coder.createInputSurface()
    }

    fun start() {
        coder.start()
    }

    /**
     * Release follows stop; afterwards the codec cannot be started again, so a new wrapper is
     * needed.
     */
    fun stopAndRelease() {
        coder.stop()
        coder.release()
    }

    internal abstract class CodecCallback : MediaCodec.Callback() {
        override fun onOutputBufferAvailable(
            codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo
        ) {
        }

        override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {}
        override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {}
        override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {}
    }
}
