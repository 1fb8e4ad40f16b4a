/*
 * Runs a tackle: when the entity may touch the ball, it finds the nearest BallEntity within 2
 * blocks and pushes it along the entity's yaw with a small random spread. The push grows with the
 * entity's horizontal speed. It plays the hit sound unless the cooldown is set, starts the
 * "tackle" animation, and halves the entity's horizontal speed before boosting it at 8 and 12
 * ticks. The sound cooldown is cleared at 15 ticks. Only when a ball was found, every other player
 * in the same box loses canTouchBall for 15 ticks, and those in front of the tackler and closer
 * than 2 blocks are knocked forward.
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

public class TackleOnKeyPressedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		Random random = new Random();
		if (entity.getData(FootblockModVariables.PLAYER_VARIABLES).canTouchBall) {
			{
				Vec3 _center = new Vec3(x, y, z);
				List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(2), e -> true).stream()
						.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).toList();
				Vec3 playerMovement = entity.getDeltaMovement();
				// Only horizontal speed counts, so falling or jumping adds no kick power.
				double playerSpeed = Math.sqrt(playerMovement.x * playerMovement.x + playerMovement.z * playerMovement.z);
				double yawRadians = entity.getYRot() * (Math.PI / 180.0);
				// Minecraft yaw maps to forward as (-sin, cos): yaw 0 gives (0, 1), facing +Z, and
				// yaw 90 gives (-1, 0).
				double forwardX = -Math.sin(yawRadians);
				double forwardZ = Math.cos(yawRadians);
				boolean ballFound = false;
				for (Entity entityiterator : _entfound) {
					if (entityiterator instanceof BallEntity) {
						ballFound = true;
						// The cooldown set here is cleared by the 15-tick task scheduled below.
						if (!(entity.getData(FootblockModVariables.PLAYER_VARIABLES)).ballHitSoundEffectCooldown) {
							if (world instanceof Level _level) {
								if (!_level.isClientSide()) {
									_level.playSound(null, BlockPos.containing(x, y, z),
											BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_2")), SoundSource.PLAYERS, 1, 1);
								} else {
									_level.playLocalSound(x, y, z,
											BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_2")), SoundSource.PLAYERS, 1, 1, false);
								}
							}
							FootblockModVariables.PlayerVariables playerVars = entity.getData(FootblockModVariables.PLAYER_VARIABLES);
							playerVars.ballHitSoundEffectCooldown = true;
							playerVars.syncPlayerVariables(entity);
						}
						if (world.isClientSide())
							SetupAnimationsProcedure.setAnimationClientside((Player) entity, "tackle", false);
						if (!world.isClientSide() && entity instanceof Player)
							PacketDistributor.sendToPlayersInDimension((ServerLevel) entity.level(),
									new SetupAnimationsProcedure.FootblockModAnimationMessage("tackle", entity.getId(), false));
						// A horizontal speed of 0.2 gives 0.35 + 0.05 = 0.4 per unit of direction.
						double ballPower = 0.35 + playerSpeed * 0.25;
						double verticalPower = 0.3;
						// The spread is in [-0.1, 0.1) radians, about ±5.7 degrees off the facing.
						double tackleAngleVariation = (random.nextDouble() * 0.2) - 0.1;
						double adjustedYaw = yawRadians + tackleAngleVariation;
						double adjustedX = -Math.sin(adjustedYaw);
						double adjustedZ = Math.cos(adjustedYaw);
						// push adds to the ball's current velocity rather than replacing it, with
						// a fixed lift of 0.3.
						entityiterator.push(adjustedX * ballPower, verticalPower, adjustedZ * ballPower);
						Vec3 currentMotion = entity.getDeltaMovement();
						// With the boosts at 8 and 12 ticks, an unchanged speed would end at 0.5 ×
						// 1.5 × 1.3 ≈ 0.98 of the original.
						entity.setDeltaMovement(currentMotion.x * 0.5, currentMotion.y, currentMotion.z * 0.5);
						FootblockMod.queueServerWork(8, () -> {
							if (entity != null && entity.isAlive()) {
								Vec3 motion = entity.getDeltaMovement();
								entity.setDeltaMovement(motion.x * 1.5, motion.y, motion.z * 1.5);
							}
						});
						FootblockMod.queueServerWork(12, () -> {
							if (entity != null && entity.isAlive()) {
								Vec3 motion = entity.getDeltaMovement();
								entity.setDeltaMovement(motion.x * 1.3, motion.y, motion.z * 1.3);
							}
						});
						FootblockMod.queueServerWork(15, () -> {
							if (entity != null && entity.isAlive()) {
								FootblockModVariables.PlayerVariables pVars = entity.getData(FootblockModVariables.PLAYER_VARIABLES);
								pVars.ballHitSoundEffectCooldown = false;
								pVars.syncPlayerVariables(entity);
							}
						});
						break;
					}
				}
				if (ballFound) {
					// This repeats the 2-block query around (x, y, z) to find the players to
					// affect.
					for (Entity entityiterator : world
							.getEntitiesOfClass(Entity.class, new AABB(new Vec3(x, y, z), new Vec3(x, y, z)).inflate(2), e -> true).stream()
							.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(new Vec3(x, y, z)))).toList()) {
						if (entityiterator instanceof Player && entityiterator != entity) {
							FootblockModVariables.PlayerVariables playerVars = entityiterator.getData(FootblockModVariables.PLAYER_VARIABLES);
							// canTouchBall is cleared whatever its earlier value, and set back to
							// true after 15 ticks.
							playerVars.canTouchBall = false;
							playerVars.syncPlayerVariables(entityiterator);
							Vec3 otherPlayerPos = entityiterator.position();
							Vec3 relativePos = otherPlayerPos.subtract(new Vec3(x, y, z));
							// positive when the other player stands in front of the tackler
							double dotProduct = (relativePos.x * forwardX) + (relativePos.z * forwardZ);
							// The distance is measured from the tackler's own position, not from
							// (x, y, z).
							double distance = Math.sqrt(entity.distanceToSqr(entityiterator));
							if (dotProduct > 0 && distance < 2.0) {
								// A speed of 0.2 gives 0.2 + 0.03 = 0.23 along the forward
								// direction, plus a lift of 0.15.
								double knockbackPower = 0.2 + playerSpeed * 0.15;
								entityiterator.push(forwardX * knockbackPower, 0.15, forwardZ * knockbackPower);
							}
							FootblockMod.queueServerWork(15, () -> {
								if (entityiterator != null && entityiterator.isAlive()) {
									FootblockModVariables.PlayerVariables varsToRestore = entityiterator.getData(FootblockModVariables.PLAYER_VARIABLES);
									varsToRestore.canTouchBall = true;
									varsToRestore.syncPlayerVariables(entityiterator);
								}
							});
						}
					}
				}
			}
		}
	}
}
