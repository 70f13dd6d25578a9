package com.evdenor.mounting.entity;

/**
 * Version record read by parseUpdateJson: the version code and the address of the package, both
 * kept as text.
 */
public class UpdateObj {

	private String versionCode;
	private String appPath;
	
	/**
	 * The code is kept as text, so in a string comparison "10" sorts before "9".
	 */
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	public void setAppPath(String appPath) {
		this.appPath = appPath;
	}
}
