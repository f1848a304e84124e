package com.prisalio.a.event;

/**
 * <pre>
 *     desc   : 点击了内容时
 * </pre>
 */

public class BookContentClickEvent {
}
