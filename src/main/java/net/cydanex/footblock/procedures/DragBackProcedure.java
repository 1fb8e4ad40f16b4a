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
 * Drag-back skill: sends the nearest ball backwards, opposite to where the player looks, slows it
 * twice over the next ticks, and nudges nearby players away.
 */
public class DragBackProcedure {

	// Debug flag
	private static final boolean DEBUG_DRAGBACK = false;

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;

		// --- PLAYER VARIABLES DO JOGADOR ---
		FootblockModVariables.PlayerVariables playerVariables = entity.getData(FootblockModVariables.PLAYER_VARIABLES);

		// Verificar se jogador pode executar habilidades
		if (playerVariables.canTouchBall) {
			// The search box is a cube 2.25 blocks out on every axis from the given coordinates,
			// not a sphere. Sorting by squared distance makes the first BallEntity found the
			// nearest one.
			Vec3 playerPos = new Vec3(x, y, z);

			// --- LÓGICA DE DETECÇÃO DE BOLA ---
			List<Entity> nearbyEntities = world
					.getEntitiesOfClass(Entity.class, new AABB(playerPos, playerPos).inflate(2.25), e -> true).stream()
					.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(playerPos))).toList();

			boolean ballFound = false;
			for (Entity ballEntity : nearbyEntities) {
				if (ballEntity instanceof BallEntity) {
					ballFound = true;

					// --- COOLDOWN DO SOM DE IMPACTO ---
					if (!playerVariables.ballHitSoundEffectCooldown) {
						if (world instanceof Level level) {
							if (!level.isClientSide()) {
								// Som de impacto no servidor
								level.playSound(null, BlockPos.containing(x, y, z),
										BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_3")),
										SoundSource.PLAYERS, 0.7f, 1.1f);
							} else {
								// Som local no cliente
								level.playLocalSound(x, y, z,
										BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_3")),
										SoundSource.PLAYERS, 0.7f, 1.1f, false);
							}
						}

						// Ativar cooldown
						playerVariables.ballHitSoundEffectCooldown = true;
						// While this flag is set, further touches in the next 8 ticks still move
						// the ball but play no sound.
						playerVariables.syncPlayerVariables(entity);

						// Agendar reset do cooldown (8 ticks)
						FootblockMod.queueServerWork(8, () -> {
							// The reset runs only if the entity is still alive when the 8 ticks
							// have passed.
							if (entity != null && entity.isAlive()) {
								FootblockModVariables.PlayerVariables pVars = entity.getData(FootblockModVariables.PLAYER_VARIABLES);
								pVars.ballHitSoundEffectCooldown = false;
								pVars.syncPlayerVariables(entity);
							}
						});
					}

					// --- ANIMAÇÃO ---
					if (world.isClientSide()) {
						SetupAnimationsProcedure.setAnimationClientside((Player) entity, "dragback", false);
					}
					if (!world.isClientSide() && entity instanceof Player) {
						PacketDistributor.sendToPlayersInDimension((ServerLevel) entity.level(),
								new SetupAnimationsProcedure.FootblockModAnimationMessage("dragback", entity.getId(), false));
					}

					// --- EFEITO FÍSICO ---
					Vec3 playerLook = entity.getLookAngle();
					// Worked example: looking level along +x gives a push of (-0.8, 0.05, 0). The
					// look vector is unit length, so pitch shrinks the horizontal part. At 60°
					// down the horizontal length is 0.5, so the ball gets 0.4.
					double dragPower = 0.8D; // Muito forte - arrasta bastante para trás
					double lift = 0.05D; // Quase sem levantar do chão

					// Direção OPOSTA ao olhar do jogador
					Vec3 dragDirection = playerLook.scale(-1).normalize();

					// Aplicar movimento com pouca elevação
					Vec3 pushVector = new Vec3(dragDirection.x * dragPower, lift, dragDirection.z * dragPower);

					ballEntity.setDeltaMovement(pushVector);
					// Setting hurtMarked makes the server send the new velocity to clients.
					ballEntity.hurtMarked = true;

					// --- AGENDAR DESACELERAÇÃO SUAVE ---
					FootblockMod.queueServerWork(4, () -> { // 4 ticks depois (~0.2s)
						if (ballEntity != null && ballEntity.isAlive()) {
							// Reduzir velocidade da bola
							Vec3 currentVel = ballEntity.getDeltaMovement();
							// At tick 4 the ball keeps 10% of its velocity, e.g. 0.8 becomes 0.08
							// before friction.
							ballEntity.setDeltaMovement(currentVel.scale(0.1));
						}
					});
					// Reduzir movimento agressivo após ~0.35s
					FootblockMod.queueServerWork(7, () -> { // ~0.35 segundos
						if (ballEntity != null && ballEntity.isAlive()) {
							// At tick 7 the ball keeps 5% of its velocity, e.g. 0.08 becomes
							// 0.004. Below a speed of about 0.032 (squared 0.001) it is stopped
							// outright.
							if (ballEntity.getDeltaMovement().lengthSqr() > 0.001) {
								ballEntity.setDeltaMovement(ballEntity.getDeltaMovement().scale(0.05));
							} else {
								ballEntity.setDeltaMovement(Vec3.ZERO);
							}
						}
					});

					// --- Dados para a Habilidade de Push em Área ---
					final Vec3 skillUserPos = new Vec3(x, y, z);
					final Entity skillUser = entity;
					// The query box reaches 4 blocks, but the filter keeps only players under 2
					// blocks away, measured from the user's current position.
					final double NUDGE_RADIUS = 2.0D;
					final double NUDGE_STRENGTH = 0.25D;
					final int OTHER_PLAYER_COOLDOWN_TICKS = 15; // Cooldown of 0.75 seconds

					// --- Lógica para Habilidade de Push em Área em Outros Jogadores ---
					List<Entity> nearbyPlayersToAffect = world
							.getEntitiesOfClass(Entity.class,
									new AABB(skillUserPos, skillUserPos).inflate(NUDGE_RADIUS * 2),
									e -> (e instanceof Player) && (e != skillUser) && e.isAlive()
											&& skillUser.distanceToSqr(e) < NUDGE_RADIUS * NUDGE_RADIUS);

					for (Entity otherPlayerEntity : nearbyPlayersToAffect) {
						if (otherPlayerEntity instanceof Player otherPlayer) {

							// Put the target on a brief touch-ball cooldown (0.75 seconds)
							FootblockModVariables.PlayerVariables otherPlayerVars = otherPlayer.getData(FootblockModVariables.PLAYER_VARIABLES);
							// A player who is already locked is not locked again, so their running
							// 15-tick timer is not extended.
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

							Vec3 fromSkillUserToOther = otherPlayer.position().subtract(skillUserPos).normalize();

							// When both players share a position the direction is zero. The
							// fallback pushes the target behind the user's look, slightly upward.
							if (fromSkillUserToOther.lengthSqr() < 0.001) {
								fromSkillUserToOther = skillUser.getLookAngle().scale(-1).add(0, 0.1, 0).normalize();
							}

							// The push adds 0.25 horizontally and 0.05 upward to the target's
							// velocity.
							otherPlayer.push(fromSkillUserToOther.x * NUDGE_STRENGTH, 0.05D,
									fromSkillUserToOther.z * NUDGE_STRENGTH);
						}
					}
					// The method returns after the first ball, so only the nearest ball is
					// handled.
					return; // Only the nearest ball is handled
				}
			}
		}
	}
}
