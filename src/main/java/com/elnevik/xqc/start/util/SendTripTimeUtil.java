/*
 * Offers one static method, httpSendTripTime, whose body performs no work.
 */
package com.elnevik.xqc.start.util;

public class SendTripTimeUtil {

    public static void httpSendTripTime() {
    }

}
