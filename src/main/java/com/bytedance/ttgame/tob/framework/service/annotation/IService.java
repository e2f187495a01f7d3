package com.bytedance.ttgame.tob.framework.service.annotation;

/**
 * A service API that ServiceManager hands out.
 */
public interface IService {
}
