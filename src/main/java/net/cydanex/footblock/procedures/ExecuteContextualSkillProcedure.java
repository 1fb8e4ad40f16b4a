package net.cydanex.footblock.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

/**
 * Maps movement input, modifier keys and pitch to at most one skill. The first matching branch
 * wins.
 */
public class ExecuteContextualSkillProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity,
                               boolean isShiftDown, boolean isCtrlDown, float moveForward, float moveStrafe, float lookPitch) {
        if (!(entity instanceof Player))
            return;

        // Movement input detection
        boolean isMovingForward = moveForward > 0.1f;
        // A 0.1 dead zone on each axis ignores tiny input values.
        boolean isMovingBackward = moveForward < -0.1f;
        // A positive strafe value is treated as left and a negative one as right.
        boolean isStrafingLeft = moveStrafe > 0.1f;
        boolean isStrafingRight = moveStrafe < -0.1f;
        boolean isStrafing = isStrafingLeft || isStrafingRight;
        boolean isStandingStill = !isMovingForward && !isMovingBackward && !isStrafing;

        // Vertical aiming (negative pitch = looking up, positive pitch = looking down)
        boolean isLookingUp = lookPitch < -30f;
        // Pitch is in degrees. Beyond ±30° counts as looking up or down.
        boolean isLookingDown = lookPitch > 30f;

        // Input combination detection
        boolean shiftHeldMovingBackward = isMovingBackward && isShiftDown; // S + Shift
        // Sombrero and Rainbow Flick need no movement at all, so any strafe falls through to
        // Marseille Turn. W combined with Shift or Ctrl runs nothing.
        boolean shiftHeldLookingUp = isStandingStill && isShiftDown && isLookingUp; // Shift + Look Up
        boolean ctrlHeldLookingDown = isStandingStill && isCtrlDown && isLookingDown; // Ctrl + Look Down

        // Skill execution based on priority order
        if (shiftHeldMovingBackward) {
            // S + Shift = Rabona
            RabonaOnKeyPressedProcedure.execute(world, x, y, z, entity);
        } else if (shiftHeldLookingUp) {
            // Shift + Look Up = Sombrero
            SombreroOnKeyPressedProcedure.execute(world, x, y, z, entity);
        } else if (ctrlHeldLookingDown) {
            // Ctrl + Look Down = Rainbow Flick
            RainbowFlickOnKeyPressedProcedure.execute(world, x, y, z, entity);
        } else if (isStrafing) {
            // A or D (any strafe direction) = Marseille Turn
            MarseilleTurnOnKeyPressedProcedure.execute(world, x, y, z, entity);
        } else if (isMovingForward && !isShiftDown && !isCtrlDown) {
            // Only W = Flip-Flap
            FlipFlapOnKeyPressedProcedure.execute(world, x, y, z, entity);
        }
        // If none of the above conditions are met, no skill is executed
    }
}
