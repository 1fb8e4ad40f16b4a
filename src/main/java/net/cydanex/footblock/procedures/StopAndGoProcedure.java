/*
 * Runs a "stop and go" ball touch: when the entity may touch the ball, it takes the nearest
 * BallEntity within 2.25 blocks of (x, y, z), nearly stops it, holds it still and then sends it
 * off along the entity's look direction. It plays a hit sound unless the sound cooldown is set,
 * and starts the "stopandgo" animation. It also slows the user and briefly blocks and nudges
 * players standing close by. The timing runs through FootblockMod.queueServerWork delays: the ball
 * stops at once, is zeroed at 2 ticks, launched at 6 and damped at 10. The flags canTouchBall and
 * ballHitSoundEffectCooldown are synced after every change.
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

public class StopAndGoProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		Random random = new Random();
		FootblockModVariables.PlayerVariables playerVariables = entity.getData(FootblockModVariables.PLAYER_VARIABLES);
		if (!playerVariables.canTouchBall) {
			return;
		}
		{
			Vec3 _center = new Vec3(x, y, z);
			// Sorting by squared distance makes the first BallEntity in the list the nearest one.
			// The break at the end of the branch means only that one ball is handled.
			List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(2.25), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).toList();
			for (Entity entityiterator : _entfound) {
				if (entityiterator instanceof BallEntity) {
					// The cooldown suppresses only the sound. A second use within 7 ticks still
					// runs the stop, launch and nudge.
					if (!playerVariables.ballHitSoundEffectCooldown) {
						if (world instanceof Level _level) {
							if (!_level.isClientSide()) {
								// A null player argument makes the server send the sound to every
								// nearby client, while the client branch plays it locally only.
								_level.playSound(null, BlockPos.containing(x, y, z),
										BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_1")), SoundSource.PLAYERS, 0.5F, 1.4f);
							} else {
								_level.playLocalSound(x, y, z,
										BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_1")), SoundSource.PLAYERS, 0.5F, 1.4f, false);
							}
						}
						{
							FootblockModVariables.PlayerVariables _vars = entity.getData(FootblockModVariables.PLAYER_VARIABLES);
							_vars.ballHitSoundEffectCooldown = true;
							_vars.syncPlayerVariables(entity);
						}
						FootblockMod.queueServerWork(7, () -> {
							if (entity != null && entity.isAlive()) {
								FootblockModVariables.PlayerVariables pVars = entity.getData(FootblockModVariables.PLAYER_VARIABLES);
								pVars.ballHitSoundEffectCooldown = false;
								pVars.syncPlayerVariables(entity);
							}
						});
					}
					if (world.isClientSide())
						SetupAnimationsProcedure.setAnimationClientside((Player) entity, "stopandgo", false);
					if (!world.isClientSide() && entity instanceof Player)
						PacketDistributor.sendToPlayersInDimension((ServerLevel) entity.level(),
								new SetupAnimationsProcedure.FootblockModAnimationMessage("stopandgo", entity.getId(), false));
					// Keeps 5% of the ball's motion, so a velocity of (0.4, 0, 0) becomes (0.02,
					// 0, 0) before it is zeroed 2 ticks later.
					entityiterator.setDeltaMovement(entityiterator.getDeltaMovement().scale(0.05));
					FootblockMod.queueServerWork(2, () -> {
						if (entityiterator != null && entityiterator.isAlive()) {
							entityiterator.setDeltaMovement(Vec3.ZERO);
						}
					});
					// The ball is launched only if both the ball and the user are still alive at
					// tick 6.
					FootblockMod.queueServerWork(6, () -> {
						if (entityiterator != null && entityiterator.isAlive()) {
							if (entity != null && entity.isAlive()) {
								Vec3 playerLook = entity.getLookAngle();
								double goPower = 0.35;
								double goLift = 0.08;
								// The x and z come from the normalized 3D look vector, so looking
								// up or down lowers horizontal speed, while lift is always 0.08.
								Vec3 goDirection = playerLook.normalize();
								if (random.nextBoolean()) {
									// horizontal vector perpendicular to the look direction, used to veer left or right
									Vec3 rightVec = new Vec3(-playerLook.z, 0, playerLook.x).normalize();
									// On a veer, look (1, 0, 0) gives a perpendicular of (0, 0, 1)
									// scaled ±0.4. The sum (1, 0, 0.4) normalizes to about (0.93,
									// 0, 0.37), which gives motion (0.33, 0.08, 0.13).
									goDirection = goDirection.add(rightVec.scale((random.nextBoolean() ? 1 : -1) * 0.4)).normalize();
								}
								entityiterator.setDeltaMovement(goDirection.x * goPower, goLift, goDirection.z * goPower);
								if (world instanceof Level _level) {
									if (!_level.isClientSide()) {
										_level.playSound(null, entityiterator.blockPosition(),
												BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_3")), SoundSource.PLAYERS, 0.6F, 1.3f);
									}
								}
							}
						}
					});
					// At tick 10 the launched ball keeps only 20% of its motion at that point.
					FootblockMod.queueServerWork(10, () -> {
						if (entityiterator != null && entityiterator.isAlive()) {
							entityiterator.setDeltaMovement(entityiterator.getDeltaMovement().scale(0.2));
						}
					});
					Vec3 currentEntityMotion = entity.getDeltaMovement();
					// Horizontal motion drops to 70% and vertical motion is left untouched. The
					// ×1.1 at tick 8 applies to whatever motion exists then.
					entity.setDeltaMovement(currentEntityMotion.x * 0.7, currentEntityMotion.y, currentEntityMotion.z * 0.7);
					FootblockMod.queueServerWork(8, () -> {
						if (entity != null && entity.isAlive()) {
							Vec3 eMotion = entity.getDeltaMovement();
							entity.setDeltaMovement(eMotion.x * 1.1, eMotion.y, eMotion.z * 1.1);
						}
					});
					Vec3 skillUserPos = new Vec3(x, y, z);
					Entity skillUser = entity;
					double NUDGE_RADIUS = 1.5;
					double NUDGE_STRENGTH = 0.15;
					int OTHER_PLAYER_COOLDOWN_TICKS = 10;
					{
						// The box reaches 3 blocks around (x, y, z). The predicate narrows it to
						// other living players closer than 1.5 blocks to the user's actual
						// position.
						List<Entity> nearbyPlayersToAffect = world.getEntitiesOfClass(Entity.class, new AABB(skillUserPos, skillUserPos).inflate(3.0),
								e -> e instanceof Player && e != skillUser && e.isAlive() && skillUser.distanceToSqr(e) < (NUDGE_RADIUS * NUDGE_RADIUS));
						for (Entity otherPlayerEntity : nearbyPlayersToAffect) {
							if (otherPlayerEntity instanceof Player otherPlayer) {
								FootblockModVariables.PlayerVariables otherPlayerVars = otherPlayer.getData(FootblockModVariables.PLAYER_VARIABLES);
								// Only players who could touch the ball are blocked and get a
								// restore after 10 ticks. Players already blocked are still pushed
								// below.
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
								// A player at the same point gives a zero direction, so the
								// reverse of the user's look is used instead.
								if (fromSkillUserToOther.lengthSqr() < 0.001) {
									fromSkillUserToOther = skillUser.getLookAngle().scale(-1).add(0, 0.1, 0).normalize();
								}
								// The vertical push is always 0.05, whatever the y of the
								// direction. The horizontal push is 0.15 along the direction away
								// from the user.
								otherPlayer.push(fromSkillUserToOther.x * NUDGE_STRENGTH, 0.05, fromSkillUserToOther.z * NUDGE_STRENGTH);
							}
						}
					}
					break;
				}
			}
		}
	}
}
