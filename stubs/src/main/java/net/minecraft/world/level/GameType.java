// Stand-in for Minecraft's GameType (host class, served by no reachable registry).
package net.minecraft.world.level;

public enum GameType {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
