/*
 * Performs a ball skill for an entity. If its player data allows touching the ball, it takes the
 * nearest ball within 2.25 blocks of the given point, plays a hit sound gated by a cooldown flag,
 * and starts the "hocuspocus" animation. It then drives the ball through velocity changes queued
 * as delayed server work. Other players within 2 blocks briefly lose ball contact and are pushed
 * away. Only the closest ball is handled, since the method returns right after it.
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

public class HocusPocusProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;

		FootblockModVariables.PlayerVariables playerVariables = entity
				.getData(FootblockModVariables.PLAYER_VARIABLES);
		Random random = new Random();

		if (playerVariables.canTouchBall) {
			Vec3 playerPos = new Vec3(x, y, z);
			// The box extends 2.25 blocks in each direction, and sorting by squared distance makes
			// the loop reach the closest entity first, so the first BallEntity met is the nearest
			// ball.
			List<Entity> nearbyEntities = world
					.getEntitiesOfClass(Entity.class, new AABB(playerPos, playerPos).inflate(2.25), e -> true).stream()
					.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(playerPos))).toList();

			boolean ballFound = false;

			for (Entity entityiterator : nearbyEntities) {
				if (entityiterator instanceof BallEntity) {
					ballFound = true;

					// The flag is set and synced before the reset is queued, so further calls
					// within the next 12 ticks skip the sound.
					if (!playerVariables.ballHitSoundEffectCooldown) {
						// The sound is played only on the server; a client-side call plays nothing
						// here.
						if (world instanceof Level _level && !_level.isClientSide()) {
							_level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_3")),
									SoundSource.PLAYERS, (float) 0.7, (float) 1.3);
						}

						playerVariables.ballHitSoundEffectCooldown = true;
						playerVariables.syncPlayerVariables(entity);
						// Reset the sound cooldown after a short delay
						FootblockMod.queueServerWork(12, () -> {
							if (entity != null && entity.isAlive()) {
								FootblockModVariables.PlayerVariables pVars = entity.getData(FootblockModVariables.PLAYER_VARIABLES);
								pVars.ballHitSoundEffectCooldown = false;
								pVars.syncPlayerVariables(entity);
							}
						});
					}

					// On the client the animation is applied locally; on the server it is
					// broadcast to every player in the entity's dimension.
					if (world.isClientSide()) {
						SetupAnimationsProcedure.setAnimationClientside((Player) entity, "hocuspocus", false);
					}

					if (!world.isClientSide() && entity instanceof Player) {
						PacketDistributor.sendToPlayersInDimension((ServerLevel)entity.level(), new SetupAnimationsProcedure.FootblockModAnimationMessage("hocuspocus", entity.getId(), false));
					}

					// --- Hocus Pocus Skill Logic ---
					Vec3 playerLook = entity.getLookAngle();
					// rightVec is the look direction turned a quarter turn in the horizontal
					// plane; for example, look (0,0,1) gives (-1,0,0).
					Vec3 rightVec = new Vec3(-playerLook.z, 0, playerLook.x).normalize();
					int initialRollDirection = random.nextBoolean() ? 1 : -1;

					// Initial controlled roll
					Vec3 rollBehindDir = playerLook.scale(-0.3).add(rightVec.scale(initialRollDirection * 0.7)).normalize();
					// The roll mixes 0.3 backward with 0.7 sideways, normalized, then moves at
					// horizontal speed 0.3 with a small 0.02 lift.
					entityiterator.setDeltaMovement(rollBehindDir.x * 0.3, 0.02, rollBehindDir.z * 0.3);

					// After a short delay, perform the "Hocus Pocus" flick
					FootblockMod.queueServerWork(4, () -> {
						// playerLook and rightVec were captured at activation, so the flick
						// ignores where the player looks now. The side term uses the negated roll
						// sign, so a roll toward +rightVec is flicked slightly toward -rightVec.
						if (entityiterator != null && entityiterator.isAlive() && entity != null && entity.isAlive()) {
							// Flick the ball forward, against the side of the roll
							Vec3 flickDir = playerLook.normalize();
							flickDir = flickDir.add(rightVec.scale(-initialRollDirection * 0.3)).normalize(); // Opposite push
							entityiterator.setDeltaMovement(flickDir.x * 0.5, 0.15, flickDir.z * 0.5);
						}
					});

					// Dampen the ball's final speed
					FootblockMod.queueServerWork(10, () -> {
						// Runs at tick 10, after the flick at tick 4, and keeps only 20% of the
						// velocity; for example, a horizontal speed of 0.5 drops to 0.1.
						if (entityiterator != null && entityiterator.isAlive()) {
							entityiterator.setDeltaMovement(entityiterator.getDeltaMovement().scale(0.2));
						}
					});

					// Push nearby players away
					{
						final Vec3 skillUserPos = new Vec3(x, y, z);
						final Entity skillUser = entity;
						final double NUDGE_RADIUS = 2.0;
						final double NUDGE_STRENGTH = 0.25;
						final int OTHER_PLAYER_COOLDOWN_TICKS = 15;

						// The box reaches 4 blocks, but the filter keeps only other living players
						// strictly within 2 blocks, because squared distance must be below 4.
						List<Entity> nearbyPlayersToAffect = world.getEntitiesOfClass(Entity.class,
								new AABB(skillUserPos, skillUserPos).inflate(NUDGE_RADIUS * 2),
								e -> e instanceof Player && e != skillUser && e.isAlive() && skillUser.distanceToSqr(e) < (NUDGE_RADIUS * NUDGE_RADIUS)
						);

						for (Entity otherPlayerEntity : nearbyPlayersToAffect) {
							if (otherPlayerEntity instanceof Player) {
								Player otherPlayer = (Player) otherPlayerEntity;
								FootblockModVariables.PlayerVariables otherPlayerVars = otherPlayer.getData(FootblockModVariables.PLAYER_VARIABLES);

								// Only players who can currently touch the ball are disabled, and
								// each gets one restore after 15 ticks, so repeated hits do not
								// queue overlapping restores.
								if (otherPlayerVars.canTouchBall) {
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

								Vec3 fromSkillUserToOther = otherPlayer.position().subtract(skillUserPos).normalize();
								// Normalizing a zero offset gives a zero vector, so a player
								// standing exactly on the point is pushed opposite to the user's
								// look instead.
								if (fromSkillUserToOther.lengthSqr() < 0.001) {
									fromSkillUserToOther = skillUser.getLookAngle().scale(-1).add(0, 0.1, 0).normalize();
								}
								// The horizontal push is 0.25 along the direction, with a fixed
								// 0.05 upward.
								otherPlayer.push(fromSkillUserToOther.x * NUDGE_STRENGTH, 0.05, fromSkillUserToOther.z * NUDGE_STRENGTH);
							}
						}
					}

					return; // Stop after processing the first ball
				}
			}
		}
	}
}
