/*
 * Registers the renderer factories for the ball and football player entity types. This runs only
 * on the client, when the mod event bus fires the renderer registration event.
 */
package net.cydanex.footblock.init;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.cydanex.footblock.client.renderer.BallRenderer;
import net.cydanex.footblock.client.renderer.FootballPlayerRenderer;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class FootblockModEntityRenderers {
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The entity types are read with get(), so the entity register must already be filled when
        // this event fires. Each constructor reference serves as the provider that builds a
        // renderer from its context.
        event.registerEntityRenderer(FootblockModEntities.BALL.get(), BallRenderer::new);
        event.registerEntityRenderer(FootblockModEntities.FOOTBALL_PLAYER.get(), FootballPlayerRenderer::new);
    }
}
