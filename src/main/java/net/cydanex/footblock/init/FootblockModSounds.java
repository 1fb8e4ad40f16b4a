/*
 * Registers the mod's sound events: four ball hit variants and a whistle sound. Each event id is
 * the same as its register name in the footblock namespace. A sound plays only if its id also
 * appears in the mod's sounds.json.
 */
package net.cydanex.footblock.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class FootblockModSounds {
    public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(Registries.SOUND_EVENT, "footblock");
    /**
     * Variable range events have no fixed hearing distance. The distance grows with the volume
     * passed when the sound is played.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> BALL_HIT_1 = REGISTRY.register("ball_hit_1", () -> SoundEvent
            .createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("footblock", "ball_hit_1")));
    public static final DeferredHolder<SoundEvent, SoundEvent> BALL_HIT_2 = REGISTRY.register("ball_hit_2", () -> SoundEvent
            .createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("footblock", "ball_hit_2")));
    public static final DeferredHolder<SoundEvent, SoundEvent> BALL_HIT_3 = REGISTRY.register("ball_hit_3", () -> SoundEvent
            .createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("footblock", "ball_hit_3")));
    public static final DeferredHolder<SoundEvent, SoundEvent> BALL_HIT_4 = REGISTRY.register("ball_hit_4", () -> SoundEvent
            .createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("footblock", "ball_hit_4")));
    public static final DeferredHolder<SoundEvent, SoundEvent> WHISTLE_SOUND = REGISTRY.register("whistle_sound", () -> SoundEvent
            .createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("footblock", "whistle_sound")));
}
