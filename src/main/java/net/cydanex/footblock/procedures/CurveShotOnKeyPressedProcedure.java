/*
 * Kicks the nearest ball within two blocks of the given point in the player's horizontal look
 * direction, with a sideways curve. It then reshapes that ball's motion at fixed later server
 * ticks (2, 5, 9, 13, 17), so the ball bends and drops. The canTouchBall player variable gates the
 * whole kick. The sound cooldown flag is set when the hit sound plays and cleared 15 ticks later.
 * The kicker is slowed at once and sped up in two delayed steps, and every other player inside the
 * same box loses ball touch for 15 ticks. All delayed work goes through
 * FootblockMod.queueServerWork, and each task checks isAlive before changing its captured entity.
 */
package net.cydanex.footblock.procedures;

import java.util.Comparator;
import java.util.List;
import java.util.Random;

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
 * Executes the Curve Shot skill on key press by the player.
 * This procedure handles animation triggering,
 * applying an initial forward force + vertical lift with a sideways curve component,
 * and scheduling delayed physics updates at fixed ticks
 * (drag, sideways curve force, and gravity) to simulate a curving ball flight.
 */
public class CurveShotOnKeyPressedProcedure {

    /**
     * x, y, z are the centre of both entity searches and the sound position, while the distance to
     * the ball is measured from the entity itself.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;

        // A fresh Random per call supplies the kick power jitter and the small sideways jitter on
        // the initial push.
        Random random = new Random();

        FootblockModVariables.PlayerVariables playerVariables = entity.getData(FootblockModVariables.PLAYER_VARIABLES);
        // A player locked out by another player's curve shot or ball roll returns here without any
        // sound, animation or push.
        if (!playerVariables.canTouchBall) return;

        Vec3 playerPos = new Vec3(x, y, z);

        // inflate(2) builds a 4×4×4 box around the point. Sorting by squared distance makes the
        // first BallEntity in the list the nearest one, and the break at the end of the loop kicks
        // only that ball.
        List<Entity> nearbyEntities = world.getEntitiesOfClass(Entity.class,
                        new AABB(playerPos, playerPos).inflate(2), e -> true).stream()
                .sorted(Comparator.comparingDouble(entity2 -> entity2.distanceToSqr(playerPos)))
                .toList();

        // Only set once a ball is processed; the lockout of other players after the loop depends
        // on it.
        boolean ballFound = false;

        for (Entity ball : nearbyEntities) {
            if (!(ball instanceof BallEntity)) continue;

            ballFound = true;
            Vec3 ballPos = ball.position();
            double distanceToBall = Math.sqrt(entity.distanceToSqr(ball));

            // Reads the same player attachment as playerVariables; the flag blocks only the sound,
            // not the kick.
            if (!entity.getData(FootblockModVariables.PLAYER_VARIABLES).ballHitSoundEffectCooldown) {
                // On the server the sound is played with a null player so nearby clients hear it;
                // on the client it is played locally only.
                if (world instanceof Level level) {
                    if (!level.isClientSide()) {
                        level.playSound(null, BlockPos.containing(x, y, z),
                                BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_2")),
                                SoundSource.PLAYERS, 1.1F, 0.9F);
                    } else {
                        level.playLocalSound(x, y, z,
                                BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_2")),
                                SoundSource.PLAYERS, 1.1F, 0.9F, false);
                    }
                }
                // Cleared by the task queued 15 ticks later, which is queued whether or not this
                // branch ran.
                FootblockModVariables.PlayerVariables playerVars = entity.getData(FootblockModVariables.PLAYER_VARIABLES);
                playerVars.ballHitSoundEffectCooldown = true;
                playerVars.syncPlayerVariables(entity);
            }

            // The client starts the "shoot" animation locally, and the server sends it to every
            // player in the dimension so others see it too.
            if (world.isClientSide()) SetupAnimationsProcedure.setAnimationClientside((Player) entity, "shoot", false);
            if (!world.isClientSide() && entity instanceof Player) {
                PacketDistributor.sendToPlayersInDimension((ServerLevel) entity.level(), new SetupAnimationsProcedure.FootblockModAnimationMessage("shoot", entity.getId(), false));
            }

            // --- Initial Force Calculation ---
            Vec3 playerLook = entity.getLookAngle();
            // Only the horizontal part of the player's velocity counts; running into the ball adds
            // 0.6 × that speed to the kick power.
            Vec3 playerVelocity = entity.getDeltaMovement();
            double playerSpeed = Math.sqrt(playerVelocity.x * playerVelocity.x + playerVelocity.z * playerVelocity.z);

            double kickPowerBase = 1.7;
            // Closer balls are kicked harder: distance 0 gives 1.0, distance 2 gives 1 − 0.15 =
            // 0.85, and from distance 4 on the factor stays at its floor of 0.7.
            double distanceFactor = Math.max(0.7, 1.0 - (distanceToBall / 4.0) * 0.3);
            // The jitter ranges over 0.9–1.1. Example: distance 2, jitter 1.0 gives 1.7 × 0.85 =
            // 1.445, and a player speed of 0.2 then adds 0.12 for 1.565.
            double kickPower = kickPowerBase * distanceFactor * (0.9 + random.nextDouble() * 0.2);
            kickPower += playerSpeed * 0.6;

            // With kickPower 1.565 this gives about 2.66 forward and a curve magnitude of about
            // 0.39.
            double horizontalPower = kickPower * 1.7; // Main forward thrust
            double curveMagnitude = kickPower * 0.25; // Strength of the sideways curve
            double verticalPower;

            // This is the vertical part of the look vector, positive when looking up; it picks one
            // of three shot profiles.
            double kickType = playerLook.y;

            // Looking at y = 0.5 gives vertical 1.375 and cuts forward power by 15%. There is a
            // jump at the boundary: y = 0.25 falls in the middle band and gives 0.85, while just
            // above 0.25 gives about 1.19.
            if (kickType > 0.25) { // lofted shot
                verticalPower = 1.0 + (kickType * 0.75);
                horizontalPower *= 0.85;
            } else if (kickType > -0.05) { // shot
                // In this band y = 0 gives 0.7, and forward power is unchanged.
                verticalPower = 0.7 + (kickType * 0.6);
            } else { // flat shot
                // Looking down gives a fixed low lift of 0.3 and 25% more forward power.
                verticalPower = 0.3;
                horizontalPower *= 1.25;
            }

            double xDir = playerLook.x;
            double zDir = playerLook.z;
            // When looking straight up or down the length is 0, so xDir and zDir stay 0 and only
            // the vertical push remains.
            double horizontalLength = Math.sqrt(xDir * xDir + zDir * zDir);
            if (horizontalLength > 0) {
                xDir /= horizontalLength;
                zDir /= horizontalLength;
            }

            int curveDirection = 1; // Assuming curving to the "right" relative to the ball's travel from player's perspective
            double initialCurvePushFactor = 0.35; // Relative strength of curve vs main thrust for initial push
            // The sideways vector is (zDir, −xDir). Looking along +x it points toward −z, and its
            // size is curveMagnitude × 0.35, about 0.137 in the example above.
            double initialXForce = (xDir * horizontalPower) + (curveDirection * zDir * (curveMagnitude * initialCurvePushFactor));
            double initialZForce = (zDir * horizontalPower) - (curveDirection * xDir * (curveMagnitude * initialCurvePushFactor));

            // Each axis shifts by up to ±0.02 × kickPower.
            initialXForce += (random.nextDouble() - 0.5) * 0.04 * kickPower; // Small random variation
            initialZForce += (random.nextDouble() - 0.5) * 0.04 * kickPower; // Small random variation
            // --- End of Initial Force Calculation ---

            ball.push(initialXForce, verticalPower, initialZForce);

            // Parameters for sustained curve physics
            final float H_DRAG_CURVE = 0.98F;                       // Horizontal drag coefficient
            final float V_DRAG_CURVE = 0.985F;                      // Vertical drag coefficient
            final float GRAVITY_CURVE_PULL = 0.012F;                // Base gravity strength
            // Each phase's sideways force is curveMagnitude × this value × the phase power, for
            // example 0.39 × 0.085 × 0.8 ≈ 0.027 at tick 2.
            final double CURVE_FORCE_MULTIPLIER_BASE = 0.085;       // Base strength for sustained curve

            // Each phase takes the ball's velocity at that moment and recomputes the sideways
            // direction as the perpendicular (z, −x) of it, so the push keeps bending the current
            // path. Below a horizontal speed of about 0.03 (squared 0.001) the curve is skipped,
            // because there is no usable direction.
            FootblockMod.queueServerWork(2, () -> {
                if (ball != null && ball.isAlive()) {
                    Vec3 motion = ball.getDeltaMovement();
                    Vec3 horizMotion = new Vec3(motion.x, 0, motion.z);
                    Vec3 curveForce = Vec3.ZERO;

                    if (horizMotion.lengthSqr() > 0.001) {
                        Vec3 normalizedHoriz = horizMotion.normalize();
                        double phasePower = 0.8; // Shot is "forming", curve might be slightly less developed
                        curveForce = new Vec3(normalizedHoriz.z * curveDirection, 0, -normalizedHoriz.x * curveDirection)
                                .scale(curveMagnitude * CURVE_FORCE_MULTIPLIER_BASE * phasePower);
                    }
                    // Light drag and 40% of the gravity pull in this early phase.
                    ball.setDeltaMovement(
                            motion.x * 0.985F + curveForce.x,
                            motion.y * 0.99F - GRAVITY_CURVE_PULL * 0.4F,
                            motion.z * 0.985F + curveForce.z
                    );
                }
            });

            // This is the only phase that uses the named drag constants; its curve is 10% stronger
            // and it takes the full gravity pull.
            FootblockMod.queueServerWork(5, () -> {
                if (ball != null && ball.isAlive()) {
                    Vec3 motion = ball.getDeltaMovement();
                    Vec3 horizMotion = new Vec3(motion.x, 0, motion.z);
                    Vec3 curveForce = Vec3.ZERO;

                    if (horizMotion.lengthSqr() > 0.001) {
                        Vec3 normalizedHoriz = horizMotion.normalize();
                        double phasePower = 1.0; // Peak/sustained phase for the curve
                        curveForce = new Vec3(normalizedHoriz.z * curveDirection, 0, -normalizedHoriz.x * curveDirection)
                                .scale(curveMagnitude * CURVE_FORCE_MULTIPLIER_BASE * phasePower * 1.1); // Slightly stronger peak
                    }
                    ball.setDeltaMovement(
                            motion.x * H_DRAG_CURVE + curveForce.x,
                            motion.y * V_DRAG_CURVE - GRAVITY_CURVE_PULL,
                            motion.z * H_DRAG_CURVE + curveForce.z
                    );
                }
            });

            // Gravity rises to 1.6× while the curve stays at full strength.
            FootblockMod.queueServerWork(9, () -> {
                if (ball != null && ball.isAlive()) {
                    Vec3 motion = ball.getDeltaMovement();
                    Vec3 horizMotion = new Vec3(motion.x, 0, motion.z);
                    Vec3 curveForce = Vec3.ZERO;

                    if (horizMotion.lengthSqr() > 0.001) {
                        Vec3 normalizedHoriz = horizMotion.normalize();
                        double phasePower = 1.0; // Maintain strong curve
                        curveForce = new Vec3(normalizedHoriz.z * curveDirection, 0, -normalizedHoriz.x * curveDirection)
                                .scale(curveMagnitude * CURVE_FORCE_MULTIPLIER_BASE * phasePower);
                    }
                    ball.setDeltaMovement(
                            motion.x * 0.977F + curveForce.x,
                            motion.y * 0.98F - GRAVITY_CURVE_PULL * 1.6F,
                            motion.z * 0.977F + curveForce.z
                    );
                }
            });

            // The curve drops to 70% and gravity to 2.2×, so the ball starts to fall faster.
            FootblockMod.queueServerWork(13, () -> {
                if (ball != null && ball.isAlive()) {
                    Vec3 motion = ball.getDeltaMovement();
                    Vec3 horizMotion = new Vec3(motion.x, 0, motion.z);
                    Vec3 curveForce = Vec3.ZERO;

                    if (horizMotion.lengthSqr() > 0.001) {
                        Vec3 normalizedHoriz = horizMotion.normalize();
                        double phasePower = 0.7; // Curve starts to wind down slightly for this segment
                        curveForce = new Vec3(normalizedHoriz.z * curveDirection, 0, -normalizedHoriz.x * curveDirection)
                                .scale(curveMagnitude * CURVE_FORCE_MULTIPLIER_BASE * phasePower);
                    }
                    ball.setDeltaMovement(
                            motion.x * 0.972F + curveForce.x,
                            motion.y * 0.975F - GRAVITY_CURVE_PULL * 2.2F,
                            motion.z * 0.972F + curveForce.z
                    );
                }
            });

            // There is no sideways force here: only drag and 2.8× gravity, which subtracts about
            // 0.034 from vertical speed.
            FootblockMod.queueServerWork(17, () -> {
                if (ball != null && ball.isAlive()) {
                    // Final phase, mainly air resistance and gravity, curve effect significantly diminished
                    Vec3 motion = ball.getDeltaMovement();
                    ball.setDeltaMovement(
                            motion.x * 0.968F,
                            motion.y * 0.97F - GRAVITY_CURVE_PULL * 2.8F, // Strong gravity pull towards end
                            motion.z * 0.968F
                    );
                }
            });

            // The kicker's horizontal speed is cut to 35% at the kick; vertical motion is kept.
            Vec3 currentEntityMotion = entity.getDeltaMovement();
            entity.setDeltaMovement(currentEntityMotion.x * 0.35, currentEntityMotion.y, currentEntityMotion.z * 0.35);

            // These boosts multiply whatever motion the player has at ticks 9 and 16, not the
            // value before the kick.
            FootblockMod.queueServerWork(9, () -> {
                if (entity != null && entity.isAlive()) {
                    Vec3 eMotion = entity.getDeltaMovement();
                    entity.setDeltaMovement(eMotion.x * 1.45, eMotion.y, eMotion.z * 1.45);
                }
            });

            FootblockMod.queueServerWork(16, () -> {
                if (entity != null && entity.isAlive()) {
                    Vec3 eMotion = entity.getDeltaMovement();
                    entity.setDeltaMovement(eMotion.x * 1.35, eMotion.y, eMotion.z * 1.35);
                }
            });

            // The ball hit sound can play again 15 ticks after the kick.
            FootblockMod.queueServerWork(15, () -> {
                if (entity != null && entity.isAlive()) {
                    FootblockModVariables.PlayerVariables pVars = entity.getData(FootblockModVariables.PLAYER_VARIABLES);
                    pVars.ballHitSoundEffectCooldown = false;
                    pVars.syncPlayerVariables(entity);
                }
            });

            // Stops after the first, nearest ball, so the later ballFound block runs at most once.
            break;
        }

        // Every other player in the same box loses ball touch, even if already locked out. Each
        // one gets its own restore task 15 ticks later, which runs only if that player is still
        // alive.
        if (ballFound) {
            List<Entity> nearbyPlayersList = world.getEntitiesOfClass(Entity.class,
                            new AABB(playerPos, playerPos).inflate(2), e -> true).stream()
                    .sorted(Comparator.comparingDouble(entity2 -> entity2.distanceToSqr(playerPos)))
                    .toList();

            for (Entity otherEntity : nearbyPlayersList) {
                if (otherEntity instanceof Player && otherEntity != entity) {
                    FootblockModVariables.PlayerVariables otherPlayerVars = otherEntity.getData(FootblockModVariables.PLAYER_VARIABLES);
                    otherPlayerVars.canTouchBall = false;
                    otherPlayerVars.syncPlayerVariables(otherEntity);

                    FootblockMod.queueServerWork(15, () -> {
                        if (otherEntity != null && otherEntity.isAlive()) {
                            FootblockModVariables.PlayerVariables varsToRestore = otherEntity.getData(FootblockModVariables.PLAYER_VARIABLES);
                            varsToRestore.canTouchBall = true;
                            varsToRestore.syncPlayerVariables(otherEntity);
                        }
                    });
                }
            }
        }
    }
}
