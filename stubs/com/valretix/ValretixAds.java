package com.valretix;

/** Stand-in for the Valretix ad SDK (outside code): only the finish states its listener gets. */
public class ValretixAds {
	public enum FinishState {
		COMPLETED, SKIPPED
	}
}
