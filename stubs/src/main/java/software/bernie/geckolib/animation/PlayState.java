// Stand-in for GeckoLib's PlayState (host library, served by no reachable registry).
package software.bernie.geckolib.animation;

public enum PlayState {
	CONTINUE, STOP
}
