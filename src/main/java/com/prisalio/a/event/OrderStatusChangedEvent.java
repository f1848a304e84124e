package com.prisalio.a.event;

/**
 * <pre>
 *     desc   : 订单状态改变时
 * </pre>
 */

public class OrderStatusChangedEvent {
}
