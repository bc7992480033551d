// Stand-in for the licence server's client library (not rebuilt): the policy's answer codes.
package com.google.android.vending.licensing;

public interface Policy {
	int NOT_LICENSED = 0x0231;
}
