// Stand-in for Minecraft's PathNavigation (host class, served by no reachable registry): straight-line paths over the flat world.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
	private final Mob mob;
	private Path path;
	private double speedModifier;

	public PathNavigation(Mob mob) {
		this.mob = mob;
	}

	public boolean moveTo(double x, double y, double z, double speedModifier) {
		this.path = new Path(new Vec3(x, y, z));
		this.speedModifier = speedModifier;
		// Always true here, while Minecraft returns false when no path to the spot can be found.
		return true;
	}

	public boolean moveTo(Entity entity, double speedModifier) {
		return moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier);
	}

	public Path getPath() {
		return path;
	}

	public boolean isDone() {
		return path == null || path.isDone();
	}

	public void stop() {
		path = null;
	}

	public void tick() {
		if (isDone())
			return;
		Vec3 next = path.getNextEntityPos(mob);
		double dx = next.x - mob.getX(), dz = next.z - mob.getZ();
		double reach = mob.getBbWidth() > 0.75F ? mob.getBbWidth() / 2.0 : 0.75 - mob.getBbWidth() / 2.0;
		if (dx * dx + dz * dz < reach * reach)
			path.advance();
		else
			mob.getMoveControl().setWantedPosition(next.x, next.y, next.z, speedModifier);
	}
}
