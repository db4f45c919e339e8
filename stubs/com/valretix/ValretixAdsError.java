package com.valretix;

/** Stand-in for the Valretix ad SDK's error (outside code). */
public enum ValretixAdsError {
	NO_FILL, NETWORK_ERROR
}
