/*
 * Carries out the elastico touch. If the player may touch the ball, the nearest ball within reach
 * is flicked to one randomly chosen side, pushed back toward the other side three ticks later and
 * slowed at eight ticks. The impact sound, the elastico animation and a nudge on other close
 * players all run in the same call. Player variables hold the touch permission and the sound
 * cooldown, and every delayed step is queued through FootblockMod.queueServerWork.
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

public class ElasticoProcedure {

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;

		FootblockModVariables.PlayerVariables playerVariables = entity.getData(FootblockModVariables.PLAYER_VARIABLES);
		Random rand = new Random();

		if (playerVariables.canTouchBall) {
			Vec3 playerPos = new Vec3(x, y, z);
			// The box spans 2.25 blocks each way, and sorting by squared distance lets the loop
			// meet the closest ball first.
			List<Entity> nearbyEntities = world
					.getEntitiesOfClass(Entity.class, new AABB(playerPos, playerPos).inflate(2.25), e -> true).stream()
					.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(playerPos)))
					.toList();

			boolean ballFound = false;
			for (Entity ballEntity : nearbyEntities) {
				if (ballEntity instanceof BallEntity) {
					ballFound = true;

					// Som de impacto
					if (!playerVariables.ballHitSoundEffectCooldown) {
						// The sound plays only on the server, with a null player so it reaches
						// everyone nearby, but the cooldown flag below is set on either side.
						if (world instanceof Level level && !level.isClientSide()) {
							level.playSound(null, BlockPos.containing(x, y, z),
									BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_3")),
									SoundSource.PLAYERS, 0.8f, 1.25f);
						}

						playerVariables.ballHitSoundEffectCooldown = true;
						playerVariables.syncPlayerVariables(entity);

						// Ten ticks later the sound cooldown is cleared and synced, but only if
						// the entity is still alive by then.
						FootblockMod.queueServerWork(10, () -> {
							if (entity != null && entity.isAlive()) {
								FootblockModVariables.PlayerVariables pVars =
										entity.getData(FootblockModVariables.PLAYER_VARIABLES);
								pVars.ballHitSoundEffectCooldown = false;
								pVars.syncPlayerVariables(entity);
							}
						});
					}

					// Animação
					if (world.isClientSide()) {
						SetupAnimationsProcedure.setAnimationClientside((Player) entity, "elastico", false);
					}
					if (!world.isClientSide() && entity instanceof Player) {
						PacketDistributor.sendToPlayersInDimension((ServerLevel) entity.level(),
								new SetupAnimationsProcedure.FootblockModAnimationMessage("elastico", entity.getId(), false));
					}

					/* ---------- CONFIG ---------- */
					Vec3 playerLook = entity.getLookAngle();
					// This is a horizontal vector at a right angle to the look: looking along
					// (0,0,1) gives (-1,0,0).
					Vec3 rightVec = new Vec3(-playerLook.z, 0, playerLook.x).normalize();
					double playerSpeed = entity.getDeltaMovement().length();

					// The coin flip picks the first touch's side, and dir2 always sends the second
					// touch to the opposite side.
					boolean reverse = rand.nextBoolean();
					int dir1 = reverse ? -1 : 1;
					int dir2 = -dir1;

					// Touch strength grows with the player's own speed: at speed 0.2, power1 is
					// 0.32 and power2 is 0.48.
					double power1 = 0.30D + (playerSpeed * 0.1D);
					double power2 = 0.45D + (playerSpeed * 0.15D);
					double lift   = 0.06D;

					/* ---------- TOQUE 1 (imediato) ---------- */
					Vec3 push1Dir = rightVec.scale(dir1).add(playerLook.scale(0.2)).normalize();
					// The vertical speed is the fixed lift, not push1Dir.y. With look (0,0,1),
					// dir1 = 1 and power1 0.32, push1Dir is about (-0.98,0,0.20), so the ball gets
					// roughly (-0.31,0.06,0.06).
					ballEntity.setDeltaMovement(push1Dir.x * power1, lift, push1Dir.z * power1);

					// sem hurtMarked

					/* ---------- TOQUE 2 (3 ticks) ---------- */
					FootblockMod.queueServerWork(3, () -> {
						// This uses the rightVec and playerLook captured at the first touch, not
						// the current facing. It keeps 10% of the ball's horizontal speed and 60%
						// of its vertical speed before adding the return push.
						if (ballEntity != null && ballEntity.isAlive() && entity != null && entity.isAlive()) {
							Vec3 push2Dir = rightVec.scale(dir2).add(playerLook.scale(0.5)).normalize();
							Vec3 currentMotion = ballEntity.getDeltaMovement();
							ballEntity.setDeltaMovement(
									(currentMotion.x * 0.1D) + (push2Dir.x * power2),
									(currentMotion.y * 0.6D) + (lift * 0.5D),
									(currentMotion.z * 0.1D) + (push2Dir.z * power2)
							);
							// sem hurtMarked
						}
					});

					/* ---------- AMORTECIDA ---------- */
					FootblockMod.queueServerWork(8, () -> { // ~0.4s
						if (ballEntity != null && ballEntity.isAlive()) {
							// Eight ticks in, the ball keeps a fifth of whatever velocity it has.
							ballEntity.setDeltaMovement(ballEntity.getDeltaMovement().scale(0.2D));
							// sem hurtMarked
						}
					});

					/* ---------- EMPURRÃO EM OUTROS JOGADORES ---------- */
					final Vec3 skillUserPos = new Vec3(x, y, z);
					final Entity skillUser = entity;
					final double NUDGE_RADIUS = 2.0D;
					final double NUDGE_STRENGTH = 0.25D;
					final int OTHER_PLAYER_COOLDOWN_TICKS = 15; // Cooldown of 0.75 segundos

					// The box reaches 4 blocks each way, but the filter keeps only living players
					// other than the user that are closer than 2 blocks to the user's current
					// position.
					List<Entity> nearbyPlayersToAffect = world.getEntitiesOfClass(Entity.class,
							new AABB(skillUserPos, skillUserPos).inflate(NUDGE_RADIUS * 2),
							e -> (e instanceof Player) && (e != skillUser) && e.isAlive()
									&& skillUser.distanceToSqr(e) < NUDGE_RADIUS * NUDGE_RADIUS);

					for (Entity otherPlayerEntity : nearbyPlayersToAffect) {
						if (otherPlayerEntity instanceof Player otherPlayer) {

							// Put the target on a brief touch-ball cooldown (0.75 seconds)
							FootblockModVariables.PlayerVariables otherPlayerVars = otherPlayer.getData(FootblockModVariables.PLAYER_VARIABLES);
							// A player who is already locked gets no second restore queued, but is
							// still pushed below.
							if (otherPlayerVars.canTouchBall) { // Only apply if they aren't already on cooldown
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

							// Vec3.normalize gives the zero vector for near-zero lengths. So when
							// both players share a spot, the push falls back to the user's reverse
							// look, tilted slightly up.
							Vec3 fromSkillUserToOther = otherPlayer.position().subtract(skillUserPos).normalize();
							if (fromSkillUserToOther.lengthSqr() < 0.001) {
								fromSkillUserToOther = skillUser.getLookAngle().scale(-1).add(0, 0.1, 0).normalize();
							}
							otherPlayer.push(fromSkillUserToOther.x * NUDGE_STRENGTH, 0.05D,
									fromSkillUserToOther.z * NUDGE_STRENGTH);
						}
					}
					return;
				}
			}
		}
	}
}
