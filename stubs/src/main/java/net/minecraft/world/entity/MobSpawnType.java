// Stand-in for Minecraft's MobSpawnType (host class, served by no reachable registry).
package net.minecraft.world.entity;

public enum MobSpawnType {
	NATURAL, SPAWN_EGG
}
