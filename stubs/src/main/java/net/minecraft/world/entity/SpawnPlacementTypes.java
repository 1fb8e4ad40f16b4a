// Stand-in for Minecraft's SpawnPlacementTypes (host class, served by no reachable registry).
package net.minecraft.world.entity;

public class SpawnPlacementTypes {
	public static final SpawnPlacementType ON_GROUND = new SpawnPlacementType() {
	};
}
