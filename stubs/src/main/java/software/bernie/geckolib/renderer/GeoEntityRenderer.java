// Stand-in for GeckoLib's GeoEntityRenderer (host library, served by no reachable registry): finds the model's geo, animation and texture, runs the controllers once and prints a line.
package software.bernie.geckolib.renderer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
	private final GeoModel<T> model;

	public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
		super(context);
		this.model = model;
	}

	@Override
	public ResourceLocation getTextureLocation(T animatable) {
		return model.getTextureResource(animatable);
	}

	@Override
	public void render(T animatable, float partialTick) {
		ResourceLocation geo = requireResource(model.getModelResource(animatable));
		ResourceLocation texture = requireResource(getTextureLocation(animatable));
		String animations = read(requireResource(model.getAnimationResource(animatable)));
		Vec3 motion = animatable.getDeltaMovement();
		List<String> playing = new ArrayList<>();
		for (AnimationController<?> controller : animatable.getAnimatableInstanceCache().getControllers()) {
			controller.process(motion.x * motion.x + motion.z * motion.z > 1.0E-4);
			if (controller.getCurrentRawAnimation() != null) {
				for (String name : controller.getCurrentRawAnimation().getAnimationNames()) {
					if (!animations.contains("\"" + name + "\""))
						throw new IllegalStateException("Unable to find animation " + name + " in " + model.getAnimationResource(animatable));
					playing.add(name);
				}
			}
		}
		// Prints a line instead of drawing the model with its texture and bones, as GeckoLib does.
		System.out.println("[render] " + animatable.getType() + " with " + geo + ", " + texture + ", playing " + playing);
	}

	private static String read(ResourceLocation location) {
		try (InputStream in = GeoEntityRenderer.class.getResourceAsStream("/assets/" + location.getNamespace() + "/" + location.getPath())) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
