// Stand-in for Minecraft's MobCategory (host class, served by no reachable registry).
package net.minecraft.world.entity;

public enum MobCategory {
	CREATURE, MISC
}
