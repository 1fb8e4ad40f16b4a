// Stand-in for Minecraft's ItemCooldowns (host class, served by no reachable registry).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
	private final Map<Item, Integer> cooldownEnds = new HashMap<>();
	private int tickCount;

	public boolean isOnCooldown(Item item) {
		return cooldownEnds.getOrDefault(item, 0) > tickCount;
	}

	public void addCooldown(Item item, int ticks) {
		cooldownEnds.put(item, tickCount + ticks);
	}

	public void tick() {
		tickCount++;
	}
}
