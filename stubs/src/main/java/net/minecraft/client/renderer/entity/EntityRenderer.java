// Stand-in for Minecraft's EntityRenderer (host class, served by no reachable registry): rendering prints one line.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
	protected EntityRenderer(EntityRendererProvider.Context context) {
	}

	public abstract ResourceLocation getTextureLocation(T entity);

	public abstract void render(T entity, float partialTick);

	// The resource pack's file for this location, as the game loads it; missing files fail
	protected static ResourceLocation requireResource(ResourceLocation location) {
		if (EntityRenderer.class.getResource("/assets/" + location.getNamespace() + "/" + location.getPath()) == null)
			throw new IllegalStateException("Missing resource " + location);
		return location;
	}
}
