// Stand-in for the licence server's client library (not rebuilt): the stand-in keeps no responses, so nothing is obfuscated.
package com.google.android.vending.licensing;

public class AESObfuscator {
	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
