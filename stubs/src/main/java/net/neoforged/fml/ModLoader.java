// Stand-in for FML's mod loading (host class, served by no reachable registry): constructs the mod, registers its subscribers and posts the load events in NeoForge's order.
package net.neoforged.fml;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
	private static IEventBus modBus;

	public static void load(Class<?> modClass, Dist dist) throws ReflectiveOperationException, IOException, URISyntaxException {
		Bootstrap.bootStrap();
		modBus = BusBuilder.builder().build();
		// Needs a public constructor taking only the bus; FML also accepts constructors with
		// ModContainer or Dist parameters.
		modClass.getConstructor(IEventBus.class).newInstance(modBus);
		for (Class<?> subscriber : subscribers(modClass)) {
			EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
			// Every annotated class under the mod's package folder counts; FML finds subscribers
			// by annotation scan and their modid.
			if (List.of(annotation.value()).contains(dist))
				(annotation.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(subscriber);
		}
		for (Registry<?> registry : BuiltInRegistries.REGISTRY.values())
			postEvent(new RegisterEvent(registry));
		postEvent(new EntityAttributeCreationEvent());
		postEvent(new RegisterSpawnPlacementsEvent());
		postEvent(new FMLCommonSetupEvent());
		postEvent(new RegisterPayloadHandlersEvent());
		if (dist == Dist.CLIENT) {
			postEvent(new RegisterKeyMappingsEvent());
			postEvent(new EntityRenderersEvent.RegisterRenderers());
			postEvent(new FMLClientSetupEvent());
		}
		// Tabs are filled once at load; vanilla refills them whenever the creative inventory
		// rebuilds its contents.
		for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB.values())
			tab.buildContents(ResourceKey.create(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab)));
	}

	public static void postEvent(Event event) {
		modBus.post(event);
	}

	// The @EventBusSubscriber classes in the mod's package, from the folder the mod class was loaded from
	private static List<Class<?>> subscribers(Class<?> modClass) throws IOException, URISyntaxException {
		Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
		try (Stream<Path> files = Files.walk(root.resolve(modClass.getPackageName().replace('.', '/')))) {
			return files.map(root::relativize).map(Path::toString).filter(name -> name.endsWith(".class")).<Class<?>>map(name -> {
				try {
					return Class.forName(name.substring(0, name.length() - 6).replace('/', '.').replace('\\', '.'), false, modClass.getClassLoader());
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}).filter(type -> type.isAnnotationPresent(EventBusSubscriber.class)).toList();
		}
	}
}
