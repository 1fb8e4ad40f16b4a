// Stand-in for Minecraft's InteractionHand (host class, served by no reachable registry).
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND, OFF_HAND
}
