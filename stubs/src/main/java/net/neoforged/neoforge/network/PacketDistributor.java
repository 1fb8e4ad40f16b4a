// Stand-in for NeoForge's PacketDistributor (host class, served by no reachable registry): the integrated server and its one local client.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class PacketDistributor {
	public static void sendToServer(CustomPacketPayload payload) {
		NetworkRegistry.deliver(payload, Minecraft.getInstance().getServerPlayer(), false);
	}

	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
		Minecraft client = Minecraft.getInstance();
		// Reaches only the local client's own player, while NeoForge sends to the given player
		// over its connection.
		if (client != null && client.getServerPlayer() == player)
			NetworkRegistry.deliver(payload, client.player, true);
	}

	public static void sendToPlayersInDimension(ServerLevel level, CustomPacketPayload payload) {
		level.players().forEach(player -> sendToPlayer(player, payload));
	}
}
