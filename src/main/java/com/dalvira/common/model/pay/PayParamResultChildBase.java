/*
 * Empty base type; subclasses inherit no fields or methods from it.
 */
package com.dalvira.common.model.pay;

public class PayParamResultChildBase {
}
