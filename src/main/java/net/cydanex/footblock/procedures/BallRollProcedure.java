package net.cydanex.footblock.procedures;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.cydanex.footblock.FootblockMod;
import net.cydanex.footblock.entity.BallEntity;
import net.cydanex.footblock.network.FootblockModVariables;

/**
 * Ball Roll Procedure
 * Executes when the player performs a ball roll skill with the ball.
 * Plays an animation, applies a horizontal force to the ball
 * based on player look direction and strafe input, and causes a small
 * physics-based push to nearby players.
 */
public class BallRollProcedure {

    private static final boolean DEBUG_BALLROLL = false;

    /**
     * Procedure Entry Point.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, float strafeDirectionInput) {
        if (entity == null) return;

        FootblockModVariables.PlayerVariables playerVariables = entity.getData(FootblockModVariables.PLAYER_VARIABLES);

        /* Check Ball Possession/Touch Ability */
        if (!playerVariables.canTouchBall) {
            return;
        }

        Vec3 playerPos = new Vec3(x, y, z);

        // Searches a box reaching 2.25 blocks each way from (x, y, z), sorted by squared distance,
        // so the loop handles the nearest ball first.
        List<Entity> nearbyEntities = world.getEntitiesOfClass(Entity.class,
                        new AABB(playerPos, playerPos).inflate(2.25), e -> true).stream()
                .sorted(Comparator.comparingDouble(entity2 -> entity2.distanceToSqr(playerPos)))
                .toList();

        boolean ballFound = false;

        for (Entity ball : nearbyEntities) {
            if (ball instanceof BallEntity) {
                ballFound = true;

                /* Ball Hit Sound Effect Cooldown Check */
                if (!playerVariables.ballHitSoundEffectCooldown) {
                    /* Play Ball Hit Sound */
                    if (world instanceof Level level) {
                        if (!level.isClientSide()) {
                            level.playSound(null, BlockPos.containing(x, y, z),
                                    BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_1")), SoundSource.PLAYERS, 0.6F, 1.3F);
                        } else {
                            level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_1")),
                                    SoundSource.PLAYERS, 0.6F, 1.3F, false);
                        }
                    }

                    // Apply Cooldown
                    playerVariables.ballHitSoundEffectCooldown = true;
                    playerVariables.syncPlayerVariables(entity);

                    /* Schedule Cooldown Expiration */
                    FootblockMod.queueServerWork(6, () -> {
                        // Clears the sound cooldown 6 ticks later, only for a living entity,
                        // reading its data afresh instead of reusing playerVariables.
                        if (entity != null && entity.isAlive()) {
                            FootblockModVariables.PlayerVariables pVars = entity.getData(FootblockModVariables.PLAYER_VARIABLES);
                            pVars.ballHitSoundEffectCooldown = false;
                            pVars.syncPlayerVariables(entity);
                        }
                    });
                }

                /* Animation Handling: Play the ball roll animation locally and for other clients */
                final String animationName = "ballroll";
                // The client starts the animation itself, while the server broadcasts it to every
                // player in the dimension.
                if (world.isClientSide()) {
                    SetupAnimationsProcedure.setAnimationClientside((Player) entity, animationName, false);
                }
                if (!world.isClientSide() && entity instanceof Player) {
                    PacketDistributor.sendToPlayersInDimension((ServerLevel) entity.level(), new SetupAnimationsProcedure.FootblockModAnimationMessage(animationName, entity.getId(), false));
                }
                /* End Animation Handling */


                /* --- Core Ball Force Application --- */

                Vec3 playerLook = entity.getLookAngle(); // Player's facing direction (used for side of roll)
                double rollSpeed = 0.6; // **Adjust this value** for roll strength
                double lift = 0.02;    // Small vertical hop for rolling effect

                // Calculate vector pointing to the right side of the player's look angle.
                // This will be used to set the direction of the roll.
                // Formula for right vector: (-look.z, look.x)
                Vec3 rightVec = new Vec3(-playerLook.z, 0, playerLook.x).normalize();
                // Looking along +Z gives rightVec (-1, 0, 0). Looking straight up or down leaves
                // no horizontal part, normalize then yields zero, and the ball gets only the lift.
                int rollToSideDirection;

                // --- DEPENDENCY CHECK ---
                if (strafeDirectionInput > 0.1F) { // Positive strafe input: player is pressing Left
                    // Strafe input must exceed 0.1 in magnitude. Otherwise the method returns
                    // after the sound and animation have already run, leaving the ball and nearby
                    // players untouched.
                    rollToSideDirection = -1; // Flip the side so the ball rolls to the LEFT.
                } else if (strafeDirectionInput < -0.1F) { // Negative strafe input: player is pressing Right
                    rollToSideDirection = 1;  // Keep the side so the ball rolls to the RIGHT (default).
                } else {
                    // No significant strafe input, don't perform the roll
                    return;
                }

                // Apply the final calculated direction (+1 for right, -1 for left) to the horizontal force vector.
                Vec3 rollDirection = rightVec.scale(rollToSideDirection);

                // Apply the horizontal force and the small vertical lift.
                Vec3 pushVector = new Vec3(rollDirection.x * rollSpeed, lift, rollDirection.z * rollSpeed);

                // This replaces the ball's velocity rather than adding to it. With rightVec (-1,
                // 0, 0) and left input the push is (0.6, 0.02, 0).
                ball.setDeltaMovement(pushVector);
                // Flags the entity so the new velocity is sent to clients.
                ball.hurtMarked = true; // Mark for physics update

                /* Schedule Ball Friction/Decay */
                FootblockMod.queueServerWork(8, () -> {
                    // Eight ticks after the roll, whatever velocity the ball has then is cut to a
                    // tenth, e.g. 0.6 becomes 0.06. A dead ball is left alone.
                    if (ball != null && ball.isAlive()) {
                        // Drastically reduce velocity after a few ticks to simulate friction
                        ball.setDeltaMovement(ball.getDeltaMovement().scale(0.1));
                    }
                });

                /* --- Nudge Nearby Players --- */
                /* Subtly push nearby players and apply a short cooldown */
                final Vec3 skillUserPos = new Vec3(x, y, z);
                final Entity skillUser = entity; // player using the skill

                final double NUDGE_RADIUS = 2.0; // Radius for the nudge effect
                final double NUDGE_STRENGTH = 0.25; // Small horizontal force to push them
                final int OTHER_PLAYER_COOLDOWN_TICKS = 15; // **Adjust this value** for how long they can't touch the ball

                // The box reaches 4 blocks each way, but the filter keeps only other living
                // players under 2 blocks from the skill user's own position, not from (x, y, z).
                List<Entity> nearbyPlayersToAffect = world.getEntitiesOfClass(Entity.class,
                        new AABB(skillUserPos, skillUserPos).inflate(NUDGE_RADIUS * 2), // Double the radius for the search AABB
                        e -> e instanceof Player && e != skillUser && e.isAlive() && skillUser.distanceToSqr(e) < (NUDGE_RADIUS * NUDGE_RADIUS)
                );

                for (Entity otherPlayerEntity : nearbyPlayersToAffect) {
                    if (otherPlayerEntity instanceof Player otherPlayer) {

                        // Apply Ball Cooldown to the other player
                        FootblockModVariables.PlayerVariables otherPlayerVars = otherPlayer.getData(FootblockModVariables.PLAYER_VARIABLES);
                        // Only players who can still touch the ball are locked and get a restore
                        // scheduled, so repeated rolls don't stack restores. The push below
                        // applies either way.
                        if (otherPlayerVars.canTouchBall) { // Only apply if they can currently touch the ball
                            otherPlayerVars.canTouchBall = false;
                            otherPlayerVars.syncPlayerVariables(otherPlayer);

                            // Schedule ball touch restoration for this specific player
                            FootblockMod.queueServerWork(OTHER_PLAYER_COOLDOWN_TICKS, () -> {
                                if (otherPlayer.isAlive()) {
                                    FootblockModVariables.PlayerVariables varsToRestore = otherPlayer.getData(FootblockModVariables.PLAYER_VARIABLES);
                                    varsToRestore.canTouchBall = true; // Restore ball touch
                                    varsToRestore.syncPlayerVariables(otherPlayer);
                                }
                            });
                        }

                        // Apply the push force

                        // Calculate direction from skill user to the other player for a subtle push
                        Vec3 fromSkillUserToOther = otherPlayer.position().subtract(skillUserPos).normalize();

                        // Fall back to a direction based on the skill user's look when no direction can be derived
                        if (fromSkillUserToOther.lengthSqr() < 0.001) { // handle case where they are too close to skillUser
                            // normalize gives zero when the other player stands exactly at
                            // skillUserPos, which the check catches. The fallback points opposite
                            // the skill user's look, and only its x and z are used below.
                            fromSkillUserToOther = skillUser.getLookAngle().scale(-1).add(0, 0.1, 0).normalize(); // opposite of player's look
                        }

                        // Apply a direct push. This will be an instantaneous velocity change.
                        otherPlayer.push(fromSkillUserToOther.x * NUDGE_STRENGTH, 0.05, fromSkillUserToOther.z * NUDGE_STRENGTH); // 0.05 for a tiny vertical hop
                    }
                }
                // Only the nearest ball is rolled, and players are nudged once per call.
                break; // Stop checking entities after processing the first ball found
            }
        }
    }
}
