package com.prisalio.a.event;

/**
 * <pre>
 *     desc   : 点击了下一节时
 * </pre>
 */

public class NextSectionEvent {
}
