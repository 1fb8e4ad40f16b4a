/*
 * Draws the football player with the player humanoid model and a half-block shadow, using one
 * fixed texture for every instance.
 */
package net.cydanex.footblock.client.renderer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.footblock.entity.FootballPlayerEntity;

public class FootballPlayerRenderer extends HumanoidMobRenderer<FootballPlayerEntity, HumanoidModel<FootballPlayerEntity>> {
	public FootballPlayerRenderer(EntityRendererProvider.Context context) {
		// The model is baked from the player model layer; 0.5 is the shadow radius.
		super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER)), 0.5f);
	}

	@Override
	public ResourceLocation getTextureLocation(FootballPlayerEntity entity) {
		return ResourceLocation.parse("footblock:textures/entities/football_player.png");
	}
}
