// Stand-in for GeckoLib's RawAnimation (host library, served by no reachable registry): the named animations to play, in order.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public class RawAnimation {
	private final List<String> stages = new ArrayList<>();

	public static RawAnimation begin() {
		return new RawAnimation();
	}

	/**
	 * Only the name is kept, so the loop type that GeckoLib stores for each stage is lost.
	 */
	public RawAnimation thenLoop(String animationName) {
		stages.add(animationName);
		return this;
	}

	public List<String> getAnimationNames() {
		return stages;
	}
}
