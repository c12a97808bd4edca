/*
 * Empty class with no fields or methods; only its type matters.
 */
package com.garrilix.common.bean.cddr;

public class EventTipsFinish {
}
