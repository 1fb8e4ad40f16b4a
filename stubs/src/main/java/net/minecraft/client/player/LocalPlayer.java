// Stand-in for Minecraft's LocalPlayer (host class, served by no reachable registry).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
	public final Input input = new Input();

	public LocalPlayer(ClientLevel level, int id) {
		super(level);
		setId(id);
	}
}
