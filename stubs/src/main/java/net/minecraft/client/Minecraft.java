// Stand-in for Minecraft's client (host class, served by no reachable registry): the local client, joined to its player on the integrated server.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
	private static Minecraft instance;
	private final ServerPlayer serverPlayer;
	public final ClientLevel level;
	public final LocalPlayer player;

	private Minecraft(ServerPlayer serverPlayer) {
		this.serverPlayer = serverPlayer;
		this.level = new ClientLevel(serverPlayer.serverLevel());
		this.player = new LocalPlayer(level, serverPlayer.getId());
		level.addFreshEntity(player);
	}

	public static Minecraft getInstance() {
		return instance;
	}

	// Starts the local client as the given player of the integrated server
	public static Minecraft connect(ServerPlayer serverPlayer) {
		// Each connect replaces the static instance, and getInstance gives null before the first
		// one. The game's client has a single instance for its whole run.
		instance = new Minecraft(serverPlayer);
		return instance;
	}

	public ServerPlayer getServerPlayer() {
		return serverPlayer;
	}
}
