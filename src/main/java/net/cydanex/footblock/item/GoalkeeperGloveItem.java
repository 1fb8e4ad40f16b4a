/*
 * Turns a right-click with the glove into a goalkeeper save. On the server the player lunges along
 * their view. Then the nearest live ball that is within reach and inside a cone in front of the
 * eyes is punched along the look direction. A save starts a 30 tick cooldown with a strong hit
 * sound and crit particles; a miss starts a 15 tick cooldown with a sweep sound. The client only
 * plays the arm swing.
 */
package net.cydanex.footblock.item;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.cydanex.footblock.entity.BallEntity;

public class GoalkeeperGloveItem extends Item {

    private static final boolean DEBUG_MODE = false;
    /**
     * Reach in blocks, measured from the eyes to the ball's centre. It also sets the size of the
     * search box.
     */
    private static final double SAVE_REACH_DISTANCE = 3.75;
    /**
     * Full width of the cone in degrees. The check halves it, so a ball counts when it is within
     * 47.5 degrees of the look direction.
     */
    private static final double SAVE_EFFECTIVE_ANGLE = 95.0;
    /**
     * At the normal 20 ticks per second, this is 1.5 seconds after a save; the miss cooldown below
     * is 0.75 seconds.
     */
    private static final int GLOVE_SUCCESS_COOLDOWN_TICKS = 30;
    private static final int GLOVE_MISS_COOLDOWN_TICKS = 15;
    /**
     * The ball's final speed in blocks per tick. The punch direction is normalized before this
     * scale is applied.
     */
    private static final double PUNCH_STRENGTH = 1.0;
    private static final double PUNCH_VERTICAL_BOOST = 0.3;
    private static final double LUNGE_STRENGTH = 0.5;

    public GoalkeeperGloveItem() {
        super(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);

        // Passing while on cooldown means neither side lunges, searches or swings.
        if (player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.pass(itemStack);
        }

        if (!level.isClientSide) {
            ServerLevel serverLevel = (ServerLevel) level;

            Vec3 lookAngle = player.getLookAngle();
            player.push(lookAngle.x * LUNGE_STRENGTH, lookAngle.y * LUNGE_STRENGTH, lookAngle.z * LUNGE_STRENGTH);
            // Marking the player as hurt makes the server send the new velocity to the client.
            // Without it, the push would not affect the player's own movement.
            player.hurtMarked = true;

            // The box is grown one block past reach so that no ball whose centre is in reach is
            // left out. The filter then keeps balls whose feet-to-feet distance squared is under
            // 3.75² + 2 = 16.06, which is about 4.0 blocks.
            AABB detectionBox = player.getBoundingBox().inflate(SAVE_REACH_DISTANCE + 1.0);
            List<BallEntity> candidateBalls = serverLevel.getEntitiesOfClass(BallEntity.class, detectionBox,
                    ball -> ball.isAlive() && ball.distanceToSqr(player) < (SAVE_REACH_DISTANCE * SAVE_REACH_DISTANCE + 2.0)
            );
            
            BallEntity ballToSave = null;
            double closestBallDistSqr = Double.MAX_VALUE;

            // Keeps the closest ball that passes the cone test. On a tie, the first ball found is
            // kept.
            for (BallEntity currentBall : candidateBalls) {
                boolean isInZone = isBallInSaveZone(player, currentBall, SAVE_REACH_DISTANCE, SAVE_EFFECTIVE_ANGLE);
                if (isInZone) {
                    double distSqr = player.distanceToSqr(currentBall);
                    if (distSqr < closestBallDistSqr) {
                        closestBallDistSqr = distSqr;
                        ballToSave = currentBall;
                    }
                }
            }
            // Se encontrou uma bola defensável
            if (ballToSave != null) {
                ballToSave.setDeltaMovement(Vec3.ZERO); 

                Vec3 playerLookAngleEffective = player.getLookAngle();
                // Adds lift, then normalizes so the speed stays at the punch strength. Looking
                // level along x: (1,0,0) plus (0,0.3,0) gives (1,0.3,0), normalized to about
                // (0.958,0.287,0). Looking straight down: (0,-1,0) plus (0,0.3,0) gives
                // (0,-0.7,0), which normalizes back to (0,-1,0).
                Vec3 punchVelocity = playerLookAngleEffective.scale(PUNCH_STRENGTH).add(0, PUNCH_VERTICAL_BOOST, 0).normalize().scale(PUNCH_STRENGTH);
                ballToSave.setDeltaMovement(punchVelocity);
                ballToSave.teleportTo(ballToSave.getX(), ballToSave.getY(), ballToSave.getZ());

                serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 1.0f, 0.8f + player.getRandom().nextFloat() * 0.4f);
                // Ten crit particles at the ball's mid-height, spread 0.3 blocks on each axis.
                serverLevel.sendParticles(ParticleTypes.CRIT, ballToSave.getX(), ballToSave.getY() + ballToSave.getBbHeight() / 2.0, ballToSave.getZ(), 10, 0.3, 0.3, 0.3, 0.1);
                player.getCooldowns().addCooldown(this, GLOVE_SUCCESS_COOLDOWN_TICKS);
                // Passing true makes the server broadcast the arm swing to other players.
                player.swing(hand, true);
                return InteractionResultHolder.success(itemStack);

            } else {
                player.getCooldowns().addCooldown(this, GLOVE_MISS_COOLDOWN_TICKS);
                serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 0.7f, 1.5f + player.getRandom().nextFloat() * 0.3f);
                player.swing(hand, true);
                return InteractionResultHolder.fail(itemStack);
            }

        } else {
            // The client does no detection. It swings the arm locally for instant feedback and
            // passes, leaving the result to the server.
            if (level.isClientSide && !player.getCooldowns().isOnCooldown(this)) {
                player.swing(hand);
            }
            return InteractionResultHolder.pass(itemStack);
        }
    }

    /**
     * Tests a ball against a view cone from the eyes. It first checks range to the ball's centre,
     * then compares the dot product of the look direction and the direction to the ball with the
     * cosine of half the angle. With 95 degrees the threshold is cos 47.5° ≈ 0.676. A ball 45° off
     * axis (dot ≈ 0.707) passes, and one 50° off (≈ 0.643) fails.
     */
    private boolean isBallInSaveZone(Player player, BallEntity targetBall, double maxRange, double maxAngleDegrees) {
        Vec3 playerEyePos = player.getEyePosition();
        Vec3 ballCenterPos = targetBall.position().add(0, targetBall.getBbHeight() / 2.0, 0);

        if (playerEyePos.distanceToSqr(ballCenterPos) > (maxRange * maxRange)) {
            return false; // Bola fora do alcance
        }

        // If the ball's centre sits on the eye position, normalize returns a zero vector. The dot
        // product is then 0, so the ball fails the test.
        Vec3 directionToBall = ballCenterPos.subtract(playerEyePos).normalize();
        Vec3 playerLookVec = player.getLookAngle().normalize();
        double dotProduct = playerLookVec.dot(directionToBall);
        double minCosAngle = Math.cos(Math.toRadians(maxAngleDegrees / 2.0));
        return dotProduct >= minCosAngle;
    }
}
