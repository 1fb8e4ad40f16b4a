// Stand-in for Minecraft's Heightmap (host class, served by no reachable registry).
package net.minecraft.world.level.levelgen;

public class Heightmap {
	/**
	 * Only one of the heightmap types that Minecraft defines.
	 */
	public enum Types {
		MOTION_BLOCKING_NO_LEAVES
	}
}
