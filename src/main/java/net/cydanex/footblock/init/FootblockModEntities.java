/*
 * Registers the ball and football-player entity types through a deferred register. It then
 * supplies their spawn placement and attribute sets when the mod bus fires the matching events.
 * The holders resolve only after registration, so get() on them is valid from those events onward.
 */
package net.cydanex.footblock.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.cydanex.footblock.FootblockMod;
import net.cydanex.footblock.entity.BallEntity;
import net.cydanex.footblock.entity.FootballPlayerEntity;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class FootblockModEntities {
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE, FootblockMod.MODID);
	/**
	 * The ball is half a block wide and tall, in the misc category.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<BallEntity>> BALL = register("ball",
			EntityType.Builder.<BallEntity>of(BallEntity::new, MobCategory.MISC).sized(0.5f, 0.5f));
	/**
	 * A player-sized box, 0.6 wide and 1.8 tall, counted as a creature.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<FootballPlayerEntity>> FOOTBALL_PLAYER = register("football_player",
			EntityType.Builder.<FootballPlayerEntity>of(FootballPlayerEntity::new, MobCategory.CREATURE).sized(0.6f, 1.8f));

	private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		// Building is deferred into the supplier so the type is made when the registry fires,
		// under the same name as its registry entry.
		return REGISTRY.register(registryname, () -> (EntityType<T>) entityTypeBuilder.build(registryname));
	}

	@SubscribeEvent
	public static void init(RegisterSpawnPlacementsEvent event) {
		FootballPlayerEntity.init(event);
	}

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// Each living entity type registered above needs its attribute set put here before it can
		// spawn.
		event.put(BALL.get(), BallEntity.createAttributes().build());
		event.put(FOOTBALL_PLAYER.get(), FootballPlayerEntity.createAttributes().build());
	}
}
