/*
 * Kicks the nearest ball as a knuckleball, but only if the player's synced canTouchBall flag is
 * set. It plays a hit sound guarded by a cooldown flag and starts the shoot animation. It then
 * pushes the ball with a power set by distance, horizontal speed and look pitch. Delayed tasks
 * damp and jitter the ball's motion so it wobbles and dips, slow the kicker and then restore their
 * speed, and clear the sound flag. Every other player in the search box loses canTouchBall until a
 * delayed task gives it back.
 */
package net.cydanex.footblock.procedures;

import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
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

public class KnuckleballOnKeyPressedProcedure {
/**
 * The search box and the sound are centred on x, y, z, but distanceToBall is measured from the
 * entity's own position, so the two agree only when x, y, z is that position.
 */
public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// This one Random is used by the kick and captured by every delayed wobble task below.
		Random random = new Random();
		if (entity.getData(FootblockModVariables.PLAYER_VARIABLES).canTouchBall) {
			{
				Vec3 playerPos = new Vec3(x, y, z);
				// Candidates come back nearest first by squared distance to x, y, z. The list can
				// include the kicker, and the BallEntity check skips it.
				List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(playerPos, playerPos).inflate(2.0), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(playerPos))).toList();
				boolean ballFound = false;
                
                
				// Only the nearest ball is kicked, because the loop breaks after handling the
				// first BallEntity it meets.
				for (Entity entityiterator : _entfound) {
					if (!(entityiterator instanceof BallEntity)) {
						continue;
					}
                    ballFound = true; 
					Vec3 ballPosition = entityiterator.position();
					double distanceToBall = Math.sqrt(entity.distanceToSqr(entityiterator));

                     
                    // The flag stops repeated kicks from stacking hit sounds. It is set here and
                    // cleared by the task queued with delay 15 further down.
                    if (!entity.getData(FootblockModVariables.PLAYER_VARIABLES).ballHitSoundEffectCooldown) {
                         {
                              final Vec3 _center = new Vec3(x, y, z);
                              if (world instanceof Level _level) {
                                   // On the server the sound goes to nearby players with no one
                                   // excluded. On the client it plays only locally.
                                   if (!_level.isClientSide()) {
                                        _level.playSound(null, BlockPos.containing(_center.x, _center.y, _center.z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_2")), SoundSource.PLAYERS, 1.2f, 0.8f);
                                   } else {
                                        _level.playLocalSound(_center.x, _center.y, _center.z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_2")), SoundSource.PLAYERS, 1.2f, 0.8f, false);
                                   }
                              }
                         }
                         {
                              FootblockModVariables.PlayerVariables _vars = entity.getData(FootblockModVariables.PLAYER_VARIABLES);
                              _vars.ballHitSoundEffectCooldown = true;
                              _vars.syncPlayerVariables(entity);
                         }
                    }
                    // The client plays the shoot animation directly, while the server broadcasts
                    // an animation message to every player in the dimension.
                    if (world.isClientSide())
						SetupAnimationsProcedure.setAnimationClientside((Player) entity, "shoot", false);
					if (!world.isClientSide() && entity instanceof Player _player)
						PacketDistributor.sendToPlayersInDimension((ServerLevel) _player.level(), new SetupAnimationsProcedure.FootblockModAnimationMessage("shoot", _player.getId(), false));
					Vec3 playerLook = entity.getLookAngle();
					Vec3 playerMovement = entity.getDeltaMovement();
					// Only horizontal speed counts, so falling or jumping adds no power.
					double playerSpeed = Math.sqrt(playerMovement.x * playerMovement.x + playerMovement.z * playerMovement.z);
					double kickPowerBase = 1.8;
					// Power drops by 0.3 for every 4 blocks of distance and never goes below 0.7.
					// At 2 blocks the factor is 1 - 0.5 * 0.3 = 0.85, and at 4 blocks or more it
					// stays at 0.7.
					double distanceFactor = Math.max(0.7, 1.0 - (distanceToBall / 4.0) * 0.3);
                    // The random multiplier runs from 0.9 to just under 1.1. With factor 0.85 and
                    // a multiplier of exactly 1, a standing player gets 1.8 * 0.85 = 1.53, so
                    // horizontalPower is 1.53 * 1.7 = 2.601.
                    double kickPower = kickPowerBase * distanceFactor * (0.9 + random.nextDouble() * 0.2);
					kickPower += playerSpeed * 0.6;
					double horizontalPower = kickPower * 1.7;
					double verticalPower = 0.0;
					// Look y picks one of four bands. Above 0.3 gives a lofted kick (y 0.5 gives
					// vertical 0.9 + 0.4 = 1.3 with horizontal times 0.9). Above 0 gives a rising
					// kick. Above -0.3 gives a fixed 0.3 lift with 20% more range. Anything lower
					// gives a 0.15 lift with 50% more range.
					double kickType = playerLook.y;
					if (kickType > 0.3) {
						verticalPower = 0.9 + kickType * 0.8;
						horizontalPower *= 0.9;
					} else if (kickType > 0.0) {
						verticalPower = 0.7 + kickType * 0.6;
					} else if (kickType > -0.3) {
						verticalPower = 0.3;
						horizontalPower *= 1.2;
					} else {
						verticalPower = 0.15;
						horizontalPower *= 1.5;
					}
					double xDir = playerLook.x;
					double zDir = playerLook.z;
					// Normalising the horizontal look keeps horizontal power the same at any
					// pitch. When the look is straight up or down the length is 0, the division is
					// skipped, and only the small random variation moves the ball sideways.
					double horizontalLength = Math.sqrt(xDir * xDir + zDir * zDir);
					if (horizontalLength > 0) {
						xDir /= horizontalLength;
						zDir /= horizontalLength;
					}
                    // Each axis gets an offset between -0.025 and 0.025.
                    double initialXVariation = (random.nextDouble() - 0.5) * 0.05; 
                    double initialZVariation = (random.nextDouble() - 0.5) * 0.05; 
                    double xForce = (xDir * horizontalPower) + initialXVariation;
                    double yForce = verticalPower;
                    double zForce = (zDir * horizontalPower) + initialZVariation;

                    // push adds to the ball's current velocity rather than replacing it.
                    entityiterator.push(xForce, yForce, zForce); 


                    // The downward pull per wobble step, in order, is 0.0022, 0.0088, 0.0132, then
                    // a random 0.0198 to 0.0398, then 0.0275.
                    final float H_DRAG_KNUCKLE = 0.988f;        
                    final float V_DRAG_KNUCKLE = 0.988f;        
                    final float GRAVITY_KNUCKLE_PULL = 0.0110f; 

                    // Knuckle wobble: staggered drag, random swerve and extra downward pull on the ball
                    FootblockMod.queueServerWork(2, () -> {
                         // Each step scales whatever motion the ball has when it runs, so the
                         // ball's own physics in between are kept. A ball that is no longer alive
                         // is left alone.
                         if (entityiterator != null && entityiterator.isAlive()) {
                              Vec3 motion = entityiterator.getDeltaMovement();
                              entityiterator.setDeltaMovement(
                                   motion.x * 0.995f + (random.nextDouble() - 0.5) * 0.01, 
                                   motion.y * 0.995f - GRAVITY_KNUCKLE_PULL * 0.2f,       
                                   motion.z * 0.995f + (random.nextDouble() - 0.5) * 0.01
                              );
                         }
                    });
                    // Horizontal swerve per step is ±0.005, then ±0.075 here, ±0.1 at the next
                    // step, then ±0.075 and ±0.05.
                    FootblockMod.queueServerWork(5, () -> {
                         if (entityiterator != null && entityiterator.isAlive()) {
                              Vec3 motion = entityiterator.getDeltaMovement();
                              double swerveX = (random.nextDouble() - 0.5) * 0.15;
                              double swerveY = (random.nextDouble() - 0.5) * 0.03; 
                              double swerveZ = (random.nextDouble() - 0.5) * 0.15;
                              entityiterator.setDeltaMovement(
                                   motion.x * H_DRAG_KNUCKLE + swerveX,
                                   motion.y * V_DRAG_KNUCKLE + swerveY - GRAVITY_KNUCKLE_PULL * 0.8f, 
                                   motion.z * H_DRAG_KNUCKLE + swerveZ
                              );
                         }
                    });
                    FootblockMod.queueServerWork(9, () -> {
                         if (entityiterator != null && entityiterator.isAlive()) {
                              Vec3 motion = entityiterator.getDeltaMovement();
                              double swerveX = (random.nextDouble() - 0.5) * 0.20; 
                              double swerveY = (random.nextDouble() - 0.5) * 0.04;
                              double swerveZ = (random.nextDouble() - 0.5) * 0.20;
                              entityiterator.setDeltaMovement(
                                   motion.x * (0.985f) + swerveX,
                                   motion.y * (0.985f) + swerveY - GRAVITY_KNUCKLE_PULL * 1.2f, 
                                   motion.z * (0.985f) + swerveZ
                              );
                         }
                    });
                    // Here the downward pull is random, between 0.0198 and just under 0.0398.
                    FootblockMod.queueServerWork(13, () -> {
                         if (entityiterator != null && entityiterator.isAlive()) {
                              Vec3 motion = entityiterator.getDeltaMovement();
                              double swerveX = (random.nextDouble() - 0.5) * 0.15;
                              double swerveZ = (random.nextDouble() - 0.5) * 0.15;
                              entityiterator.setDeltaMovement(
                                   motion.x * 0.98f + swerveX,
                                   motion.y * 0.98f - (0.0198f + random.nextDouble() * 0.02), 
                                   motion.z * 0.98f + swerveZ
                              );
                         }
                    });
                     FootblockMod.queueServerWork(17, () -> {
                         if (entityiterator != null && entityiterator.isAlive()) {
                              Vec3 motion = entityiterator.getDeltaMovement();
                              double finalX = (random.nextDouble() - 0.5) * 0.10;
                              double finalZ = (random.nextDouble() - 0.5) * 0.10;
                              entityiterator.setDeltaMovement(
                                   motion.x * 0.975f + finalX,
                                   motion.y * 0.975f - 0.0275f, 
                                   motion.z * 0.975f + finalZ
                              );
                         }
                    });

                    Vec3 currentMotion = entity.getDeltaMovement();
                    // The kicker's horizontal motion drops to 40% at the kick. The tasks with
                    // delays 8, 15 and 20 then multiply whatever horizontal motion they find by
                    // 1.2, 1.5 and 1.3. With no other change, that returns it to 0.4 * 1.2 * 1.5 *
                    // 1.3 = 0.936 of the starting value.
                    entity.setDeltaMovement(currentMotion.x * 0.4, currentMotion.y, currentMotion.z * 0.4); 

                    FootblockMod.queueServerWork(8, () -> { 
                         if (entity != null && entity.isAlive()) {
                              Vec3 motion = entity.getDeltaMovement();
                              entity.setDeltaMovement(motion.x * 1.2, motion.y, motion.z * 1.2); 
                         }
                    });
                    FootblockMod.queueServerWork(15, () -> { 
                         if (entity != null && entity.isAlive()) {
                              Vec3 motion = entity.getDeltaMovement();
                              entity.setDeltaMovement(motion.x * 1.5, motion.y, motion.z * 1.5); 
                         }
                    });
                    FootblockMod.queueServerWork(20, () -> { 
                         if (entity != null && entity.isAlive()) {
                              Vec3 motion = entity.getDeltaMovement();
                              entity.setDeltaMovement(motion.x * 1.3, motion.y, motion.z * 1.3); 
                         }
                    });



                    // This clears the sound flag set above and syncs it, so the next kick can play
                    // the hit sound again.
                    FootblockMod.queueServerWork(15, () -> {
                         if (entity != null && entity.isAlive()) {
                              entity.getData(FootblockModVariables.PLAYER_VARIABLES).ballHitSoundEffectCooldown = false;
                              entity.getData(FootblockModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
                         }
                    });

					break;
				}

                
                // This runs only if a ball was kicked, so a press with no ball nearby leaves other
                // players untouched.
                if (ballFound) {
                    Vec3 _center = new Vec3(x, y, z);
                    List<Entity> _entfoundb = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(2.0), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).toList();
                    for (Entity entityiteratorb : _entfoundb) {
                         // Every other player in the box is locked out, whether or not they are
                         // near the ball. The kicker keeps canTouchBall.
                         if (entityiteratorb instanceof Player && entityiteratorb != entity) {
                              {
                                   FootblockModVariables.PlayerVariables _vars = entityiteratorb.getData(FootblockModVariables.PLAYER_VARIABLES);
                                   _vars.canTouchBall = false;
                                   _vars.syncPlayerVariables(entityiteratorb);
                              }
                              // Each locked player is captured separately and has the flag
                              // restored after delay 15, unless they are no longer alive by then.
                              FootblockMod.queueServerWork(15, () -> {
                                   if (entityiteratorb != null && entityiteratorb.isAlive()) {
                                        FootblockModVariables.PlayerVariables _vars = entityiteratorb.getData(FootblockModVariables.PLAYER_VARIABLES);
                                        _vars.canTouchBall = true;
                                        _vars.syncPlayerVariables(entityiteratorb);
                                   }
                              });
                         }
                    }
                }
			}
		}
	}
}
