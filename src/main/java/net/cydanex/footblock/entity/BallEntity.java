/*
 * Defines the ball as a pathfinding mob that GeckoLib animates. It gives no experience and never
 * despawns. One controller switches between a looping roll while moving and a looping idle
 * otherwise. The instance cache, created per entity, holds GeckoLib's animation state for that
 * ball.
 */
package net.cydanex.footblock.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BallEntity extends PathfinderMob implements GeoEntity {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public BallEntity(EntityType<BallEntity> type, Level world) {
		super(type, world);
		xpReward = 0;
		setNoAi(false);
		// Together with removeWhenFarAway returning false, this keeps the ball from despawning
		// when no player is near.
		setPersistenceRequired();
	}

	public String getTexture() {
		return "ball";
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	/**
	 * Put for the ball type in FootblockModEntities.registerAttributes: 10 health and 0.3 movement
	 * speed on top of the default mob attributes.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.3);
		builder = builder.add(Attributes.MAX_HEALTH, 10);
		return builder;
	}

	private PlayState movementPredicate(AnimationState<BallEntity> event) {
		if (event.isMoving())
			return event.setAndContinue(RawAnimation.begin().thenLoop("animation.ball.roll"));
		return event.setAndContinue(RawAnimation.begin().thenLoop("animation.ball.idle"));
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// The 4 is the transition length in ticks when the predicate switches between roll and
		// idle.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
