/*
 * Holds static fields only: fixed channel and request-code constants, plus mutable static values
 * any class can read or overwrite.
 */
package com.talsavo.teenpatti1;

public class Controller {
    public static boolean menuOnOff;
    public static final String CHANNEL_ID = "com.talsavo.teenpatti";
    public static final int REQCODE = 100;
    public static String Payment = "";
    public  static int GETImageFile = 0;
    public static final String CHANNEL_NAME = "Notification";
    public static final String CHANNEL_DESCRIPTION = "www.sample-site.example";
}
