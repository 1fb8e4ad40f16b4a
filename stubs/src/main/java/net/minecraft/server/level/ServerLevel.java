// Stand-in for Minecraft's ServerLevel (host class, served by no reachable registry).
package net.minecraft.server.level;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
	private final MinecraftServer server;
	private long gameTime;

	public ServerLevel(MinecraftServer server, int groundHeight) {
		super(false, groundHeight);
		this.server = server;
		server.getAllLevels().add(this);
	}

	public MinecraftServer getServer() {
		return server;
	}

	@Override
	public long getGameTime() {
		return gameTime;
	}

	public void tick() {
		gameTime++;
		tickEntities();
	}

	/**
	 * Prints instead of sending particle packets, and returns count, where Minecraft returns how
	 * many players the packet went to.
	 */
	public int sendParticles(SimpleParticleType type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
		System.out.printf("[particles] %s x%d at %.1f %.1f %.1f%n", type.id(), count, x, y, z);
		return count;
	}
}
