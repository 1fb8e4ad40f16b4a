// Stand-in for Minecraft's SoundEvents (host class, served by no reachable registry): the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Defines only five sounds, while Minecraft's SoundEvents defines hundreds.
 */
public class SoundEvents {
	public static final SoundEvent PLAYER_ATTACK_STRONG = register("entity.player.attack.strong");
	public static final SoundEvent PLAYER_ATTACK_SWEEP = register("entity.player.attack.sweep");
	public static final SoundEvent GENERIC_HURT = register("entity.generic.hurt");
	public static final SoundEvent GENERIC_DEATH = register("entity.generic.death");
	public static final SoundEvent GRASS_STEP = register("block.grass.step");

	private static SoundEvent register(String name) {
		ResourceLocation id = ResourceLocation.parse(name);
		return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
	}
}
