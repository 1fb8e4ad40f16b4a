package net.cydanex.footblock.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class MarseilleTurnOnKeyPressedProcedure {
	/**
	 * The skill-move key picks this for sideways input alone, with no forward input or modifiers.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// Marseille turn: a turn over the ball with a forward push
		SombreroOnKeyPressedProcedure.skillTouch(world, x, y, z, entity, "marseilleturn", "footblock:ball_hit_1", 1.0f, 0.6, 0.2);
	}
}
