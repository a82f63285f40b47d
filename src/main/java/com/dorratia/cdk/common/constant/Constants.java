/*
 * Holds one static string key that is not final, so any code may reassign it.
 */
package com.dorratia.cdk.common.constant;

public class Constants {
    public static String OAID_PARM="oaid_parm";

}
