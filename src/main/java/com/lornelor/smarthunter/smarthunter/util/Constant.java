/*
 * Shared integer values VERSION and SUCCESS, both 1, and three final base URL strings.
 */
package com.lornelor.smarthunter.smarthunter.util;

public class Constant {
    public static int VERSION = 1;
    public static int SUCCESS = 1;

    public static final String URL_BASE_API = "https://api.example";
    public static final String URL_BASE2 = "http://site2.example/";
    public static final String URL_BASE = "http://site1.example/";

}
