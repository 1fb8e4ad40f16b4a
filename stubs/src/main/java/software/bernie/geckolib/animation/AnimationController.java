// Stand-in for GeckoLib's AnimationController (host library, served by no reachable registry).
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
	private final T animatable;
	private final AnimationStateHandler<T> handler;
	private RawAnimation currentAnimation;

	public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
		this.animatable = animatable;
		this.handler = handler;
	}

	public RawAnimation getCurrentRawAnimation() {
		return currentAnimation;
	}

	public void setAnimation(RawAnimation animation) {
		currentAnimation = animation;
	}

	// One animation step: the handler picks what plays, or stops it
	public PlayState process(boolean isMoving) {
		PlayState state = handler.handle(new AnimationState<>(animatable, isMoving, this));
		if (state == PlayState.STOP)
			currentAnimation = null;
		return state;
	}

	public interface AnimationStateHandler<A extends GeoAnimatable> {
		PlayState handle(AnimationState<A> state);
	}
}
