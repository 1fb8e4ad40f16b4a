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
 * Heel chop: sends the closest ball backwards, pivots it sideways after 3 ticks, slows it after 8,
 * and nudges and briefly blocks nearby players.
 */
public class HeelChopProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;

		FootblockModVariables.PlayerVariables playerVariables = entity
				.getData(FootblockModVariables.PLAYER_VARIABLES);
		// Nothing happens while the user may not touch the ball, which includes the short block
		// another player's skill applies.
		if (playerVariables.canTouchBall) {
			Vec3 playerPos = new Vec3(x, y, z);
			// The box reaches 2.25 blocks each way from the given position; sorting by squared
			// distance makes the loop reach the closest ball first.
			List<Entity> nearbyEntities = world
					.getEntitiesOfClass(Entity.class, new AABB(playerPos, playerPos).inflate(2.25), e -> true).stream()
					.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(playerPos))).toList();

			boolean ballFound = false;

			for (Entity entityiterator : nearbyEntities) {
				if (entityiterator instanceof BallEntity) {
					ballFound = true;

					if (!playerVariables.ballHitSoundEffectCooldown) {
						{
							// Play the ball hit sound
							if (world instanceof Level _level) {
								if (!_level.isClientSide()) {
									_level.playSound(null, BlockPos.containing(x, y, z),
											BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_3")),
											SoundSource.PLAYERS, (float) 0.8, (float) 1);
								} else {
									_level.playLocalSound(x, y, z,
											BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_3")),
											SoundSource.PLAYERS, (float) 0.8, (float) 1, false);
								}
							}
						}

						// Set before the delayed reset, so further hits within the next 10 ticks
						// play no sound.
						playerVariables.ballHitSoundEffectCooldown = true;
						playerVariables.syncPlayerVariables(entity);
						// Reset the sound cooldown after a short delay
						FootblockMod.queueServerWork(10, () -> {
							// If the user has died before the 10 ticks pass, the flag is not
							// cleared here.
							if (entity != null && entity.isAlive()) {
								FootblockModVariables.PlayerVariables pVars = entity.getData(FootblockModVariables.PLAYER_VARIABLES);
								pVars.ballHitSoundEffectCooldown = false;
								pVars.syncPlayerVariables(entity);
							}
						});
					}

					// The client starts the animation locally; the server sends it to every player
					// in the user's dimension.
					if (world.isClientSide()) {
						SetupAnimationsProcedure.setAnimationClientside((Player) entity, "heelchop", false);
					}

					if (!world.isClientSide() && entity instanceof Player) {
						PacketDistributor.sendToPlayersInDimension((ServerLevel)entity.level(), new SetupAnimationsProcedure.FootblockModAnimationMessage("heelchop", entity.getId(), false));
					}

					Vec3 playerLook = entity.getLookAngle();
					float playerYaw = entity.getYRot();
					Random random = new Random();

					// Turn the player's body by 90-135 degrees immediately
					float turnAngleDeg = 90.0F + random.nextFloat() * 45.0F; // 90 to 135
					// The turn is 90 to 135 degrees either way; yaw 10 with a turn of -120 gives
					// -110.
					if (random.nextBoolean()) {
						turnAngleDeg *= -1.0F; // Randomly turn left or right
					}

					float finalTurnAngle = playerYaw + turnAngleDeg;
					entity.setYRot(finalTurnAngle);
					entity.setYHeadRot(finalTurnAngle); // Sync head rotation

					// Backward diagonal movement using a 30-degree angle
					Vec3 initialBackwardDiagonal = playerLook.scale(-0.6).yRot((float) Math.toRadians(random.nextBoolean() ? 30 : -30)).normalize();

					double power = 0.45;
					double lift = 0.1;
					// The look vector is negated and swung 30 degrees either way about the
					// vertical, so the ball goes back-left or back-right at 0.45 per axis scale,
					// with vertical speed replaced by 0.1.
					entityiterator.setDeltaMovement(initialBackwardDiagonal.x * power, lift, initialBackwardDiagonal.z * power);

					// After a very short delay, sharply pivot the movement away from the user
					FootblockMod.queueServerWork(3, () -> {
						// This runs 3 ticks later and reads the user's yaw and pitch then, so the
						// push is relative to the turned body, not the original look.
						if (entityiterator != null && entityiterator.isAlive() && entity != null && entity.isAlive()) {
							Vec3 newPlayerLook = Vec3.directionFromRotation(entity.getXRot(), entity.getYRot());
							Vec3 sidePushDir = new Vec3(-newPlayerLook.z, 0, newPlayerLook.x).normalize().scale(random.nextBoolean() ? 1 : -1);

							// Combine mostly side-push with some push along the new look direction to pop the ball out
							Vec3 exitDir = newPlayerLook.scale(0.3).add(sidePushDir.scale(0.7)).normalize();

							// Keeps 20% of the ball's horizontal speed plus 0.3 along the exit
							// direction, and half its vertical speed plus 0.05; x speed 0.4 with
							// exit x 0.5 gives 0.08 + 0.15 = 0.23.
							entityiterator.setDeltaMovement(
									entityiterator.getDeltaMovement().x * 0.2 + exitDir.x * 0.3,
									entityiterator.getDeltaMovement().y * 0.5 + 0.05,
									entityiterator.getDeltaMovement().z * 0.2 + exitDir.z * 0.3
							);
						}
					});

					// After a slightly longer duration, dampen the ball's final speed
					FootblockMod.queueServerWork(8, () -> {
						if (entityiterator != null && entityiterator.isAlive()) {
							// At tick 8, whatever speed remains is cut to 15%, so 0.3 becomes
							// 0.045.
							entityiterator.setDeltaMovement(entityiterator.getDeltaMovement().scale(0.15));
						}
					});

					// Push nearby players away from the user
					{
						final Vec3 skillUserPos = new Vec3(x, y, z);
						final Entity skillUser = entity;
						final double NUDGE_RADIUS = 2.0; // Block radius for nudging
						final double NUDGE_STRENGTH = 0.2; // How much players are pushed
						final int OTHER_PLAYER_COOLDOWN_TICKS = 12;

						// The box spans 4 blocks each way, but the filter keeps only other living
						// players within 2 blocks of the user's own position (squared distance
						// under 4).
						List<Entity> nearbyPlayersToAffect = world.getEntitiesOfClass(Entity.class,
								new AABB(skillUserPos, skillUserPos).inflate(NUDGE_RADIUS * 2),
								e -> e instanceof Player && e != skillUser && e.isAlive() && skillUser.distanceToSqr(e) < (NUDGE_RADIUS * NUDGE_RADIUS)
						);

						for (Entity otherPlayerEntity : nearbyPlayersToAffect) {
							if (otherPlayerEntity instanceof Player) {
								Player otherPlayer = (Player) otherPlayerEntity;
								FootblockModVariables.PlayerVariables otherPlayerVars = otherPlayer.getData(FootblockModVariables.PLAYER_VARIABLES);

								// Briefly stop the other player from touching the ball
								if (otherPlayerVars.canTouchBall) {
									// Only players who can currently touch the ball are blocked,
									// and each of them gets one restore 12 ticks later.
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

								// Apply push from the HeelChop User
								Vec3 fromSkillUserToOther = otherPlayer.position().subtract(skillUserPos).normalize();
								// Vec3.normalize returns the zero vector for a near-zero length,
								// so a player standing on the user would get no horizontal push
								// without this fallback.
								if (fromSkillUserToOther.lengthSqr() < 0.001) { // Handle case where player is at the exact skill user's location
									fromSkillUserToOther = skillUser.getLookAngle().scale(-1).add(0,0.1,0).normalize(); // Default push opposite to where skill user was looking
								}
								// push adds to current velocity: 0.2 per axis scale along the
								// direction plus 0.05 up.
								otherPlayer.push(fromSkillUserToOther.x * NUDGE_STRENGTH, 0.05, fromSkillUserToOther.z * NUDGE_STRENGTH);
							}
						}
					}

					return; // Process only the first ball found and stop.
				}
			}
		}
	}
}
