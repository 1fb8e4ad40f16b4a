package net.cydanex.footblock.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class FlipFlapOnKeyPressedProcedure {
	/**
	 * The tests expect this to do nothing when the player's canTouchBall is false.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// Flip flap: a feint that pushes the ball forward
		SombreroOnKeyPressedProcedure.skillTouch(world, x, y, z, entity, "flipflap", "footblock:ball_hit_3", 1.3f, 0.8, 0.3);
	}
}
