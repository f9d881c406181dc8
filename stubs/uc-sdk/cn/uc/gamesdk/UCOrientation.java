/* Stand-in for the UC game SDK (sign-in and billing, not served by any registry): see UCGameSDK. */
package cn.uc.gamesdk;

public enum UCOrientation {
	LANDSCAPE
}
