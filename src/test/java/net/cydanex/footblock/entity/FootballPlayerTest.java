/*
 * Checks the footballer mob: chasing and kicking the ball, its dribble and pressure goals, passing
 * only to a teammate, its skill, keeping team and stats across save and load, spawn rules, sounds
 * and rendering. Several tests turn the mob's AI off and build goals directly, calling canUse and
 * start themselves.
 */
package net.cydanex.footblock.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.cydanex.footblock.TestWorld;
import net.cydanex.footblock.init.FootblockModEntities;

class FootballPlayerTest {
	/**
	 * Creates a footballer at y 64 with the given team id and adds it to the level.
	 */
	private static FootballPlayerEntity footballer(TestWorld world, double x, double z, int team) {
		FootballPlayerEntity footballer = FootblockModEntities.FOOTBALL_PLAYER.get().create(world.level);
		footballer.moveTo(x, 64, z, 0, 0);
		footballer.setTeamId(team);
		world.level.addFreshEntity(footballer);
		return footballer;
	}

	@Test
	void footballerRunsToTheBallAndKicksIt() {
		TestWorld world = new TestWorld();
		world.player.teleportTo(40, 64, 40);
		BallEntity ball = world.ball(0.5, 0.5);
		FootballPlayerEntity footballer = footballer(world, 8.5, 4.5, 0);
		// Tracks the smallest squared distance over 40 ticks. The start is about 8.9 blocks apart
		// (8 in x, 4 in z), and 3.24 is 1.8 squared, so the footballer must come within 1.8 blocks
		// of the ball.
		double closest = footballer.distanceToSqr(ball);
		String out = "";
		for (int tick = 0; tick < 40; tick++) {
			out += TestWorld.output(() -> world.tick(1));
			closest = Math.min(closest, footballer.distanceToSqr(ball));
		}
		assertTrue(closest < 3.24, "closest " + Math.sqrt(closest));
		assertTrue(out.contains("[sound] footblock:ball_hit_1"), out);
		// The kick shows as the ball_hit_1 sound and the ball ending more than a block from its
		// start.
		assertTrue(ball.distanceToSqr(new Vec3(0.5, 64, 0.5)) > 1, ball.position().toString());

		// a ball it already tracks, once out of dribbling range, is chased again
		TestWorld second = new TestWorld();
		second.player.teleportTo(40, 64, 40);
		BallEntity tracked = second.ball(3.5, 0.5);
		FootballPlayerEntity chaser = footballer(second, 0.5, 0.5, 0);
		// With AI off for 5 ticks the ball is 3 blocks away. It is then moved 10 blocks off, and
		// with AI back on the chaser must come within 3 blocks (9 squared).
		chaser.setNoAi(true);
		second.tick(5);
		tracked.teleportTo(10.5, 64, 0.5);
		chaser.setNoAi(false);
		closest = chaser.distanceToSqr(tracked);
		for (int tick = 0; tick < 40; tick++) {
			TestWorld.output(() -> second.tick(1));
			closest = Math.min(closest, chaser.distanceToSqr(tracked));
		}
		assertTrue(closest < 9, "closest " + Math.sqrt(closest));
	}

	@Test
	void dribbleAndPressureOutlastTheLockTheyStartWith() {
		TestWorld world = new TestWorld();
		world.player.teleportTo(5, 64, 0.5);
		world.ball(3.5, 0.5);
		FootballPlayerEntity footballer = footballer(world, 0.5, 0.5, 1);
		footballer.setNoAi(true);
		world.tick(5);
		// canContinueToUse is checked straight after start, so neither goal may end in the same
		// moment it begins.
		FootballPlayerEntity.DribbleBallGoal dribble = new FootballPlayerEntity.DribbleBallGoal(footballer);
		assertTrue(dribble.canUse());
		dribble.start();
		assertTrue(dribble.canContinueToUse());

		world.tick(5);
		FootballPlayerEntity.PressureOpponentGoal pressure = new FootballPlayerEntity.PressureOpponentGoal(footballer);
		assertTrue(pressure.canUse());
		pressure.start();
		assertTrue(pressure.canContinueToUse());
	}

	@Test
	void footballerPassesOnlyToATeammate() {
		TestWorld world = new TestWorld();
		world.player.teleportTo(40, 64, 40);
		BallEntity ball = world.ball(0.5, 2.5);
		FootballPlayerEntity passer = footballer(world, 0.5, 0.5, 1);
		// The opponent is on team 2. Across 300 calls canUse never agrees to pass while no
		// teammate is present.
		FootballPlayerEntity opponent = footballer(world, 8.5, 0.5, 2);
		for (FootballPlayerEntity footballer : new FootballPlayerEntity[] {passer, opponent})
			footballer.setNoAi(true);
		world.tick(5);
		FootballPlayerEntity.PassBallGoal pass = new FootballPlayerEntity.PassBallGoal(passer);
		assertFalse(IntStream.range(0, 300).anyMatch(i -> pass.canUse()));

		// Adding a team-1 teammate at x -8.5 lets a pass start, and the ball goes toward it at
		// more than 0.3 in -x.
		FootballPlayerEntity teammate = footballer(world, -8.5, 0.5, 1);
		teammate.setNoAi(true);
		assertTrue(IntStream.range(0, 300).anyMatch(i -> pass.canUse()));
		pass.start();
		assertTrue(ball.getDeltaMovement().x < -0.3, ball.getDeltaMovement().toString());
	}

	@Test
	void footballerSkillLiftsTheBall() {
		TestWorld world = new TestWorld();
		// The ball is 1.9 blocks in front of the footballer.
		BallEntity ball = world.ball(0.5, 2.4);
		FootballPlayerEntity footballer = footballer(world, 0.5, 0.5, 0);
		footballer.setNoAi(true);
		world.tick(5);
		footballer.performSkill("sombrero");
		assertTrue(ball.getDeltaMovement().y > 0.6, ball.getDeltaMovement().toString());
		// The footballer's skill also leaves the human player's canTouchBall false.
		assertFalse(TestWorld.vars(world.player).canTouchBall);
	}

	@Test
	void teamAndStatsSurviveSaveAndReload() {
		TestWorld world = new TestWorld();
		FootballPlayerEntity footballer = footballer(world, 3.5, 3.5, 4);
		CompoundTag saved = footballer.saveWithoutId(new CompoundTag());
		// SpeedStat is overwritten in the saved tag before reloading. The reloaded movement speed
		// then reads 0.5, so the stat is applied from the tag while the team id and position carry
		// over.
		saved.putFloat("SpeedStat", 0.5f);
		FootballPlayerEntity reloaded = FootblockModEntities.FOOTBALL_PLAYER.get().create(world.level);
		reloaded.load(saved);
		assertEquals(4, reloaded.getTeamId());
		assertEquals(0.5, reloaded.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1.0E-6);
		assertEquals(3.5, reloaded.getX());
	}

	@Test
	void spawnRuleWantsGrassInTheLight() {
		TestWorld world = new TestWorld();
		RandomSource random = RandomSource.create();
		// The spawn rules pass at (3, 64, 3) and fail at (3, 40, 3).
		assertTrue(SpawnPlacements.checkSpawnRules(FootblockModEntities.FOOTBALL_PLAYER.get(), world.level, MobSpawnType.NATURAL, new BlockPos(3, 64, 3), random));
		assertFalse(SpawnPlacements.checkSpawnRules(FootblockModEntities.FOOTBALL_PLAYER.get(), world.level, MobSpawnType.NATURAL, new BlockPos(3, 40, 3), random));
	}

	@Test
	void footballerSoundsWhenHurtAndDiesAndRendersAsAHumanoid() {
		TestWorld world = new TestWorld();
		FootballPlayerEntity footballer = footballer(world, 3.5, 3.5, 0);
		// 5 damage plays the hurt sound, and a further 30 plays the death sound and kills the
		// footballer. Rendering afterwards uses the player model with the footballer texture.
		assertEquals("[sound] minecraft:entity.generic.hurt at 3.5 64.0 3.5", TestWorld.output(() -> footballer.hurt(new DamageSource(world.player), 5)).trim());
		assertEquals("[sound] minecraft:entity.generic.death at 3.5 64.0 3.5", TestWorld.output(() -> footballer.hurt(new DamageSource(world.player), 30)).trim());
		assertFalse(footballer.isAlive());
		String render = TestWorld.output(() -> EntityRenderers.createRenderer(FootblockModEntities.FOOTBALL_PLAYER.get()).render(footballer, 0));
		assertTrue(render.contains("minecraft:player") && render.trim().endsWith("with footblock:textures/entities/football_player.png"), render);
	}
}
