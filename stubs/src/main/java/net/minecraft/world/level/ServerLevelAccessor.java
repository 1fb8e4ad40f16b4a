// Stand-in for Minecraft's ServerLevelAccessor (host class, served by no reachable registry).
package net.minecraft.world.level;

public interface ServerLevelAccessor extends LevelAccessor {
}
