/*
 * Turns an ISO-8601 time string into yyyy-MM-dd HH:mm, in the default time zone.
 */
package com.prisalio.a.util;

import org.joda.time.DateTime;

public class TimeUtil {

  public static String formatDateTime(String createAt){
    DateTime data=new DateTime(createAt);

    return data.toString("yyyy-MM-dd HH:mm");
  }
}
