// Stand-in for Mojang's InputConstants (host class, served by no reachable registry): the keyboard device, with the keys held down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class InputConstants {
	private static final Set<Integer> KEYS_DOWN = new HashSet<>();

	public static boolean isKeyDown(long window, int key) {
		return KEYS_DOWN.contains(key);
	}

	// What the keyboard reports when a key goes down or up
	public static void setKeyDown(int key, boolean down) {
		if (down)
			KEYS_DOWN.add(key);
		else
			KEYS_DOWN.remove(key);
	}
}
