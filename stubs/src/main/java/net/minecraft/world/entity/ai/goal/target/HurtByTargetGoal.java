// Stand-in for Minecraft's HurtByTargetGoal (host class, served by no reachable registry): targets whoever hurt the mob, and with alertOthers its kind nearby too.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
	private final PathfinderMob mob;
	private boolean alertSameType;

	public HurtByTargetGoal(PathfinderMob mob) {
		this.mob = mob;
		setFlags(EnumSet.of(Flag.TARGET));
	}

	public HurtByTargetGoal setAlertOthers() {
		alertSameType = true;
		return this;
	}

	@Override
	public boolean canUse() {
		LivingEntity attacker = mob.getLastHurtByMob();
		return attacker != null && attacker.isAlive() && attacker != mob.getTarget();
	}

	@Override
	public boolean canContinueToUse() {
		return mob.getTarget() != null && mob.getTarget().isAlive();
	}

	@Override
	public void start() {
		LivingEntity attacker = mob.getLastHurtByMob();
		mob.setTarget(attacker);
		if (alertSameType) {
			// Searches 10 blocks every way, while Minecraft uses the follow range sideways and 10
			// blocks up and down.
			for (PathfinderMob other : mob.level().getEntitiesOfClass(mob.getClass(), mob.getBoundingBox().inflate(10.0), e -> e != mob && e.getTarget() == null))
				other.setTarget(attacker);
		}
	}

	@Override
	public void stop() {
		mob.setTarget(null);
	}
}
