/*
 * Empty marker interface with no methods; implementing it adds no behavior.
 */
package com.bytedance.grecorder.core.pipeline;

public interface RecorderComponent {
}
