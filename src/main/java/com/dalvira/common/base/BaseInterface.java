/*
 * Single-method callback contract through which other code hands an implementer an arbitrary
 * object.
 */
package com.dalvira.common.base;

/**
 * 与其它类自己定义的接口
 */
public interface BaseInterface {

    public void onCall(Object o);   // 回调方法
}
