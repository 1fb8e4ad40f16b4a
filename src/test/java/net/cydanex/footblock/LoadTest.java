/*
 * Checks what loading the mod sets up: the number of footblock entries in each registry, the
 * attachment type, the key mappings in order, the contents and order of the creative tabs, a
 * translation for each shown name, and the timing of queueServerWork. Each test first builds a
 * TestWorld only to trigger the one-time mod load.
 */
package net.cydanex.footblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.cydanex.footblock.init.FootblockModItems;

class LoadTest {
	/**
	 * Counts the values whose registry key has the footblock namespace. The unchecked cast lets
	 * getKey accept a value from a wildcard-typed registry.
	 */
	private static long footblockEntries(Registry<?> registry) {
		return registry.values().stream().map(value -> ((Registry<Object>) registry).getKey(value)).filter(id -> id.getNamespace().equals("footblock")).count();
	}

	@Test
	void loadingFillsEveryRegisterAndTheKeys() {
		new TestWorld();
		assertEquals(5, footblockEntries(BuiltInRegistries.SOUND_EVENT));
		assertEquals(8, footblockEntries(BuiltInRegistries.ITEM));
		assertEquals(2, footblockEntries(BuiltInRegistries.ENTITY_TYPE));
		assertEquals(2, footblockEntries(BuiltInRegistries.CREATIVE_MODE_TAB));
		assertNotNull(NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse("footblock:player_variables")));
		// Key mappings are compared in registration order, five in all.
		assertEquals(List.of("key.footblock.perform_skill_move", "key.footblock.curve_shot", "key.footblock.knuckleball", "key.footblock.tackle", "key.footblock.slide_tackle"),
				RegisterKeyMappingsEvent.KEY_MAPPINGS.stream().map(key -> key.getName()).toList());
	}

	@Test
	void creativeTabsHoldTheirItems() {
		new TestWorld();
		// Maps a tab id to the items of its display stacks, each cast to Object so the result fits
		// the function's List<Object> type.
		Function<String, List<Object>> tab = id -> BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse(id)).getDisplayItems().stream().map(ItemStack::getItem).map(Object.class::cast).toList();
		assertEquals(List.of(FootblockModItems.SOCCER_BALL.get(), FootblockModItems.WHISTLE.get(), FootblockModItems.RED_CARD.get(), FootblockModItems.YELLOW_CARD.get(), FootblockModItems.GOALKEEPER_GLOVE.get()),
				tab.apply("footblock:footblock_creative_tab"));
		assertEquals(List.of(FootblockModItems.VELOCITY_STRIKER_BOOTS.get(), FootblockModItems.POWERFUL_DESTRUCTOR_BOOTS.get()), tab.apply("footblock:footblock_football_boots_creative_tab"));
		CreativeModeTab boots = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse("footblock:footblock_football_boots_creative_tab"));
		// The boots tab is ordered after the main footblock tab.
		assertEquals(List.of(ResourceLocation.parse("footblock:footblock_creative_tab")), boots.getTabsBefore());
		// The spawn egg appears in the vanilla spawn-eggs tab, looked up by its registry location.
		assertEquals(List.of(FootblockModItems.FOOTBALL_PLAYER_SPAWN_EGG.get()), tab.apply(CreativeModeTabs.SPAWN_EGGS.location().toString()));
	}

	@Test
	void everyNameTheGameShowsHasATranslation() throws IOException {
		new TestWorld();
		JsonObject lang;
		// A missing language file gives a null stream, and the InputStreamReader constructor then
		// throws before any parsing.
		try (Reader reader = new InputStreamReader(LoadTest.class.getResourceAsStream("/assets/footblock/lang/en_us.json"), StandardCharsets.UTF_8)) {
			lang = JsonParser.parseReader(reader).getAsJsonObject();
		}
		List<String> keys = new ArrayList<>();
		// Keys are built for every item and entity type in the registries, with no namespace
		// filter, so the language file must cover every entry registered in this run.
		BuiltInRegistries.ITEM.values().forEach(item -> keys.add("item.footblock." + BuiltInRegistries.ITEM.getKey(item).getPath()));
		BuiltInRegistries.ENTITY_TYPE.values().forEach(type -> keys.add("entity.footblock." + BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath()));
		BuiltInRegistries.CREATIVE_MODE_TAB.values().stream().filter(tab -> BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab).getNamespace().equals("footblock")).forEach(tab -> keys.add(tab.getDisplayName().key()));
		// Each key mapping needs an entry for both its name and its category.
		RegisterKeyMappingsEvent.KEY_MAPPINGS.forEach(key -> keys.addAll(List.of(key.getName(), key.getCategory())));
		// Comparing against an empty list makes a failure print exactly the keys that lack a
		// translation.
		assertEquals(List.of(), keys.stream().filter(key -> !lang.has(key)).toList());
	}

	@Test
	void queuedWorkRunsOnceOnItsTickAndWorkQueuedWhileRunningWaits() {
		TestWorld world = new TestWorld();
		List<String> ran = new ArrayList<>();
		// Work queued for 3 ticks runs at game time 3 and queues more work for 2 ticks, which runs
		// at 5. Nothing has run by time 2.
		FootblockMod.queueServerWork(3, () -> {
			ran.add("first@" + world.level.getGameTime());
			FootblockMod.queueServerWork(2, () -> ran.add("second@" + world.level.getGameTime()));
		});
		world.tick(2);
		assertEquals(List.of(), ran);
		world.tick(1);
		assertEquals(List.of("first@3"), ran);
		// Ten more ticks show that the first entry did not run again and the second ran once, at
		// time 5.
		world.tick(10);
		assertEquals(List.of("first@3", "second@5"), ran);
	}
}
