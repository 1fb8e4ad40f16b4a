// Stand-in for PlayerAnimator's ModifierLayer (host library, served by no reachable registry): the player's animation layer; playing prints a line.
package dev.kosmx.playerAnim.api.layered;

import net.minecraft.world.entity.player.Player;

public class ModifierLayer<T extends IAnimation> implements IAnimation {
	private T animation;
	private Player owner;

	public void setAnimation(T animation) {
		this.animation = animation;
		if (animation != null && owner != null)
			System.out.println("[animation] player " + owner.getId() + " plays " + animation);
	}

	public T getAnimation() {
		return animation;
	}

	// The player whose animation stack holds this layer, set as the layer joins it
	public void setOwner(Player owner) {
		this.owner = owner;
	}

	@Override
	public boolean isActive() {
		return animation != null && animation.isActive();
	}
}
