/*
 * Supplies GeckoLib with the animation, geometry and texture locations used to render a ball
 * entity. The animation and geometry paths are fixed, while the texture is chosen per entity.
 */
package net.cydanex.footblock.entity.model;

import net.minecraft.resources.ResourceLocation;
import net.cydanex.footblock.entity.BallEntity;

import software.bernie.geckolib.model.GeoModel;

public class BallModel extends GeoModel<BallEntity> {

    @Override
    public ResourceLocation getAnimationResource(BallEntity entity) {
        return ResourceLocation.parse("footblock:animations/ball.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(BallEntity entity) {
        return ResourceLocation.parse("footblock:geo/ball.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BallEntity entity) {
        // The texture name comes from the entity, so a name of "red" resolves to
        // footblock:textures/entities/red.png. The name must be valid in a resource path, or parse
        // throws.
        return ResourceLocation.parse("footblock:textures/entities/" + entity.getTexture() + ".png");
    }

}
