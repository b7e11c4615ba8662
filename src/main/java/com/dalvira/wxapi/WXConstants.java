/*
 * Holds the WeChat app and merchant identifiers this package's SDK calls use.
 */
package com.dalvira.wxapi;

public class WXConstants {
	 
	    public static final String APP_ID = "YOUR_WX_APP_ID"; 
	    public static final String MCH_ID = "YOUR_WX_MCH_ID";  
 
}
