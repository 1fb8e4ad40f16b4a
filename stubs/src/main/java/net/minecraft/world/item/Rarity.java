// Stand-in for Minecraft's Rarity (host class, served by no reachable registry).
package net.minecraft.world.item;

public enum Rarity {
	COMMON, UNCOMMON, RARE, EPIC
}
