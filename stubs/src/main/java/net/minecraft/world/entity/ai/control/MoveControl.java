// Stand-in for Minecraft's MoveControl (host class, served by no reachable registry): turns the mob to the wanted spot and walks at its speed.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
	private final Mob mob;
	private double wantedX, wantedZ, speedModifier;
	private boolean hasWanted;

	public MoveControl(Mob mob) {
		this.mob = mob;
	}

	public void setWantedPosition(double x, double y, double z, double speedModifier) {
		this.wantedX = x;
		this.wantedZ = z;
		this.speedModifier = speedModifier;
		this.hasWanted = true;
	}

	public void tick() {
		double dx = wantedX - mob.getX(), dz = wantedZ - mob.getZ();
		boolean moving = hasWanted && dx * dx + dz * dz >= 2.5E-7;
		hasWanted = false;
		if (!moving) {
			mob.setZza(0);
			return;
		}
		float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
		mob.setYRot(mob.getYRot() + Mth.clamp(Mth.wrapDegrees(yaw - mob.getYRot()), -90.0F, 90.0F));
		mob.setSpeed((float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
	}
}
