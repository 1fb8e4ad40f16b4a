// Stand-in for Minecraft's Mob (host class, served by no reachable registry): goals, target goals, navigation, look and move controls, despawning.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Runs no sensing or jump control in its AI step, unlike Minecraft's Mob, which ticks both.
 */
public abstract class Mob extends LivingEntity {
	protected int xpReward;
	protected final GoalSelector goalSelector = new GoalSelector();
	protected final GoalSelector targetSelector = new GoalSelector();
	private final PathNavigation navigation = new PathNavigation(this);
	private final MoveControl moveControl = new MoveControl(this);
	private final LookControl lookControl = new LookControl(this);
	private boolean noAi, persistenceRequired;
	private LivingEntity target;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		if (!level.isClientSide())
			registerGoals();
	}

	protected void registerGoals() {
	}

	public static AttributeSupplier.Builder createMobAttributes() {
		return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16);
	}

	public void setNoAi(boolean noAi) {
		this.noAi = noAi;
	}

	public void setPersistenceRequired() {
		persistenceRequired = true;
	}

	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return true;
	}

	public PathNavigation getNavigation() {
		return navigation;
	}

	public MoveControl getMoveControl() {
		return moveControl;
	}

	public LookControl getLookControl() {
		return lookControl;
	}

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	@Override
	public void setSpeed(float speed) {
		super.setSpeed(speed);
		setZza(speed);
	}

	@Override
	protected void serverAiStep() {
		checkDespawn();
		if (noAi || !isAlive())
			return;
		// goals are chosen every other tick; the running ones tick in between
		boolean choose = (tickCount + getId()) % 2 == 0 || tickCount <= 1;
		targetSelector.tick(choose);
		goalSelector.tick(choose);
		navigation.tick();
		moveControl.tick();
		lookControl.tick();
	}

	// A mob that may despawn goes once the nearest player is more than 128 blocks away
	private void checkDespawn() {
		if (persistenceRequired)
			return;
		// Only the removal beyond 128 blocks is done here, while Minecraft also despawns idle mobs
		// at random between 32 and 128 blocks.
		level().players().stream().mapToDouble(this::distanceToSqr).min().ifPresent(distance -> {
			if (distance > 128 * 128 && removeWhenFarAway(distance))
				discard();
		});
	}
}
