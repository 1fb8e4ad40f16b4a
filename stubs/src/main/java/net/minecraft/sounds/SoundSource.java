// Stand-in for Minecraft's SoundSource (host class, served by no reachable registry).
package net.minecraft.sounds;

public enum SoundSource {
	NEUTRAL, PLAYERS
}
