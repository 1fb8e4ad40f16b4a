/*
 * Runs the sombrero skill touch and holds the touch routine it shares. If the player may touch the
 * ball, the nearest ball within reach gets a hit sound, limited by a 12-tick cooldown. It also
 * gets the skill animation and a push along the player's facing. Other players close by are then
 * pushed away and blocked from touching the ball for 15 ticks. Cooldowns live in the
 * player-variable attachment, are synced to the owning client and cleared by queued server work.
 */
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

public class SombreroOnKeyPressedProcedure {
	/**
	 * Sombrero uses half the forward push and a lift of 1.0, so facing yaw 0 the ball gets (0,
	 * 1.0, 0.4).
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// Sombrero flick: lifts the ball high with a small forward push
		skillTouch(world, x, y, z, entity, "sombrero", "footblock:ball_hit_2", 1.2f, 0.5, 1.0);
	}

	// Shared by the Sombrero, Marseille Turn and Flip Flap: sound, animation, push of the nearest ball, nudge of nearby players
	static void skillTouch(LevelAccessor world, double x, double y, double z, Entity entity, String animation, String sound, float pitch, double forwardFactor, double lift) {
		// A null entity ends the call before any lookup.
		if (entity == null)
			return;
		// The variables are read once and captured by the cooldown action below, so that action
		// clears this same instance.
		FootblockModVariables.PlayerVariables playerVariables = entity.getData(FootblockModVariables.PLAYER_VARIABLES);

		if (playerVariables.canTouchBall) {
			Vec3 playerPos = new Vec3(x, y, z);
			// The box reaches 2 blocks each way from the given position, a 4-block cube rather
			// than a sphere; sorting by squared distance puts the closest ball first.
			List<Entity> nearbyEntities = world.getEntitiesOfClass(Entity.class, new AABB(playerPos, playerPos).inflate(2.0), e -> true).stream()
					.sorted(Comparator.comparingDouble(e -> e.distanceToSqr(playerPos))).toList();
			for (Entity entityiterator : nearbyEntities) {
				if (entityiterator instanceof BallEntity) {
					// --- Ball hit sound (if cooldown allows) ---
					if (!playerVariables.ballHitSoundEffectCooldown) {
						if (world instanceof Level _level) {
							// On the server the sound goes to nearby players; on the client it
							// plays only locally.
							if (!_level.isClientSide()) {
								_level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse(sound)), SoundSource.PLAYERS, 1, pitch);
							} else {
								_level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse(sound)), SoundSource.PLAYERS, 1, pitch, false);
							}
						}
						// Set at once, so a second touch within the next 12 ticks plays no sound.
						playerVariables.ballHitSoundEffectCooldown = true;
						playerVariables.syncPlayerVariables(entity);
						// Cleared 12 server ticks later, which is skipped if the player is no
						// longer alive.
						FootblockMod.queueServerWork(12, () -> {
							if (entity != null && entity.isAlive()) {
								playerVariables.ballHitSoundEffectCooldown = false;
								playerVariables.syncPlayerVariables(entity);
							}
						});
					}

					// --- Animation ---
					if (world.isClientSide())
						SetupAnimationsProcedure.setAnimationClientside((Player) entity, animation, false);
					// The server sends the animation to every player in the dimension, so the
					// user's own client receives it too, with override false.
					if (!world.isClientSide() && entity instanceof Player)
						PacketDistributor.sendToPlayersInDimension((ServerLevel) entity.level(), new SetupAnimationsProcedure.FootblockModAnimationMessage(animation, entity.getId(), false));

					// --- Ball push along the player's facing, as FootballPlayerEntity.performSkill gives it ---
					double yawRadians = entity.getYRot() * (Math.PI / 180);
					// Example: sombrero at yaw 90 gives x = -sin(90°)·0.8·0.5 = -0.4, z ≈ 0, y =
					// 1.0.
					double pushStrength = 0.8;
					entityiterator.push(-Math.sin(yawRadians) * (pushStrength * forwardFactor), lift, Math.cos(yawRadians) * (pushStrength * forwardFactor));

					// --- Nudge other nearby players and briefly block their ball touch ---
					nudgeOtherPlayers(world, playerPos, entity);
					break; // Process only the first ball found nearby
				}
			}
		}
	}

	/**
	 * Affects players other than the user within 2 blocks of it; each is blocked from touching the
	 * ball for 15 ticks and pushed horizontally away from the skill position.
	 */
	private static void nudgeOtherPlayers(LevelAccessor world, Vec3 skillUserPos, Entity skillUser) {
		double NUDGE_RADIUS = 2.0; // Radius in which other players are nudged
		double NUDGE_STRENGTH = 0.25; // Moderate backward push
		int OTHER_PLAYER_COOLDOWN_TICKS = 15; // Ticks for which another player's ball touch is disabled

		// The box is twice the radius; the filter then keeps only players whose squared distance
		// from the user is under 4, which is 2 blocks.
		List<Entity> nearbyPlayersToAffect = world.getEntitiesOfClass(Entity.class, new AABB(skillUserPos, skillUserPos).inflate(NUDGE_RADIUS * 2),
				e -> e instanceof Player && e != skillUser && e.isAlive() && skillUser.distanceToSqr(e) < (NUDGE_RADIUS * NUDGE_RADIUS));
		for (Entity otherPlayer : nearbyPlayersToAffect) {
			FootblockModVariables.PlayerVariables otherPlayerVars = otherPlayer.getData(FootblockModVariables.PLAYER_VARIABLES);
			// A player already blocked is not queued again, so only one restore is pending per
			// block.
			if (otherPlayerVars.canTouchBall) {
				otherPlayerVars.canTouchBall = false;
				otherPlayerVars.syncPlayerVariables(otherPlayer);
				// The restore is skipped if that player is no longer alive.
				FootblockMod.queueServerWork(OTHER_PLAYER_COOLDOWN_TICKS, () -> {
					if (otherPlayer.isAlive()) {
						otherPlayerVars.canTouchBall = true;
						otherPlayerVars.syncPlayerVariables(otherPlayer);
					}
				});
			}
			// A player 1 block east (+x) at the same height gets direction (1, 0, 0) and a push of
			// (0.25, 0.05, 0).
			Vec3 fromSkillUserToOther = otherPlayer.position().subtract(skillUserPos).normalize();
			// Standing on the same spot normalises to a zero vector, so the code falls back to the
			// reverse of the user's look, tilted slightly up.
			if (fromSkillUserToOther.lengthSqr() < 0.001) {
				fromSkillUserToOther = skillUser.getLookAngle().scale(-1.0).add(0, 0.1, 0).normalize();
			}
			// Only the x and z of the direction are used; the upward part is a fixed 0.05.
			otherPlayer.push(fromSkillUserToOther.x * NUDGE_STRENGTH, 0.05, fromSkillUserToOther.z * NUDGE_STRENGTH);
		}
	}
}
