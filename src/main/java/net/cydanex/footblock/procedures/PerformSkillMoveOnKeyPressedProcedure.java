/*
 * Turns a skill-move key press into one skill procedure, chosen from the modifier keys, movement
 * input and look pitch. A per-player cooldown is kept in the synced player variables. Movement and
 * pitch are sorted into strong, slight and neutral bands. The branches are then tested in order
 * and the first match runs, so later branches only see presses that earlier ones turned down. The
 * last-use time is stamped and synced only when a skill actually ran.
 */
package net.cydanex.footblock.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.cydanex.footblock.network.FootblockModVariables;

public class PerformSkillMoveOnKeyPressedProcedure {
    private static final boolean DEBUG_DISPATCHER = false;
    /**
     * This is compared against the level's game time, so a skill used at time 100 blocks further
     * presses until 120.
     */
    private static final int SKILL_MOVE_COOLDOWN_TICKS = 20; 


	 public static void execute(LevelAccessor world, double x, double y, double z, Entity entity,
                           boolean isShiftDown, boolean isCtrlDown,
                           float moveForward, float moveStrafe, float lookPitch) {
		 // Non-player entities are ignored, and no cooldown is read or written for them.
		 if (entity instanceof Player player) {
               FootblockModVariables.PlayerVariables playerVariables = player.getData(FootblockModVariables.PLAYER_VARIABLES);
               double currentTime = world.getLevelData().getGameTime();

               // A press during the cooldown returns before any input is read and leaves
               // lastSkillMoveUsed unchanged.
               if (currentTime < playerVariables.lastSkillMoveUsed + SKILL_MOVE_COOLDOWN_TICKS) {
                    return;
               }

               

               // Forward input between -0.1 and 0.1 counts as none. For example, 0.5 is slight and
               // any, but not strong.
               boolean isPressingForwardStrongly = moveForward > 0.7F;
               boolean isPressingForwardSlightly = moveForward > 0.1F && moveForward <= 0.7F;
               boolean isPressingForwardAny = moveForward > 0.1F;
               boolean isPressingBackwardStrongly = moveForward < -0.7F;
               boolean isPressingBackwardSlightly = moveForward < -0.1F && moveForward >= -0.7F;
               boolean isPressingBackwardAny = moveForward < -0.1F;
               boolean isPressingStrafeLeftStrongly = moveStrafe > 0.7F;
               boolean isPressingStrafeRightStrongly = moveStrafe < -0.7F;
               // Any-strafe starts at 0.15 while no-strafe ends at 0.1. Strafe with a size between
               // 0.1 and 0.15 is neither, so branches that need either one skip it.
               boolean isPressingAnyStrafe = Math.abs(moveStrafe) > 0.15F;
               boolean isPressingSpecificStrafe = isPressingStrafeLeftStrongly || isPressingStrafeRightStrongly;

               boolean noSignificantForwardBackward = Math.abs(moveForward) < 0.1F;
               boolean noSignificantStrafe = Math.abs(moveStrafe) < 0.1F;
               boolean isEffectivelyStandingStillByInput = noSignificantForwardBackward && noSignificantStrafe;

               
               // Pitch is in degrees, negative when looking up. The level band (under 25) and the
               // somewhat-down band (above 15 up to 50) overlap between 15 and 25.
               boolean isLookingUpSharply = lookPitch < -50.0F;
               boolean isLookingDownSharply = lookPitch > 50.0F;
               boolean isLookingLevel = Math.abs(lookPitch) < 25.0F;
               boolean isLookingSomewhatDown = lookPitch > 15.0F && lookPitch <= 50.0F; // For moderate downward angles

               String executedSkill = "None";
               boolean skillWasExecuted = false;

               // --- Skill Dispatch Logic ---
               if (isCtrlDown && isShiftDown && isEffectivelyStandingStillByInput) {
                    // Both modifiers with no movement gives Hocus Pocus. Both modifiers with any
                    // movement match no branch at all.
                    HocusPocusProcedure.execute(world, x, y, z, entity);
                    executedSkill = "Hocus Pocus"; skillWasExecuted = true;
               } else if (isCtrlDown && !isShiftDown && isPressingForwardStrongly && (isLookingLevel || (lookPitch > 0 && lookPitch < 40))) {
                    // Rabona needs a strong forward ctrl press at a pitch above -25 and below 40.
                    // A weaker forward press, or a steeper pitch, falls through to Elastico when
                    // strafe is under 0.1.
                    RabonaOnKeyPressedProcedure.execute(world, x, y, z, entity);
                    executedSkill = "Rabona"; skillWasExecuted = true;
               } else if (isEffectivelyStandingStillByInput && isShiftDown && !isCtrlDown && isLookingUpSharply) {
                    SombreroOnKeyPressedProcedure.execute(world, x, y, z, entity);
                    executedSkill = "Sombrero"; skillWasExecuted = true;
               } else if (isEffectivelyStandingStillByInput && isShiftDown && !isCtrlDown && (isLookingDownSharply || isLookingSomewhatDown)) { 
                    // With shift held and no movement, looking down more than 15 degrees gives
                    // Rainbow Flick. A pitch from -50 to 15 matches nothing.
                    RainbowFlickOnKeyPressedProcedure.execute(world, x, y, z, entity);
                    executedSkill = "Rainbow Flick"; skillWasExecuted = true;
               } else if (isPressingBackwardAny && isCtrlDown && !isShiftDown && noSignificantStrafe) {
                    HeelChopProcedure.execute(world, x, y, z, entity);
                    executedSkill = "Heel Chop / Cruyff Turn"; skillWasExecuted = true;
               } else if (isPressingSpecificStrafe && isCtrlDown && !isShiftDown && noSignificantForwardBackward) {
                    // Ball Roll and Foot Cut get the raw moveStrafe value, sign included.
                    BallRollProcedure.execute(world, x, y, z, entity, moveStrafe);
                    executedSkill = "Ball Roll"; skillWasExecuted = true;
               } else if (isEffectivelyStandingStillByInput && isCtrlDown && !isShiftDown && isLookingLevel) {
                    StopAndGoProcedure.execute(world, x, y, z, entity);
                    // Ctrl alone with no movement reaches Stop and Go only at level pitch. Any
                    // other pitch matches nothing.
                    executedSkill = "Stop and Go (Fake)"; skillWasExecuted = true;
               } else if (isPressingForwardAny && isCtrlDown && !isShiftDown && noSignificantStrafe) {
                    ElasticoProcedure.execute(world, x, y, z, entity);
                    executedSkill = "Elastico"; skillWasExecuted = true;
               } else if (isPressingAnyStrafe && isPressingForwardAny && !isShiftDown && !isCtrlDown) {
                    FootCutProcedure.execute(world, x, y, z, entity, moveStrafe);
                    executedSkill = "Foot Cut"; skillWasExecuted = true;
               } else if (isPressingSpecificStrafe && noSignificantForwardBackward && !isShiftDown && !isCtrlDown) {
                    MarseilleTurnOnKeyPressedProcedure.execute(world, x, y, z, entity);
                    executedSkill = "Marseille Turn"; skillWasExecuted = true;
               } else if (isPressingForwardAny && isShiftDown && !isCtrlDown && noSignificantStrafe) { 
                    StepOverProcedure.execute(world, x, y, z, entity);
                    // Shift with forward and no strafe gives Step Over. Shift with backward input
                    // matches no branch.
                    executedSkill = "Step Over"; skillWasExecuted = true;
               } else if (isPressingForwardAny && noSignificantStrafe && !isShiftDown && !isCtrlDown) { 
                    FlipFlapOnKeyPressedProcedure.execute(world, x, y, z, entity);
                    executedSkill = "FlipFlap"; skillWasExecuted = true;
               } else if (isPressingBackwardAny && noSignificantStrafe && !isShiftDown && !isCtrlDown) { 
                    DragBackProcedure.execute(world, x, y, z, entity);
                    executedSkill = "Drag Back (Simple)"; skillWasExecuted = true;
               }

               // Only a matched skill stamps the cooldown, so a press that fits no branch can be
               // retried at once.
               if (skillWasExecuted) {
                    playerVariables.lastSkillMoveUsed = currentTime;
                    playerVariables.syncPlayerVariables(player);
               }
          }
    }
}
