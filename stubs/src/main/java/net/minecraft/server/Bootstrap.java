// Stand-in for Minecraft's Bootstrap (host class, served by no reachable registry): fills the vanilla registry entries the mod names.
package net.minecraft.server;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class Bootstrap {
	public static void bootStrap() {
		SoundEvents.GENERIC_HURT.getLocation();
		CreativeModeTabs.SPAWN_EGGS.location();
		NeoForgeRegistries.ATTACHMENT_TYPES.key();
	}
}
