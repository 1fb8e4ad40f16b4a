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
 * Slide tackle on the nearest ball within 3 blocks. It runs only while the caller's canTouchBall
 * is true, and it lunges the player, kicks the ball forward and knocks back other players close in
 * front.
 */
public class SlideTackleOnKeyPressedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		Random random = new Random();

		if ((entity.getData(FootblockModVariables.PLAYER_VARIABLES)).canTouchBall) {
			Vec3 playerPos = new Vec3(x, y, z);
			// The list is sorted nearest first, so the first BallEntity the loop meets is the
			// closest one.
			List<Entity> nearbyEntities = world.getEntitiesOfClass(Entity.class, new AABB(playerPos, playerPos).inflate(3), e -> true).stream()
					.sorted(Comparator.comparingDouble(e -> e.distanceToSqr(playerPos))).toList();

			// Player movement and direction analysis
			Vec3 playerMovement = entity.getDeltaMovement();
			// Only horizontal speed counts, so falling or jumping does not add power. Motion (0.3,
			// -0.08, 0.4) gives 0.5.
			double playerSpeed = Math.sqrt(playerMovement.x * playerMovement.x + playerMovement.z * playerMovement.z);
			double yawRadians = entity.getYRot() * (Math.PI / 180.0);
			// Minecraft yaw 0 faces +Z, so forward is (-sin, cos). Yaw 90 degrees gives (-1, 0).
			double forwardX = -Math.sin(yawRadians);
			double forwardZ = Math.cos(yawRadians);

			boolean ballFound = false;

			// First pass to find the ball
			for (Entity entityiterator : nearbyEntities) {
				if (entityiterator instanceof BallEntity) {
					ballFound = true;

					// Make player lunge forward when sliding tackle - stronger if player was moving fast
					double lungePower = 0.5 + playerSpeed * 0.5;
					// push adds to the current velocity instead of replacing it. At speed 0.5 the
					// lunge is 0.75 horizontally.
					entity.push(forwardX * lungePower, 0.05, forwardZ * lungePower);

					// Store player position to calculate velocity after sliding
					final double initialX = entity.getX();
					// push only changes velocity, so this is still the pre-slide position that the
					// 4-tick task measures against.
					final double initialY = entity.getY();
					final double initialZ = entity.getZ();

					{
						// Server only, with a null player, so every nearby client hears it once.
						if (world instanceof Level level && !level.isClientSide())
							level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft:block.grass.step")), SoundSource.PLAYERS, (float) 0.7,
									(float) 0.8);
					}
					// Calculate direction to ball for proper tackle
					Vec3 ballPos = entityiterator.position();
					Vec3 directionToBall = ballPos.subtract(playerPos);
					double distanceToBall = Math.sqrt(entity.distanceToSqr(entityiterator));

					// The hit sound is gated by a shared cooldown flag. It is set here and cleared
					// by the 20-tick task below, and the step over clears the same flag after 10
					// ticks.
					if (!(entity.getData(FootblockModVariables.PLAYER_VARIABLES)).ballHitSoundEffectCooldown) {
						if (world instanceof Level level) {
							if (!level.isClientSide()) {
								level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_2")), SoundSource.PLAYERS, (float) 1, (float) 0.8);
							} else {
								level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_2")), SoundSource.PLAYERS, (float) 1, (float) 0.8, false);
							}
						}

						{
							boolean _setval = true;
							entity.getData(FootblockModVariables.PLAYER_VARIABLES).ballHitSoundEffectCooldown = _setval;
							entity.getData(FootblockModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
						}
					}

					// Trigger tackle animation immediately
					if (world.isClientSide())
						SetupAnimationsProcedure.setAnimationClientside((Player) entity, "slidetackle", false);
					// The server tells every player in the dimension to play the animation. A
					// client-side call has already played it locally.
					if (!world.isClientSide() && entity instanceof Player) {
						PacketDistributor.sendToPlayersInDimension((ServerLevel) entity.level(),
								new SetupAnimationsProcedure.FootblockModAnimationMessage("slidetackle", entity.getId(), (false)));
					}

					// Calculate tackle force based on player speed
					double tacklePower = 0.4 + playerSpeed * 0.3;
					// At speed 0.5 the ball gets 0.55 forward and 0.225 up.
					double verticalPower = 0.15 + playerSpeed * 0.15;

					// Add slight variation to tackle direction for realism (:
					double tackleAngleVariation = random.nextDouble() * 0.3 - 0.15; // -0.15 to +0.15 radians variation
					// 0.15 rad is about 8.6 degrees either side of the player's facing.
					double adjustedYaw = yawRadians + tackleAngleVariation;
					double adjustedX = -Math.sin(adjustedYaw);
					double adjustedZ = Math.cos(adjustedYaw);

					// The kick follows the jittered facing, not the line from player to ball.
					entityiterator.push(adjustedX * tacklePower, verticalPower, adjustedZ * tacklePower);

					// Ball momentum transfer from player sliding motion
					FootblockMod.queueServerWork(4, () -> {
						// This runs 4 ticks later, and either entity may be gone by then.
						if (entityiterator != null && entityiterator.isAlive() && entity != null && entity.isAlive()) {
							// Calculate player's movement during the slide
							double playerDeltaX = entity.getX() - initialX;
							double playerDeltaY = entity.getY() - initialY;
							double playerDeltaZ = entity.getZ() - initialZ;

							// Get current ball velocity
							Vec3 currentBallMotion = entityiterator.getDeltaMovement();

							// Mix current ball velocity with player's ground velocity from the slide
							// Only change horizontal momentum slightly
							if (Math.sqrt(playerDeltaX * playerDeltaX + playerDeltaZ * playerDeltaZ) > 0.5) {
								// Only a slide of more than 0.5 blocks feeds the ball. Ball x 0.4
								// with a 1.0-block slide gives 0.4*0.8 + 0.15 = 0.47.
								entityiterator.setDeltaMovement(currentBallMotion.x * 0.8 + playerDeltaX * 0.15, currentBallMotion.y * 0.9, currentBallMotion.z * 0.8 + playerDeltaZ * 0.15);
							}
						}
					});

					// Reset the sound cooldown
					FootblockMod.queueServerWork(20, () -> {
						if (entity != null && entity.isAlive()) {
							boolean _setval = false;
							entity.getData(FootblockModVariables.PLAYER_VARIABLES).ballHitSoundEffectCooldown = _setval;
							entity.getData(FootblockModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
						}
					});

					// Apply sliding effect to player
					Vec3 currentMotion = entity.getDeltaMovement();
					// The player keeps 40% now, then gets x0.7 at tick 8, x1.5 at 15 and x1.3 at
					// 20. Each factor applies to whatever velocity exists at that tick.
					entity.setDeltaMovement(currentMotion.x * 0.4, currentMotion.y, currentMotion.z * 0.4);

					// Add friction effect to gradually slide to a stop
					FootblockMod.queueServerWork(8, () -> {
						if (entity != null && entity.isAlive()) {
							Vec3 motion = entity.getDeltaMovement();
							entity.setDeltaMovement(motion.x * 0.7, motion.y, motion.z * 0.7);
						}
					});

					// Add a bit more speed at the end of the slide for realism
					FootblockMod.queueServerWork(15, () -> {
						if (entity != null && entity.isAlive()) {
							Vec3 motion = entity.getDeltaMovement();
							entity.setDeltaMovement(motion.x * 1.5, motion.y, motion.z * 1.5);
						}
					});

					// Speed up again at the end of the slide
					FootblockMod.queueServerWork(20, () -> {
						if (entity != null && entity.isAlive()) {
							Vec3 motion = entity.getDeltaMovement();
							entity.setDeltaMovement(motion.x * 1.3, motion.y, motion.z * 1.3);
						}
					});

					// Only the nearest ball is tackled.
					break; // Stop once we've found the ball
				}
			}

			// Every other player within 2.5 blocks loses ball touch for 20 ticks, whether or not
			// they are in front.
			if (ballFound) {
				Vec3 center = new Vec3(x, y, z);
				List<Entity> nearbyPlayers = world.getEntitiesOfClass(Entity.class, new AABB(center, center).inflate(2.5), e -> true).stream()
						.sorted(Comparator.comparingDouble(e -> e.distanceToSqr(center))).toList();

				for (Entity entityiterator : nearbyPlayers) {
					if (entityiterator instanceof Player && entityiterator != entity) {
						// Disable ball interference for other players during the slide
						{
							boolean _setval = false;
							entityiterator.getData(FootblockModVariables.PLAYER_VARIABLES).canTouchBall = _setval;
							entityiterator.getData(FootblockModVariables.PLAYER_VARIABLES).syncPlayerVariables(entityiterator);
						}

						Vec3 otherPlayerPos = entityiterator.position();
						Vec3 relativePos = otherPlayerPos.subtract(playerPos);

						// Dot product to check if the player is in front of us (the tackle goes forward)
						double dotProduct = relativePos.x * forwardX + relativePos.z * forwardZ;

						// Distance between players
						double distance = Math.sqrt(entity.distanceToSqr(entityiterator));

						// If the other player is in front of the tackler and close enough, knock them back
						if (dotProduct > 0 && distance < 2.5) {
							// Apply knockback force based on tackler's speed
							double knockbackPower = 0.3 + playerSpeed * 0.2;
							// At tackler speed 0.5 the knockback is 0.4 forward and 0.2 up.
							entityiterator.push(forwardX * knockbackPower, 0.2, forwardZ * knockbackPower);
						}

						// Re-enable ball touch after a short delay
						FootblockMod.queueServerWork(20, () -> {
							if (entityiterator != null && entityiterator.isAlive()) {
								boolean _setval = true;
								entityiterator.getData(FootblockModVariables.PLAYER_VARIABLES).canTouchBall = _setval;
								entityiterator.getData(FootblockModVariables.PLAYER_VARIABLES).syncPlayerVariables(entityiterator);
							}
						});
					}
				}
			}
		}
	}
}
