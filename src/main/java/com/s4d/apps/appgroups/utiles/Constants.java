/*
 * Shared constants: an app version string, a preferences name, an argument key, and two section
 * strings.
 */
package com.s4d.apps.appgroups.utiles;

public class Constants {

    public static final Integer EMPTY_VIEW = 10;	
    public static final String versionApp = "1.0";	
	public static final String nombrePreferencias = "configuracionAppGroups";
	
	public static final String ARG_POSITION = "position";
	
	public static final String SEC_TOP5 = "top5";
	public static final String SEC_TOP10 = "top10";
	


}
