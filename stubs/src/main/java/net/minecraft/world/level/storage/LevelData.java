// Stand-in for Minecraft's LevelData (host class, served by no reachable registry).
package net.minecraft.world.level.storage;

public interface LevelData {
	long getGameTime();
}
