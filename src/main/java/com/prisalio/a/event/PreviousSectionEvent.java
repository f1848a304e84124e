package com.prisalio.a.event;

/**
 * <pre>
 *     desc   : 点击了上一节时
 * </pre>
 */

public class PreviousSectionEvent {
}
