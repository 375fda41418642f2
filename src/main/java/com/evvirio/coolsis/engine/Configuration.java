/*
 * Holds process-wide static settings: the server host, the gateway and logo URLs built from it, a
 * shared date formatter and a code-set lookup table. initializeWithServer must run before any
 * request reads SERVICE_URL or SERVICE_IMAGE_BASE_URL, which are null until then. Calling it again
 * switches hosts, but the date formatter is created only once.
 */
package com.evvirio.coolsis.engine;

import com.evvirio.coolsis.model.CodeSet;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class Configuration {

  public static String SERVER = "demo.portal.example";

  public final static int CONNECTION_TIMEOUT = 5000; // in millis... (5 seconds)
  public final static int PAGINATION_PAGE_SIZE = 3;
  public final static String CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";
  public static SimpleDateFormat DATE_FORMATTER;

  public static String SERVICE_IMAGE_BASE_URL_TEMPLATE = "https://[HOST]/temp/logo";
  public static String SERVICE_IMAGE_BASE_URL;

  public static String SERVICE_URL_TEMPLATE = "https://[HOST]/Gateway.ashx?outputXML=true";
  public static String SERVICE_URL;

  public static Map<String, CodeSet> CODE_SET_MAP = new HashMap<>();

  private static boolean initialized = false;

  public static void initializeObj() {

    if (!initialized) {
      // 12-hour clock with an AM/PM marker, so the hour text alone does not tell morning from
      // evening.
      DATE_FORMATTER = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
      initialized = true;
    }
  }

  public static void initializeWithServer(String server) {

    SERVER = server;
    SERVICE_URL = SERVICE_URL_TEMPLATE.replace("[HOST]", SERVER);
    SERVICE_IMAGE_BASE_URL = SERVICE_IMAGE_BASE_URL_TEMPLATE.replace("[HOST]", SERVER);

    initializeObj();

  }

  public static void setCodeSetMap(Map<String, CodeSet> codeSetMap) {
    // Stores the caller's map itself, so later changes to it are visible here.
    CODE_SET_MAP = codeSetMap;
  }


  public static String codeSet(String setName, String code) {

    // An unknown code returns "-". An unknown setName makes get return null, and the chained
    // getCodes call throws NullPointerException.
    String codeEntry = CODE_SET_MAP.get(setName).getCodes().get(code);
    if (codeEntry == null) {
      return "-";
    }

    return codeEntry;
  }

  public static CodeSet codeSet(String setName) {
    return CODE_SET_MAP.get(setName);
  }

  public static boolean isInitialized() {
    return initialized;
  }
}
