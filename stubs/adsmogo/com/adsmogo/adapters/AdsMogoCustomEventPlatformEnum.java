/*
 * Stand-in for the AdsMogo SDK's enum of custom ad platforms. The app names only the first one.
 */
package com.adsmogo.adapters;

public enum AdsMogoCustomEventPlatformEnum {
	AdsMogoCustomEventPlatform_1
}
