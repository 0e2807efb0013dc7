/*
 * Stand-in for ShareSDK's PlatformDb, the signed-in user of a platform. Signing in to a share
 * platform is a service that is not rebuilt: the user is a stand-in named after the platform, male,
 * with no picture.
 */
package cn.sharesdk.framework;

public class PlatformDb {
	private final String platformName;

	PlatformDb(String platformName) {
		this.platformName = platformName;
	}

	public String getUserName() {
		return platformName;
	}

	public String getUserGender() {
		return "m";
	}

	public String getUserIcon() {
		return "";
	}
}
