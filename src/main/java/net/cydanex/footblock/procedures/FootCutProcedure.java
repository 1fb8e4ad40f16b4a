/*
 * Carries out the foot cut. If the player may touch the ball, the nearest ball within reach gets
 * an impact sound and a cut animation chosen from the strafe input. When that input points to a
 * side, the ball is shot sideways at once and cut to a quarter of its velocity seven ticks later,
 * and other close players are nudged. Player variables hold the touch permission and the sound
 * cooldown, and the delayed steps are queued through FootblockMod.queueServerWork.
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

public class FootCutProcedure {

    // Debug flag
    private static final boolean DEBUG_FOOTCUT = false;

    /**
     * A strafeDirectionInput above 0.1 cuts one way and one below -0.1 cuts the other way. Any
     * value in between leaves the ball untouched.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity,
                               float strafeDirectionInput) {
        if (entity == null)
            return;

        FootblockModVariables.PlayerVariables playerVariables = entity
                .getData(FootblockModVariables.PLAYER_VARIABLES);

        if (playerVariables.canTouchBall) {
            // The search box spans 2.25 blocks each way around the passed-in coordinates and is
            // sorted nearest first, so the loop handles the closest ball and then returns.
            Vec3 playerPos = new Vec3(x, y, z);

            // --- LÓGICA DE DETECÇÃO ---
            List<Entity> nearbyEntities = world
                    .getEntitiesOfClass(Entity.class, new AABB(playerPos, playerPos).inflate(2.25), e -> true).stream()
                    .sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(playerPos))).toList();

            boolean ballFound = false;
            for (Entity ballEntity : nearbyEntities) {
                if (ballEntity instanceof BallEntity) {
                    ballFound = true;

                    // Som de impacto com sistema de cooldown
                    if (!playerVariables.ballHitSoundEffectCooldown) {
                        // The server plays the sound at the player's block for everyone nearby,
                        // while a client only plays it locally. Either way the cooldown is set
                        // afterwards.
                        if (world instanceof Level level) {
                            if (!level.isClientSide()) {
                                // Som físico (fixo na posição original)
                                level.playSound(null, BlockPos.containing(x, y, z), // Usa as coordenadas originais do jogador
                                        BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_3")),
                                        SoundSource.PLAYERS, 0.9f, 1.15f);
                            } else {
                                // Som local no cliente
                                level.playLocalSound(x, y, z, // Usa as coordenadas originais do jogador
                                        BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("footblock:ball_hit_3")),
                                        SoundSource.PLAYERS, 0.9f, 1.15f, false);
                            }
                        }

                        // Ativar cooldown
                        playerVariables.ballHitSoundEffectCooldown = true;
                        // The flag is synced before the reset is queued. Nine ticks later it is
                        // cleared again if the entity is alive.
                        playerVariables.syncPlayerVariables(entity);

                        // Agendar reset do cooldown (9 ticks)
                        FootblockMod.queueServerWork(9, () -> {
                            if (entity != null && entity.isAlive()) {
                                FootblockModVariables.PlayerVariables pVars = entity
                                        .getData(FootblockModVariables.PLAYER_VARIABLES);
                                pVars.ballHitSoundEffectCooldown = false;
                                pVars.syncPlayerVariables(entity);
                            }
                        });
                    }

                    // --- ANIMAÇÃO ---
                    String animationName = "footcut"; // Padrão para input neutro/frente
                    // Input above 0.1 picks the left animation and input below -0.1 the right one.
                    // The dead zone between keeps the plain footcut animation.
                    if (strafeDirectionInput > 0.1f) { // Se A foi pressionado
                        animationName = "footcut_left";
                    } else if (strafeDirectionInput < -0.1f) { // Se D foi pressionado
                        animationName = "footcut_right";
                    }

                    if (world.isClientSide()) {
                        SetupAnimationsProcedure.setAnimationClientside((Player) entity, animationName, false);
                    }
                    if (!world.isClientSide() && entity instanceof Player) {
                        PacketDistributor.sendToPlayersInDimension((ServerLevel) entity.level(),
                                new SetupAnimationsProcedure.FootblockModAnimationMessage(animationName, entity.getId(), false));
                    }

                    // --- EFEITO FÍSICO - LÓGICA DE CORTE INSTÂNTANEO ---
                    Vec3 playerLook = entity.getLookAngle();
                    double playerSpeed = entity.getDeltaMovement().length();

                    // --- Parâmetros do Corte ---
                    double cutPower = 0.45D + (playerSpeed * 0.25D);
                    // Both the sideways power and the forward share grow with the player's speed:
                    // at speed 0.2, cutPower is 0.5 and forwardComponent is 0.23.
                    double forwardComponent = 0.2D + (playerSpeed * 0.15D);
                    double lift = 0.08D;

                    // This is a horizontal vector at a right angle to the look: facing (0,0,1) it
                    // is (-1,0,0).
                    Vec3 rightVec = new Vec3(-playerLook.z, 0, playerLook.x).normalize();

                    // Determinar direção do corte baseado no input original do jogador
                    int cutToSideDirection; // 1 para direita, -1 para esquerda
                    // The sign flips here, so the left input (positive) gives -1 and reverses
                    // rightVec. The neutral branch returns before the ball moves and before anyone
                    // is nudged, though the sound and animation have already run.
                    if (strafeDirectionInput > 0.1f) { // Jogador apertou A
                        cutToSideDirection = -1;
                    } else if (strafeDirectionInput < -0.1f) { // Jogador apertou D
                        cutToSideDirection = 1;
                    } else {
                        // Nenhum input de lado: efeito não aplicado
                        return;
                    }

                    Vec3 cutDirection = rightVec.scale(cutToSideDirection);
                    // Worked case: facing (0,0,1) with A pressed, cutDirection is (1,0,0). Adding
                    // 0.23 of the look and normalizing gives about (0.97,0,0.22), and with
                    // cutPower 0.5 the push is about (0.49,0.08,0.11).
                    Vec3 finalPushDirection = cutDirection.add(playerLook.normalize().scale(forwardComponent)).normalize();
                    // Only x and z of the direction are scaled, and y is replaced by the fixed
                    // lift. A pitched look therefore shortens the horizontal push instead of
                    // raising the ball.
                    Vec3 pushVector = new Vec3(
                            finalPushDirection.x * cutPower,
                            lift,
                            finalPushDirection.z * cutPower
                    );

                    ballEntity.setDeltaMovement(pushVector);
                    // hurtMarked makes the server send the new velocity to clients on its next
                    // entity update.
                    ballEntity.hurtMarked = true;

                    // --- FREAR APÓS ~0.35s PARA PARECER UM CORTE PERFEITO ---
                    FootblockMod.queueServerWork(7, () -> {  // ~0.35 segundos
                        if (ballEntity != null && ballEntity.isAlive()) {

                            // Reduzir drasticamente a velocidade (como se tocada com efeito)
                            Vec3 currentMomentum = ballEntity.getDeltaMovement();

                                // Seven ticks later the ball keeps a quarter of whatever velocity
                                // it has then, so the cut stops short instead of rolling on.
                                ballEntity.setDeltaMovement(currentMomentum.scale(0.25D));

                        }
                    });

                    // --- Dados para a Habilidade de Push em Área ---
                    final Vec3 skillUserPos = new Vec3(x, y, z);
                    final Entity skillUser = entity;
                    final double NUDGE_RADIUS = 2.0D;
                    final double NUDGE_STRENGTH = 0.25D;
                    final int OTHER_PLAYER_COOLDOWN_TICKS = 15; // Cooldown of 0.75 seconds

                    // --- Lógica para Habilidade de Push em Área em Outros Jogadores ---
                    List<Entity> nearbyPlayersToAffect = world
                            .getEntitiesOfClass(Entity.class,
                                    new AABB(skillUserPos, skillUserPos).inflate(NUDGE_RADIUS * 2),
                                    e -> (e instanceof Player) && (e != skillUser) && e.isAlive()
                                            && skillUser.distanceToSqr(e) < NUDGE_RADIUS * NUDGE_RADIUS);

                    // The filter keeps living players other than the user that are closer than 2
                    // blocks to the user's current position. The 4-block box only bounds the
                    // search.
                    for (Entity otherPlayerEntity : nearbyPlayersToAffect) {
                        if (otherPlayerEntity instanceof Player otherPlayer) {

                            // Put the target on a brief touch-ball cooldown
                            FootblockModVariables.PlayerVariables otherPlayerVars = otherPlayer.getData(FootblockModVariables.PLAYER_VARIABLES);
                            // Only players still able to touch the ball are locked for 15 ticks.
                            // Players already locked get no extra restore queued but are still
                            // pushed.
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
                            // normalize yields the zero vector when both positions nearly
                            // coincide. The push then falls back to the user's reverse look with a
                            // small upward tilt.
                            if (fromSkillUserToOther.lengthSqr() < 0.001) {
                                fromSkillUserToOther = skillUser.getLookAngle().scale(-1).add(0, 0.1, 0).normalize();
                            }
                            // push adds to the target's current motion: 0.25 along the horizontal
                            // direction away from the user, plus 0.05 upward.
                            otherPlayer.push(fromSkillUserToOther.x * NUDGE_STRENGTH, 0.05D,
                                    fromSkillUserToOther.z * NUDGE_STRENGTH);
                        }
                    }

                    return; // Só a bola mais próxima é tratada
                }
            }
        }
    }
}
