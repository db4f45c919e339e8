/*
 * Called when the player confirms leaving the game; QdSdkBase.onExit calls it from its positive
 * button.
 */
package com.vellalia.callback;

public interface LcaoExitCallback {
	void Exit();
}
