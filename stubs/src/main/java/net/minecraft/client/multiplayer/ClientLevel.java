// Stand-in for Minecraft's ClientLevel (host class, served by no reachable registry): the client's copy of a server level, whose time it follows.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	private final ServerLevel serverLevel;

	public ClientLevel(ServerLevel serverLevel) {
		super(true, serverLevel.getGroundHeight());
		this.serverLevel = serverLevel;
	}

	@Override
	public long getGameTime() {
		return serverLevel.getGameTime();
	}
}
