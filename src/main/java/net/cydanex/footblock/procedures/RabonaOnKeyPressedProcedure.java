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
 * Rabona kick for one key press. It kicks the nearest ball within 2.25 blocks of (x, y, z), then
 * stops other players within 2 blocks from touching the ball for 15 ticks.
 */
public class RabonaOnKeyPressedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		Random random = new Random();

		// Nothing happens while this player is blocked from the ball, for example by another
		// player's skill.
		if (entity.getData(FootblockModVariables.PLAYER_VARIABLES).canTouchBall) {
			boolean ballFound = false;
			{
				Vec3 _center = new Vec3(x, y, z);
				// The list is sorted by squared distance from (x, y, z), so the first BallEntity
				// the loop reaches is the closest one.
				List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(2.25), e -> true).stream()
						.sorted(Comparator.comparingDouble(_ent -> _ent.distanceToSqr(_center))).toList();
				for (Entity entityiterator : _entfound) {
					if (entityiterator instanceof BallEntity) {
						ballFound = true;

						Vec3 playerPos = new Vec3(x, y, z); // Current exact player position
						Vec3 ballPos = entityiterator.position(); // Current exact ball position
						Vec3 playerToBall = ballPos.subtract(playerPos); // Vector from player to ball

						// Calculate distance from player to ball
						double distanceToBall = Math.sqrt(entity.distanceToSqr(entityiterator));

						// Request sound play only if cooldown is not active
						if (!entity.getData(FootblockModVariables.PLAYER_VARIABLES).ballHitSoundEffectCooldown) {
							// Play the kick sound
							if (world instanceof Level _level) {
								if (!_level.isClientSide()) {
									_level.playSound(null, BlockPos.containing(x, y, z),
											BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_2")), SoundSource.PLAYERS, 1,
											1.1f);
								} else {
									_level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_2")),
											SoundSource.PLAYERS, 1, 1.1f, false);
								}
							}
							// Start the sound cooldown and sync it
							{
								FootblockModVariables.PlayerVariables _vars = entity.getData(FootblockModVariables.PLAYER_VARIABLES);
								_vars.ballHitSoundEffectCooldown = true;
								_vars.syncPlayerVariables(entity);
							}

						}

						// Play the animation on the client and broadcast it from the server
						if (world.isClientSide())
							SetupAnimationsProcedure.setAnimationClientside((Player) entity, "rabona", false);
						if (!world.isClientSide() && entity instanceof Player)
							PacketDistributor.sendToPlayersInDimension((ServerLevel) entity.level(),
									new SetupAnimationsProcedure.FootblockModAnimationMessage("rabona", entity.getId(), false));

						// KICK VECTOR CALCULATION

						// 1. Direction: The exact direction player is facing
						Vec3 playerLook = entity.getLookAngle();

						// 2. Calculate player horizontal speed
						Vec3 playerMovement = entity.getDeltaMovement();
						// Only x and z count here. For example, moving 0.2 blocks per tick adds
						// 0.2 * 0.4 = 0.08 to the kick power.
						double playerSpeed = Math.sqrt(playerMovement.x * playerMovement.x + playerMovement.z * playerMovement.z);

						// 3. Calculate base velocity with consistent power
						double kickPowerBase = 2.1; // Base power for rabona

						// Distance attenuation
						double distanceFactor = Math.max(0.6, 1.0 - (distanceToBall / 4.0) * 0.4);

						// Apply distance factor and add slight randomness
						double kickPower = kickPowerBase * distanceFactor * (0.85 + random.nextDouble() * 0.3);

						// Add momentum contribution
						kickPower += playerSpeed * 0.4;

						// 4. Horizontal power
						double horizontalPower = kickPower * 1.3;

						// Calculate vertical component based on look angle
						double verticalPower = 0.0;

						// This is the y part of the unit look vector, from -1 (straight down) to 1
						// (straight up). Steeper looks trade horizontal power for lift. With
						// kickPower 2.0 and y 0.5, the lift is 0.8 + 0.35 = 1.15 and the
						// horizontal power is 2.6 * 0.75 = 1.95.
						double kickType = playerLook.y;
						if (kickType > 0.3) {
							// Looking up: higher arc
							verticalPower = 0.8 + (kickType * 0.7);
							horizontalPower *= 0.75; // Reduce horizontal power
						} else if (kickType > 0.0) {
							// Slightly up: medium arc
							verticalPower = 0.7 + (kickType * 0.5);
						} else if (kickType > -0.3) {
							// Parallel: low trajectory with more power
							verticalPower = 0.3;
							horizontalPower *= 1.1; // Slightly higher horizontal
						} else {
							// Looking down: very low trajectory
							verticalPower = 0.15;
							horizontalPower *= 1.25; // Higher horizontal for downward kicks
						}

						// 5. Apply curve/spin based on approach angle
						// Horizontal direction from the player's look vector
						double xDir = playerLook.x;
						double zDir = playerLook.z;

						// Normalize horizontal direction vector
						double horizontalLength = Math.sqrt(xDir * xDir + zDir * zDir);
						// Looking straight up or down leaves no horizontal part. The check avoids
						// dividing by zero; the direction then stays (0, 0), so only the random
						// noise moves the ball sideways.
						if (horizontalLength > 0.0) {
							xDir /= horizontalLength;
							zDir /= horizontalLength;
						}

						// Calculate side spin force (Magnus effect approximation)
						double crossProduct = playerLook.x * playerToBall.z - playerLook.z * playerToBall.x;
						// Spin factor, capped in magnitude
						double spinFactor = 0.25 * Math.signum(crossProduct) * Math.min(0.7, Math.abs(crossProduct));

						// 6. Calculate final velocity components with spin incorporated
						double xForce = xDir * horizontalPower + spinFactor * zDir;
						// The spin term uses (zDir, -xDir), the facing turned a quarter turn. Its
						// sign follows the side of the look line the ball is on, and its size is
						// at most 0.25 * 0.7 = 0.175.
						double yForce = verticalPower;
						double zForce = zDir * horizontalPower - spinFactor * xDir;

						// Add small amount of randomness for natural feel
						xForce += (random.nextDouble() - 0.5) * 0.15 * kickPower;
						// The noise is at most ±7.5% of kickPower on each horizontal axis.
						zForce += (random.nextDouble() - 0.5) * 0.15 * kickPower;

						// 7. Apply calculated velocity with spin
						entityiterator.push(xForce, yForce, zForce);

						// 8. Rabona-specific physics factors
						final float H_DRAG_RABONA = 0.98f; // Horizontal drag for rabona ball
						final float V_DRAG_RABONA = 0.985f; // Vertical drag for rabona ball
						final float GRAVITY_RABONA_PULL = 0.013f; // Gravity effect

						// Schedule progressive physics updates with rabona-specific behavior
						FootblockMod.queueServerWork(2, () -> {
							// Steps run at 2, 5, 8, 11 and 14 ticks after the kick. Each step
							// damps a little more and pulls down a little harder. The curve term
							// shrinks and stops after tick 8. At tick 14 the ball keeps 0.965 of
							// its x/z speed and 0.97 of its y speed, minus 0.0312.
							if (entityiterator != null && entityiterator.isAlive()) {
								Vec3 motion = entityiterator.getDeltaMovement();
								double addSpinX = spinFactor * motion.z * 0.02;
								double addSpinZ = -spinFactor * motion.x * 0.02;
								entityiterator.setDeltaMovement(motion.x * (H_DRAG_RABONA + 0.005f) + addSpinX,
										motion.y * (V_DRAG_RABONA + 0.005f) - GRAVITY_RABONA_PULL * 0.3f, motion.z * (H_DRAG_RABONA + 0.005f) + addSpinZ);
							}
						});

						FootblockMod.queueServerWork(5, () -> {
							if (entityiterator != null && entityiterator.isAlive()) {
								Vec3 motion = entityiterator.getDeltaMovement();
								double addSpinX = spinFactor * motion.z * 0.015;
								double addSpinZ = -spinFactor * motion.x * 0.015;
								entityiterator.setDeltaMovement(motion.x * H_DRAG_RABONA + addSpinX,
										motion.y * V_DRAG_RABONA - GRAVITY_RABONA_PULL * 0.9f, motion.z * H_DRAG_RABONA + addSpinZ);
							}
						});

						FootblockMod.queueServerWork(8, () -> {
							if (entityiterator != null && entityiterator.isAlive()) {
								Vec3 motion = entityiterator.getDeltaMovement();
								double addSpinX = spinFactor * motion.z * 0.01;
								double addSpinZ = -spinFactor * motion.x * 0.01;
								entityiterator.setDeltaMovement(motion.x * (H_DRAG_RABONA - 0.005f) + addSpinX,
										motion.y * (V_DRAG_RABONA - 0.005f) - GRAVITY_RABONA_PULL * 1.4f, motion.z * (H_DRAG_RABONA - 0.005f) + addSpinZ);
							}
						});

						FootblockMod.queueServerWork(11, () -> {
							if (entityiterator != null && entityiterator.isAlive()) {
								Vec3 motion = entityiterator.getDeltaMovement();
								entityiterator.setDeltaMovement(motion.x * (H_DRAG_RABONA - 0.01f),
										motion.y * (V_DRAG_RABONA - 0.01f) - GRAVITY_RABONA_PULL * 1.9f, motion.z * (H_DRAG_RABONA - 0.01f));
							}
						});

						FootblockMod.queueServerWork(14, () -> {
							if (entityiterator != null && entityiterator.isAlive()) {
								Vec3 motion = entityiterator.getDeltaMovement();
								entityiterator.setDeltaMovement(motion.x * (H_DRAG_RABONA - 0.015f),
										motion.y * (V_DRAG_RABONA - 0.015f) - GRAVITY_RABONA_PULL * 2.4f, motion.z * (H_DRAG_RABONA - 0.015f));
							}
						});

						// 9. Slow the player, then restore momentum
						Vec3 currentMotion = entity.getDeltaMovement();
						// The kicker loses 55% of horizontal speed now. The boosts at ticks 10 and
						// 15 bring it back to 0.45 * 1.4 * 1.25 ≈ 0.79 of the original, if nothing
						// else changes the motion.
						entity.setDeltaMovement(currentMotion.x * 0.45, currentMotion.y, currentMotion.z * 0.45);

						FootblockMod.queueServerWork(10, () -> {
							if (entity != null && entity.isAlive()) {
								Vec3 motion = entity.getDeltaMovement();
								entity.setDeltaMovement(motion.x * 1.4, motion.y, motion.z * 1.4);
							}
						});

						FootblockMod.queueServerWork(15, () -> {
							if (entity != null && entity.isAlive()) {
								Vec3 motion = entity.getDeltaMovement();
								entity.setDeltaMovement(motion.x * 1.25, motion.y, motion.z * 1.25);
							}
						});

						// 10. Reset the sound cooldown flag after the full duration
						FootblockMod.queueServerWork(15, () -> { // Delay = 15 ticks
							// Until this runs, the kick sound cannot play again for this player,
							// so further presses within 15 ticks kick silently.
							if (entity != null && entity.isAlive()) { // Check if entity still exists
								FootblockModVariables.PlayerVariables _vars = entity.getData(FootblockModVariables.PLAYER_VARIABLES);
								_vars.ballHitSoundEffectCooldown = false;
								_vars.syncPlayerVariables(entity); // Sync change to client
							}
						});
						// Only one ball is kicked per press, even when several are in range.
						break;
					}
				}
			}

			// Briefly block other nearby players from touching the ball
			if (ballFound) {
				Vec3 _center = new Vec3(x, y, z);
				// This box is inflated by 2.0, a little smaller than the 2.25 ball search.
				List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(2.0), e -> true).stream()
						.sorted(Comparator.comparingDouble(_ent -> _ent.distanceToSqr(_center))).toList();
				for (Entity entityiterator : _entfound) {
					// The kicker is excluded, so only other players are blocked.
					if (entityiterator instanceof Player && !(entityiterator == entity)) {

						FootblockModVariables.PlayerVariables _vars = entityiterator.getData(FootblockModVariables.PLAYER_VARIABLES);
						_vars.canTouchBall = false;
						_vars.syncPlayerVariables(entityiterator);

						// Access is restored after 15 ticks, the same delay as the kicker's sound
						// cooldown.
						FootblockMod.queueServerWork(15, () -> {
							if (entityiterator != null && entityiterator.isAlive()) {
								FootblockModVariables.PlayerVariables _varsTmp = entityiterator.getData(FootblockModVariables.PLAYER_VARIABLES);
								_varsTmp.canTouchBall = true;
								_varsTmp.syncPlayerVariables(entityiterator);
							}
						});
					}
				}
			}

		}
	}
}
