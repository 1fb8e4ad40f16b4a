// Stand-in for Minecraft's MobRenderer (host class, served by no reachable registry).
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Mob;

/**
 * Prints a line instead of drawing, unlike Minecraft's renderer.
 */
public abstract class MobRenderer<T extends Mob, M> extends EntityRenderer<T> {
	protected final M model;

	protected MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
		super(context);
		this.model = model;
	}

	@Override
	public void render(T entity, float partialTick) {
		System.out.println("[render] " + entity.getType() + " as " + model + " with " + requireResource(getTextureLocation(entity)));
	}
}
