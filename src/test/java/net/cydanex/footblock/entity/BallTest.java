package net.cydanex.footblock.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.cydanex.footblock.TestWorld;
import net.cydanex.footblock.init.FootblockModEntities;

import software.bernie.geckolib.animation.AnimationController;

/**
 * Checks the ball entity: its flight, fall and roll to rest, that it stays in the level far from
 * the player, and its renderer's model, texture and idle or roll animation.
 */
class BallTest {
	@Test
	void ballFliesFallsAndRollsToRest() {
		TestWorld world = new TestWorld();
		BallEntity ball = world.ball(0.5, 2.5);
		// Thrown from (0.5, 64, 2.5) at 0.5 in x and 0.6 upward, the ball is above 65 and past x 2
		// after 5 ticks. After 60 more ticks it lies at y 64 with x motion under 0.001, beyond x
		// 5.
		ball.setDeltaMovement(0.5, 0.6, 0);
		world.tick(5);
		assertTrue(ball.getY() > 65 && ball.getX() > 2, ball.position().toString());
		world.tick(60);
		assertEquals(64.0, ball.getY());
		assertTrue(Math.abs(ball.getDeltaMovement().x) < 1.0E-3, ball.getDeltaMovement().toString());
		assertTrue(ball.getX() > 5, ball.position().toString());
	}

	@Test
	void ballStaysFarFromEveryPlayer() {
		TestWorld world = new TestWorld();
		// At (500, 500), far from the player at the origin, the ball must still be alive and in
		// the level after 5 ticks.
		BallEntity ball = world.ball(500, 500);
		world.tick(5);
		assertTrue(ball.isAlive() && world.level.getEntity(ball.getId()) == ball);
	}

	@Test
	void ballRendersWithItsModelAndRollsWhileMoving() {
		TestWorld world = new TestWorld();
		BallEntity ball = world.ball(0.5, 2.5);
		EntityRenderer<BallEntity> renderer = EntityRenderers.createRenderer(FootblockModEntities.BALL.get());
		// A still ball renders with the idle animation. Giving it horizontal motion switches its
		// first animation controller to the roll animation.
		String atRest = TestWorld.output(() -> renderer.render(ball, 0));
		assertEquals("[render] ball with footblock:geo/ball.geo.json, footblock:textures/entities/ball.png, playing [animation.ball.idle]", atRest.trim());
		ball.setDeltaMovement(0.3, 0, 0.2);
		renderer.render(ball, 0);
		AnimationController<?> controller = ball.getAnimatableInstanceCache().getControllers().get(0);
		assertEquals(List.of("animation.ball.roll"), controller.getCurrentRawAnimation().getAnimationNames());
	}
}
