/*
 * Checks whether a mode is the course or the book comment mode from Consts, and whether a channel
 * equals 10.
 */
package com.prisalio.a.util;

public class ModelUtil {



    public static boolean courseModel(int model){
        return model== Consts.COURSE_DETAIL_MODEL;
    }

    public static boolean bookModel(int model){
        return model== Consts.BOOK_DETAIL_MODEL;
    }


    public static boolean alipay(int channel){
        return channel==10;
    }
}
