// Stand-in for NeoForge's RegisterKeyMappingsEvent (host class, served by no reachable registry): adds the mappings to the game's key options.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
	public static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();

	public void register(KeyMapping mapping) {
		KEY_MAPPINGS.add(mapping);
	}
}
