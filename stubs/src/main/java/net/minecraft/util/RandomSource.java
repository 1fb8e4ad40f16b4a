// Stand-in for Minecraft's RandomSource (host class, served by no reachable registry).
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
	public static RandomSource create() {
		return new RandomSource();
	}
}
