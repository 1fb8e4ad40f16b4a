/*
 * Drives the mod's key bindings and skill procedures through TestWorld. It checks which skill the
 * skill-move key picks from shift, ctrl, movement and pitch, the 20-tick wait between skill moves,
 * the shot and tackle keys, the ball-hit sound cooldown, the client copy of the player variables
 * and animation overriding. Results are read from the ball's motion, from the variables attached
 * to an entity and from the animation playing on the client player.
 */
package net.cydanex.footblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.entity.Entity;
import net.cydanex.footblock.entity.BallEntity;
import net.cydanex.footblock.init.FootblockModKeyMappings;
import net.cydanex.footblock.network.FootblockModVariables;
import net.cydanex.footblock.procedures.*;

class KeysAndSkillsTest {
	/**
	 * The shared shape of the procedures' execute methods, so one list can hold them all. Lambdas
	 * adapt BallRoll and FootCut, which take an extra float argument.
	 */
	private interface Skill {
		void execute(LevelAccessor world, double x, double y, double z, Entity entity);
	}

	/**
	 * The seventeen procedures that the canTouchBall test runs one after another.
	 */
	private static final List<Skill> EVERY_SKILL_AND_SHOT = List.of(HocusPocusProcedure::execute, RabonaOnKeyPressedProcedure::execute, SombreroOnKeyPressedProcedure::execute,
			RainbowFlickOnKeyPressedProcedure::execute, HeelChopProcedure::execute, (w, x, y, z, e) -> BallRollProcedure.execute(w, x, y, z, e, 1.0F), StopAndGoProcedure::execute,
			ElasticoProcedure::execute, (w, x, y, z, e) -> FootCutProcedure.execute(w, x, y, z, e, 1.0F), MarseilleTurnOnKeyPressedProcedure::execute, StepOverProcedure::execute,
			FlipFlapOnKeyPressedProcedure::execute, DragBackProcedure::execute, CurveShotOnKeyPressedProcedure::execute, KnuckleballOnKeyPressedProcedure::execute,
			TackleOnKeyPressedProcedure::execute, SlideTackleOnKeyPressedProcedure::execute);

	// A world whose skill-move cooldown from game time 0 has passed
	private static TestWorld ready() {
		TestWorld world = new TestWorld();
		// Game time reaches 20 here, which is why later tests expect lastSkillMoveUsed to read
		// 20.0 after a first move.
		world.tick(20);
		return world;
	}

	/**
	 * Each row gives noBall, shift, ctrl, forward, strafe, pitch and the expected animation. An
	 * empty last value reaches the method as null, so with no ball present no animation plays. For
	 * example, shift with ctrl and no movement gives hocuspocus, while shift alone gives sombrero
	 * at pitch -60 (looking up) and rainbowflick at pitch 30.
	 */
	@ParameterizedTest
	@CsvSource({"false, true, true, 0, 0, 0, hocuspocus", "false, false, true, 1, 0, 10, rabona", "false, true, false, 0, 0, -60, sombrero", "false, true, false, 0, 0, 30, rainbowflick",
			"false, false, true, -1, 0, 0, heelchop", "false, false, true, 0, 1, 0, ballroll", "false, false, true, 0, 0, 0, stopandgo", "false, false, true, 0.5, 0, 0, elastico",
			"false, false, false, 1, 1, 0, footcut_left", "false, false, false, 0, -1, 0, marseilleturn", "false, true, false, 1, 0, 0, stepover", "false, false, false, 1, 0, 0, flipflap",
			"false, false, false, -1, 0, 0, dragback", "true, false, false, 1, 0, 0, "})
	void skillMoveKeyPicksTheSkillFromTheInput(boolean noBall, boolean shift, boolean ctrl, float forward, float strafe, float pitch, String animation) {
		TestWorld world = ready();
		if (!noBall)
			world.ball(0.5, 1.5);
		world.pressSkillMove(shift, ctrl, forward, strafe, pitch);
		assertEquals(animation == null ? null : "footblock:" + animation, world.animation());
	}

	@Test
	void skillMoveMovesTheBallAndWaitsTwentyTicksForTheNext() {
		TestWorld world = ready();
		BallEntity ball = world.ball(0.5, 1.5);
		world.pressSkillMove(false, false, 0, 0, -60);
		world.pressSkillMove(true, false, 0, 0, -60);
		// Only one move is recorded, at game time 20, even though two presses came in the same
		// tick.
		assertTrue(ball.getDeltaMovement().y > 0.9, ball.getDeltaMovement().toString());
		assertEquals(20.0, TestWorld.vars(world.player).lastSkillMoveUsed);
		// A flipflap press 19 ticks after the move, at game time 39, leaves the record unchanged.
		// At 40 it runs and records 40, so the wait is exactly 20 ticks.
		world.tick(19);
		world.pressSkillMove(false, false, 1, 0, 0);
		assertEquals(20.0, TestWorld.vars(world.player).lastSkillMoveUsed);
		world.tick(1);
		world.pressSkillMove(false, false, 1, 0, 0);
		assertEquals(40.0, TestWorld.vars(world.player).lastSkillMoveUsed);
	}

	/**
	 * Each row names a FootblockModKeyMappings field, the animation its press plays, and a lower
	 * bound for the ball's z speed. The field is fetched by reflection so that one method covers
	 * all four keys.
	 */
	@ParameterizedTest
	@CsvSource({"CURVE_SHOT, shoot, 2.0", "KNUCKLEBALL, shoot, 2.0", "TACKLE, tackle, 0.3", "SLIDE_TACKLE, slidetackle, 0.3"})
	void shotAndTackleKeysKickTheBall(String key, String animation, double speed) throws ReflectiveOperationException {
		TestWorld world = ready();
		BallEntity ball = world.ball(0.5, 1.5);
		TestWorld.press((KeyMapping) FootblockModKeyMappings.class.getField(key).get(null));
		assertTrue(ball.getDeltaMovement().z > speed, ball.getDeltaMovement().toString());
		assertEquals("footblock:" + animation, world.animation());
	}

	@Test
	void noSkillOrShotTouchesTheBallWhenThePlayerMayNot() {
		TestWorld world = ready();
		BallEntity ball = world.ball(0.5, 1.5);
		// With canTouchBall false, each procedure must print nothing at all (no sound, particle or
		// animation line), leave the ball still and start no animation.
		TestWorld.vars(world.player).canTouchBall = false;
		for (Skill skill : EVERY_SKILL_AND_SHOT)
			assertEquals("", TestWorld.output(() -> skill.execute(world.level, 0.5, 64, 0.5, world.player)));
		assertEquals(0, ball.getDeltaMovement().lengthSqr());
		assertNull(world.animation());
	}

	@Test
	void ballHitSoundWaitsForItsCooldownToReset() {
		TestWorld world = ready();
		world.ball(0.5, 1.5);
		// The first tackle plays ball_hit_2 and sets ballHitSoundEffectCooldown in the client
		// player's copy of the variables.
		assertTrue(TestWorld.output(() -> TestWorld.press(FootblockModKeyMappings.TACKLE)).contains("[sound] footblock:ball_hit_2"));
		assertTrue(TestWorld.vars(world.client.player).ballHitSoundEffectCooldown);
		// A new ball is placed in front because the first one was kicked. After 14 ticks a tackle
		// prints nothing; after the 15th tick the sound plays again.
		world.tick(14);
		world.ball(0.5, 1.5);
		assertEquals("", TestWorld.output(() -> TestWorld.press(FootblockModKeyMappings.TACKLE)));
		world.tick(1);
		assertTrue(TestWorld.output(() -> TestWorld.press(FootblockModKeyMappings.TACKLE)).contains("[sound] footblock:ball_hit_2"));
	}

	@Test
	void clientCopyOfThePlayerVariablesFollowsTheServer() {
		TestWorld world = ready();
		BallEntity ball = world.ball(0.5, 1.5);
		// These are the variables attached to the client's own player entity. The ball entity
		// carries canTouchBall too, and it is true on both before any touch.
		FootblockModVariables.PlayerVariables client = TestWorld.vars(world.client.player);
		assertTrue(client.canTouchBall && TestWorld.vars(ball).canTouchBall);
		world.pressSkillMove(false, false, 1, 0, 0);
		FootblockModVariables.PlayerVariables server = TestWorld.vars(world.player);
		// After one skill move the three fields agree between the server player and the client
		// player, and after 12 more ticks the client shows the sound cooldown cleared.
		assertEquals(List.of(server.canTouchBall, server.ballHitSoundEffectCooldown, server.lastSkillMoveUsed), List.of(client.canTouchBall, client.ballHitSoundEffectCooldown, client.lastSkillMoveUsed));
		assertEquals(20.0, client.lastSkillMoveUsed);
		world.tick(12);
		assertEquals(false, client.ballHitSoundEffectCooldown);
	}

	@Test
	void playingAnimationIsKeptUnlessOverridden() {
		// Runs at game time 0 without ready(). A second animation set with override false leaves
		// rabona playing; with override true, tackle replaces it.
		TestWorld world = new TestWorld();
		SetupAnimationsProcedure.setAnimationClientside(world.client.player, "rabona", false);
		SetupAnimationsProcedure.setAnimationClientside(world.client.player, "tackle", false);
		assertEquals("footblock:rabona", world.animation());
		SetupAnimationsProcedure.setAnimationClientside(world.client.player, "tackle", true);
		assertEquals("footblock:tackle", world.animation());
		// After 21 ticks the tackle animation is no longer active, so animation() gives null.
		world.tick(21);
		assertNull(world.animation());
	}

	@Test
	void contextualDispatcherStillRunsItsSkills() {
		TestWorld world = ready();
		world.ball(0.5, 1.5);
		// The dispatcher is called directly, without any key press, and must still choose and run
		// a skill, here marseilleturn, from the arguments it is given.
		ExecuteContextualSkillProcedure.execute(world.level, 0.5, 64, 0.5, world.player, false, false, 0, 1, 0);
		assertEquals("footblock:marseilleturn", world.animation());
	}
}
