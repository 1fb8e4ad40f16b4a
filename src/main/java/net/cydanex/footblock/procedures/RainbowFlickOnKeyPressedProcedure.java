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
 * Rainbow flick for one key press. It pops the nearest ball within 2 blocks up and slightly
 * backwards, then pulls it forward over the player in timed steps, and nudges nearby players away.
 */
public class RainbowFlickOnKeyPressedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		Random random = new Random();
		// This object is fetched once. The same instance is changed and synced both here and in
		// the 15-tick reset below.
		FootblockModVariables.PlayerVariables playerVariables = entity.getData(FootblockModVariables.PLAYER_VARIABLES);

		if (playerVariables.canTouchBall) {
			{
				Vec3 _center = new Vec3(x, y, z);
				// Sorted by squared distance, so the loop reaches the closest ball first.
				List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(2.0), e -> true).stream()
						.sorted(Comparator.comparingDouble(_ent -> _ent.distanceToSqr(_center))).toList();
				for (Entity entityiterator : _entfound) {
					if (entityiterator instanceof BallEntity) {

						// Calculate distance from player to ball
						double distanceToBall = Math.sqrt(entity.distanceToSqr(entityiterator));

						// --- Start Play Sound Effect (if cooldown allows) ---
						if (!playerVariables.ballHitSoundEffectCooldown) {
							if ((world instanceof Level _level)) {
								if (!_level.isClientSide()) {
									_level.playSound(null, BlockPos.containing(x, y, z),
											BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_2")), SoundSource.PLAYERS, 1, 1.3f);
								} else {
									_level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_2")),
											SoundSource.PLAYERS, 1, 1.3f, false);
								}
							}
							// Start the sound cooldown and sync it
							playerVariables.ballHitSoundEffectCooldown = true;
							playerVariables.syncPlayerVariables(entity);
						}
						// --- End Play Sound Effect ---

						// --- Start Animation/Packet Logic ---
						if (world.isClientSide())
							SetupAnimationsProcedure.setAnimationClientside((Player) entity, "rainbowflick", false);
						if (!world.isClientSide() && entity instanceof Player)
							PacketDistributor.sendToPlayersInDimension((ServerLevel) entity.level(),
									new SetupAnimationsProcedure.FootblockModAnimationMessage("rainbowflick", entity.getId(), false));
						// --- End Animation/Packet Logic ---

						// --- Start Ball Physics Logic ---
						// Player yaw for the base direction vector
						double yawRadians = entity.getYRot() * (Math.PI / 180);

						// Base vertical force for the high pop - APPLIED IMMEDIATELY
						double verticalPowerBase = 1.5 + random.nextDouble() * 0.2;
						// Small backward component applied immediately
						double initialBackFactor = 0.3;

						// Factor to adjust for ball distance from player
						double distanceFactor = Math.max(0.5, 1.0 - (distanceToBall / 2.0) * 0.5);
						// The factor drops from 1.0 at 0 blocks to its floor of 0.5 at 2 blocks. A
						// ball 1 block away gives 0.75, so the back push is 0.225 and the lift is
						// 1.5–1.7 times 0.75, about 1.13–1.28.
						initialBackFactor *= distanceFactor;

						// Forward direction from the player's yaw
						double xDirForward = -Math.sin(yawRadians);
						// getYRot is in degrees. Yaw 0 faces (0, 0, 1) and yaw 90 faces (-1, 0,
						// 0). Negating this vector below pushes the ball toward the player's back.
						double zDirForward = Math.cos(yawRadians);

						// Apply initial force: UP + slightly BACKWARDS + slight randomness
						double xForceInitial = xDirForward * -initialBackFactor;
						double yForceInitial = verticalPowerBase * distanceFactor;
						double zForceInitial = zDirForward * -initialBackFactor;

						// Add some randomness to the initial trajectory
						double xRandom = (random.nextDouble() - 0.5) * 0.05;
						// The spread is at most ±0.025 per horizontal axis and does not depend on
						// distance.
						double zRandom = (random.nextDouble() - 0.5) * 0.05;

						// Apply the initial push
						entityiterator.push(xForceInitial + xRandom, yForceInitial, zForceInitial + zRandom);

						// --- PROGRESSIVE PHYSICS ---
						final float H_DRAG_RAINBOW = 0.98f; // Horizontal drag coefficient
						final float V_DRAG_RAINBOW = 0.98f; // Vertical drag coefficient
						final float GRAVITY_RAINBOW_PULL = 0.01f; // Gravity effect

						// T=2: Minor drag on the initial upward momentum
						FootblockMod.queueServerWork(2, () -> {
							// The first step only damps, by 0.99. Gravity and the forward pull
							// start at tick 5.
							if (entityiterator != null && entityiterator.isAlive()) {
								Vec3 motion = entityiterator.getDeltaMovement();

								// Apply mild drag
								entityiterator.setDeltaMovement(motion.x * (H_DRAG_RAINBOW + 0.01f), motion.y * (V_DRAG_RAINBOW + 0.01f),
										motion.z * (H_DRAG_RAINBOW + 0.01f));
							}
						});

						// T=5: Start shifting momentum forward over the player
						FootblockMod.queueServerWork(5, () -> {
							// The forward pulls at ticks 5, 8, 11 and 14 add up to 0.41 *
							// distanceFactor along the facing. Each later step's drag wears down
							// the earlier pulls a little.
							if (entityiterator != null && entityiterator.isAlive()) {
								Vec3 motion = entityiterator.getDeltaMovement();

								// Add force along the player's facing direction
								double forwardForce = 0.08 * distanceFactor;
								entityiterator.setDeltaMovement(motion.x * H_DRAG_RAINBOW + (xDirForward * forwardForce),
										motion.y * V_DRAG_RAINBOW - GRAVITY_RAINBOW_PULL * 0.5, motion.z * H_DRAG_RAINBOW + (zDirForward * forwardForce));
							}
						});

						// T=8: Ball continues apex, further forward momentum
						FootblockMod.queueServerWork(8, () -> {
							if (entityiterator != null && entityiterator.isAlive()) {
								Vec3 motion = entityiterator.getDeltaMovement();

								// Continue forward momentum, stronger
								double forwardForce = 0.15 * distanceFactor;
								entityiterator.setDeltaMovement(motion.x * (H_DRAG_RAINBOW - 0.005f) + (xDirForward * forwardForce),
										motion.y * (V_DRAG_RAINBOW - 0.005f) - GRAVITY_RAINBOW_PULL * 1.0,
										motion.z * (H_DRAG_RAINBOW - 0.005f) + (zDirForward * forwardForce));
							}
						});

						// T=11: Descent begins, forward momentum reduced
						FootblockMod.queueServerWork(11, () -> {
							if (entityiterator != null && entityiterator.isAlive()) {
								Vec3 motion = entityiterator.getDeltaMovement();

								// Maintain forward momentum but reduce
								double forwardForce = 0.12 * distanceFactor;
								entityiterator.setDeltaMovement(motion.x * (H_DRAG_RAINBOW - 0.01f) + (xDirForward * forwardForce),
										motion.y * (V_DRAG_RAINBOW - 0.01f) - GRAVITY_RAINBOW_PULL * 1.5,
										motion.z * (H_DRAG_RAINBOW - 0.01f) + (zDirForward * forwardForce));
							}
						});

						// T=14: Ball is descending, forward momentum decreasing
						FootblockMod.queueServerWork(14, () -> {
							if (entityiterator != null && entityiterator.isAlive()) {
								Vec3 motion = entityiterator.getDeltaMovement();

								// Maintain slightly reduced forward momentum
								double forwardForce = 0.06 * distanceFactor;
								entityiterator.setDeltaMovement(motion.x * (H_DRAG_RAINBOW - 0.015f) + (xDirForward * forwardForce),
										motion.y * (V_DRAG_RAINBOW - 0.015f) - GRAVITY_RAINBOW_PULL * 2.0,
										motion.z * (H_DRAG_RAINBOW - 0.015f) + (zDirForward * forwardForce));
							}
						});

						// --- Start Player Physics Logic (Adjusted for RainbowFlick) ---
						Vec3 currentMotion = entity.getDeltaMovement();
						// After the boosts at ticks 8 and 14, the player's speed ends at 0.4 * 1.3
						// * 1.4 ≈ 0.73 of what it was, if nothing else changes the motion.
						entity.setDeltaMovement(currentMotion.x * 0.4, currentMotion.y, currentMotion.z * 0.4); // Less initial stop for animation flow

						// Apply slight momentum boost in original direction of movement during mid-animation
						FootblockMod.queueServerWork(8, () -> {
							if (entity != null && entity.isAlive()) {
								Vec3 motion = entity.getDeltaMovement();
								entity.setDeltaMovement(motion.x * 1.3, // Slight boost
										motion.y, motion.z * 1.3);
							}
						});

						// Final player momentum - return to normal movement with slight forward bias
						FootblockMod.queueServerWork(14, () -> {
							if (entity != null && entity.isAlive()) {
								Vec3 motion = entity.getDeltaMovement();
								entity.setDeltaMovement(motion.x * 1.4, // Return with more forward momentum
										motion.y, motion.z * 1.4);
							}
						});

						// --- End Player Physics Logic ---

						// --- Start Reset Cooldown ---
						FootblockMod.queueServerWork(15, () -> { // Delay = 15 ticks
							// Only this player's own liveness is checked before the captured
							// variables are reset.
							if (entity != null && entity.isAlive()) {
								// Reset the sound cooldown variable
								playerVariables.ballHitSoundEffectCooldown = false;
								playerVariables.syncPlayerVariables(entity);
							}
						});
						// --- End Reset Cooldown ---

						// RainbowFlickOtherPlayerSlowdown: Nudges other nearby players backward
						Vec3 skillUserPos = new Vec3(x, y, z);
						Entity skillUser = entity;

						// --- Configuration for RainbowFlick Nudging ---
						double NUDGE_RADIUS = 2.0; // Radius in which other players are nudged
						double NUDGE_STRENGTH = 0.25; // Moderate backward push
						int OTHER_PLAYER_COOLDOWN_TICKS = 15; // Cooldown for player's ability to touch ball after being nudged

						// The box has a half-width of 4 blocks to gather candidates. The filter
						// then keeps other living players within 2 blocks of the skill user's
						// entity position, which is not (x, y, z).
						List<Entity> nearbyPlayersToAffect = world.getEntitiesOfClass(Entity.class,
								new AABB(skillUserPos, skillUserPos).inflate(NUDGE_RADIUS * 2), // Search slightly wider initially
								e -> e instanceof Player && e != skillUser && e.isAlive() && skillUser.distanceToSqr(e) < (NUDGE_RADIUS * NUDGE_RADIUS) // Ensure within actual radius
						);

						for (Entity otherPlayerEntity : nearbyPlayersToAffect) {
							// After the filter this always matches; it only binds the Player type.
							if (otherPlayerEntity instanceof Player otherPlayer) {
								FootblockModVariables.PlayerVariables otherPlayerVars = otherPlayer.getData(FootblockModVariables.PLAYER_VARIABLES);
								// Only players who can touch the ball now are blocked, so an
								// already blocked player gets no second restore task. The push
								// below still applies to them.
								if (otherPlayerVars.canTouchBall) {
									// Disable their ball touch for a short duration
									otherPlayerVars.canTouchBall = false;
									otherPlayerVars.syncPlayerVariables(otherPlayer);
									FootblockMod.queueServerWork(OTHER_PLAYER_COOLDOWN_TICKS, () -> {
										if (otherPlayer.isAlive()) {
											FootblockModVariables.PlayerVariables varsToRestore = otherPlayer.getData(FootblockModVariables.PLAYER_VARIABLES);
											varsToRestore.canTouchBall = true;
											varsToRestore.syncPlayerVariables(otherPlayer);
										}
									});
								}

								// Calculate direction from skill user to other player (generally backward for them)
								Vec3 fromSkillUserToOther = otherPlayer.position().subtract(skillUserPos).normalize();

								// If other player is exactly at skill user's position, pick a default direction
								if (fromSkillUserToOther.lengthSqr() < 0.001) {
									// normalize() gives a zero vector for a tiny offset, so this
									// catches a player standing on the same spot. The fallback
									// points behind the skill user; the push only uses its x and
									// z, with a fixed 0.05 lift.
									fromSkillUserToOther = skillUser.getLookAngle().scale(-1.0).add(0, 0.1, 0).normalize();
								}

								// Apply backward/sideways push force
								otherPlayer.push(fromSkillUserToOther.x * NUDGE_STRENGTH, 0.05, // Slight vertical lift
										fromSkillUserToOther.z * NUDGE_STRENGTH);
							}
						}
						// --- End RainbowFlick Nudging ---
						break; // Process only the first ball found nearby
					}
				}
			}

		}
	}
}
