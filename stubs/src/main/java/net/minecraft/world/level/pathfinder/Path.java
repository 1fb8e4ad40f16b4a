// Stand-in for Minecraft's Path (host class, served by no reachable registry): a straight path with the target as its one node.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Path {
	private final Vec3 target;
	private boolean done;

	public Path(Vec3 target) {
		this.target = target;
	}

	public boolean isDone() {
		return done;
	}

	/**
	 * A single call finishes this path, whereas Minecraft's path advances one node at a time.
	 */
	public void advance() {
		done = true;
	}

	/**
	 * Always gives the target, whatever the entity, unlike Minecraft, which offsets the current
	 * node by the entity's width.
	 */
	public Vec3 getNextEntityPos(Entity entity) {
		return target;
	}
}
