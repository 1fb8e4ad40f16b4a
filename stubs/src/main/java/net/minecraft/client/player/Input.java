// Stand-in for Minecraft's Input (host class, served by no reachable registry): the movement keys held, -1 to 1.
package net.minecraft.client.player;

public class Input {
	public float leftImpulse;
	public float forwardImpulse;
}
