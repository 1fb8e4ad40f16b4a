// Stand-in for Minecraft's Component (host class, served by no reachable registry).
package net.minecraft.network.chat;

public record Component(String key) {
	public static Component translatable(String key) {
		return new Component(key);
	}
}
