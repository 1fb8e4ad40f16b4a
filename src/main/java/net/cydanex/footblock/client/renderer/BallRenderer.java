/*
 * Draws the ball entity through GeckoLib, taking its geometry and animations from a BallModel
 * instance.
 */
package net.cydanex.footblock.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.cydanex.footblock.entity.BallEntity;
import net.cydanex.footblock.entity.model.BallModel;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class BallRenderer extends GeoEntityRenderer<BallEntity> {
	public BallRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new BallModel());
	}
}
