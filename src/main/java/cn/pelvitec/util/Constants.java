/*
 * Holds shared string constants: three identifier values and the preference key "first_use".
 */
package cn.pelvitec.util;

public final class Constants {
	public static final String MONGO_ID = "YOUR_MONGO_ID";
	public static final String ADWO_ID = "YOUR_ADWO_ID";
	public static final String PUBLISHER_ID = "YOUR_PUBLISHER_ID";
	public static final String FIRST_USE = "first_use";
	
}
