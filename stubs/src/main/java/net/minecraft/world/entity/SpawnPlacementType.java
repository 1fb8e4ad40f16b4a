// Stand-in for Minecraft's SpawnPlacementType (host class, served by no reachable registry).
package net.minecraft.world.entity;

public interface SpawnPlacementType {
}
