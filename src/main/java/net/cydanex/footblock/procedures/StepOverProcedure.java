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
 * Step-over feint on the nearest ball within 2.25 blocks. The ball is shoved sideways at once,
 * forward after 4 ticks and damped after 8.
 */
public class StepOverProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;

		Random random = new Random();

		if ((entity.getData(FootblockModVariables.PLAYER_VARIABLES)).canTouchBall) {
			Vec3 playerPos = new Vec3(x, y, z);
			List<Entity> nearbyEntities = world.getEntitiesOfClass(Entity.class, new AABB(playerPos, playerPos).inflate(2.25), e -> true).stream()
					.sorted(Comparator.comparingDouble(e -> e.distanceToSqr(playerPos))).toList();
			boolean ballFound = false;

			// First pass to find the ball
			for (Entity entityiterator : nearbyEntities) {
				if (entityiterator instanceof BallEntity) {
					ballFound = true;

					// Play ball hit sound immediately
					if (!(entity.getData(FootblockModVariables.PLAYER_VARIABLES)).ballHitSoundEffectCooldown) {
						{
							if (world instanceof Level level) {
								if (!level.isClientSide()) {
									level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_3")), SoundSource.PLAYERS, (float) 0.8, (float) 1.2);
								} else {
									level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_3")), SoundSource.PLAYERS, (float) 0.8, (float) 1.2, false);
								}
							}
						}
						{ // Set cooldown
							boolean _setval = true;
							entity.getData(FootblockModVariables.PLAYER_VARIABLES).ballHitSoundEffectCooldown = _setval;
							entity.getData(FootblockModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
						}
						// This cooldown lasts 10 ticks, against 20 in the slide tackle. Whichever
						// reset runs first clears the flag.
						FootblockMod.queueServerWork(10, () -> {
							if (entity != null && entity.isAlive()) {
								{
									boolean _setval = false;
									entity.getData(FootblockModVariables.PLAYER_VARIABLES).ballHitSoundEffectCooldown = _setval;
									entity.getData(FootblockModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
								}
							}
						});
					}

					// Trigger step over animation immediately
					if (world.isClientSide())
						SetupAnimationsProcedure.setAnimationClientside((Player) entity, "stepover", false);
					if (!world.isClientSide() && entity instanceof Player) {
						PacketDistributor.sendToPlayersInDimension((ServerLevel) entity.level(),
								new SetupAnimationsProcedure.FootblockModAnimationMessage("stepover", entity.getId(), (false)));
					}

					// Enhanced step over logic
					Vec3 playerLook = entity.getLookAngle();
					// Full 3D speed, unlike the slide tackle's horizontal speed. Speed 0.4 gives a
					// feint of 0.29 and a forward push of 0.41.
					double playerSpeed = entity.getDeltaMovement().length();

					double feintPower = 0.25 + playerSpeed * 0.1; // Slightly stronger feint based on speed
					double forwardPush = 0.35 + playerSpeed * 0.15; // Push after feint
					double lift = 0.05;

					// Randomly choose slight left or right feint
					int feintDirection = random.nextBoolean() ? 1 : -1; // 1 for right, -1 for left of player's view
					// (-z, 0, x) is perpendicular to the look in the horizontal plane. Looking
					// straight up or down makes it near zero, and Vec3.normalize then returns
					// zero, so there is no sideways feint.
					Vec3 rightVec = new Vec3(-playerLook.z, 0, playerLook.x).normalize(); // Vector pointing to the right of player's view
					Vec3 feintPushVec = rightVec.scale(feintPower * feintDirection);

					// This replaces the ball's velocity outright, so its earlier motion is
					// dropped.
					entityiterator.setDeltaMovement(feintPushVec.x, lift, feintPushVec.z);

					// playerLook is captured now, so the push uses the press-time facing even if
					// the player turns within 4 ticks.
					FootblockMod.queueServerWork(4, () -> { // Apply forward push slightly after the feint
						if (entityiterator != null && entityiterator.isAlive()) {
							Vec3 forwardVec = playerLook.normalize();
							Vec3 currentMotion = entityiterator.getDeltaMovement(); // Combine with some of the feint's momentum
							// Only the horizontal part of the look drives the push. At 60 degrees
							// of pitch it is halved.
							entityiterator.setDeltaMovement(currentMotion.x * 0.3 + forwardVec.x * forwardPush, currentMotion.y * 0.5 + lift * 0.5, currentMotion.z * 0.3 + forwardVec.z * forwardPush);
						}
					});

					// Reduce ball speed after the push is executed
					FootblockMod.queueServerWork(8, () -> {
						if (entityiterator != null && entityiterator.isAlive()) {
							Vec3 m = entityiterator.getDeltaMovement();
							// The ball keeps 70% of its horizontal speed and 60% of its vertical
							// speed, with 0.01 taken from the vertical for a slight drop.
							entityiterator.setDeltaMovement(m.x * 0.7, m.y * 0.6 - 0.01, m.z * 0.7); // Reduce speed and add slight gravity effect
						}
					});

					Vec3 currentEntityMotion = entity.getDeltaMovement();
					// The x1.2 at tick 10 applies to the velocity at that tick, not to this value.
					entity.setDeltaMovement(currentEntityMotion.x * 0.6, currentEntityMotion.y, currentEntityMotion.z * 0.6); // Slow down player slightly
					FootblockMod.queueServerWork(10, () -> {
						if (entity != null && entity.isAlive()) {
							Vec3 eMotion = entity.getDeltaMovement();
							entity.setDeltaMovement(eMotion.x * 1.2, eMotion.y, eMotion.z * 1.2); // Speed player up after touch
						}
					});

					// Nudge other players' ball control
					Vec3 skillUserPos = new Vec3(x, y, z); // x, y, z is entity's starting position
					Entity skillUser = entity;

					double NUDGE_RADIUS = 2.0; // Radius to check for other players
					double NUDGE_STRENGTH = 0.25; // Strength of the push on other players
					int OTHER_PLAYER_COOLDOWN_TICKS = 15; // Ticks for which another player's ball touch is disabled

					// The box reaches 4 blocks, but the filter keeps only players within 2 blocks
					// of the skill user's current position, comparing squared distances against 4.
					List<Entity> nearbyPlayersToAffect = world.getEntitiesOfClass(Entity.class, new AABB(skillUserPos, skillUserPos).inflate(NUDGE_RADIUS * 2), e -> {
						return e instanceof Player && e != skillUser && e.isAlive() && skillUser.distanceToSqr(e) < (NUDGE_RADIUS * NUDGE_RADIUS);
					});

					for (Entity otherPlayerEntity : nearbyPlayersToAffect) {
						if (otherPlayerEntity instanceof Player) {
							Player otherPlayer = (Player) otherPlayerEntity;

							// Nudge: Temporarily disable their ball touch
							// Ensure we don't disable if already disabled to prevent shortening cooldown for multiple skills
							if ((otherPlayer.getData(FootblockModVariables.PLAYER_VARIABLES)).canTouchBall) {
								{
									boolean _setval = false;
									otherPlayer.getData(FootblockModVariables.PLAYER_VARIABLES).canTouchBall = _setval;
									otherPlayer.getData(FootblockModVariables.PLAYER_VARIABLES).syncPlayerVariables(otherPlayer);
								}
								// Schedule re-enabling their ball touch
								FootblockMod.queueServerWork(OTHER_PLAYER_COOLDOWN_TICKS, () -> {
									// This is scheduled only when this call did the disabling.
									if (otherPlayer.isAlive()) {
										{
											boolean _setval = true;
											otherPlayer.getData(FootblockModVariables.PLAYER_VARIABLES).canTouchBall = _setval;
											otherPlayer.getData(FootblockModVariables.PLAYER_VARIABLES).syncPlayerVariables(otherPlayer);
										}
									}
								});
							}

							// Nudge: Apply a subtle push away from the skill user
							Vec3 fromSkillUserToOther = otherPlayer.position().subtract(skillUserPos).normalize();
							// Coincident positions normalize to a zero vector, so the push falls
							// back to the reverse of the user's look.
							if (fromSkillUserToOther.lengthSqr() < 0.001) { // Handle case where players are at the exact same position
								fromSkillUserToOther = skillUser.getLookAngle().scale(-1.0).add(0, 0.1, 0).normalize(); // Push in opposite of skill user's look, slightly up
							}
							// Only x and z of the direction are used. The vertical part is a fixed
							// 0.05.
							otherPlayer.push(fromSkillUserToOther.x * NUDGE_STRENGTH, 0.05, fromSkillUserToOther.z * NUDGE_STRENGTH);
						}
					}
					break; // Stop once we've found the ball and handled it
				}
			}
		}
	}
}
