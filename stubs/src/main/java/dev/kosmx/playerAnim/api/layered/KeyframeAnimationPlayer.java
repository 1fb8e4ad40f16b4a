// Stand-in for PlayerAnimator's KeyframeAnimationPlayer (host library, served by no reachable registry): plays a keyframe animation from now until its stop tick.
package dev.kosmx.playerAnim.api.layered;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

public class KeyframeAnimationPlayer implements IAnimation {
	private final KeyframeAnimation data;
	private final long startTick;

	public KeyframeAnimationPlayer(KeyframeAnimation data) {
		this.data = Objects.requireNonNull(data, "animation");
		this.startTick = Minecraft.getInstance().level.getGameTime();
	}

	@Override
	public boolean isActive() {
		return Minecraft.getInstance().level.getGameTime() - startTick < data.stopTick();
	}

	@Override
	public String toString() {
		return data.name();
	}
}
