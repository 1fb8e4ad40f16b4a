/*
 * Sets up the mod: the constructor attaches each deferred register to the mod bus, registers the
 * network payloads and subscribes the instance to the game bus. On that bus the post-server-tick
 * event drains a shared queue of delayed actions. queueServerWork adds to that queue, and each
 * action runs on a server tick once its countdown reaches zero.
 */
package net.cydanex.footblock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.util.Tuple;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.cydanex.footblock.init.FootblockModEntities;
import net.cydanex.footblock.init.FootblockModItems;
import net.cydanex.footblock.init.FootblockModSounds;
import net.cydanex.footblock.init.FootblockModTabs;
import net.cydanex.footblock.network.FootblockModKeyMessage;
import net.cydanex.footblock.network.FootblockModVariables;
import net.cydanex.footblock.procedures.SetupAnimationsProcedure;

@Mod("footblock")
public class FootblockMod {
	public static final String MODID = "footblock";

	public FootblockMod(IEventBus modEventBus) {
		// Subscribing the instance routes ServerTickEvent.Post to tick below; without it queued
		// work never runs.
		NeoForge.EVENT_BUS.register(this);
		// Payloads are registered in this event, with the same types and codecs on both sides,
		// before any is sent.
		modEventBus.addListener(RegisterPayloadHandlersEvent.class, this::registerNetworking);
		FootblockModSounds.REGISTRY.register(modEventBus);
		FootblockModEntities.REGISTRY.register(modEventBus);
		FootblockModItems.REGISTRY.register(modEventBus);
		FootblockModTabs.REGISTRY.register(modEventBus);
		FootblockModVariables.ATTACHMENT_TYPES.register(modEventBus);
	}

	private void registerNetworking(final RegisterPayloadHandlersEvent event) {
		final PayloadRegistrar registrar = event.registrar(MODID);
		// Two payloads flow from server to client (animations and player-variable sync) and one
		// flows from client to server (key presses).
		registrar.playToClient(SetupAnimationsProcedure.FootblockModAnimationMessage.TYPE, SetupAnimationsProcedure.FootblockModAnimationMessage.STREAM_CODEC, SetupAnimationsProcedure.FootblockModAnimationMessage::handleData);
		registrar.playToClient(FootblockModVariables.PlayerVariablesSyncMessage.TYPE, FootblockModVariables.PlayerVariablesSyncMessage.STREAM_CODEC, FootblockModVariables.PlayerVariablesSyncMessage::handleData);
		registrar.playToServer(FootblockModKeyMessage.TYPE, FootblockModKeyMessage.STREAM_CODEC, FootblockModKeyMessage::handleData);
	}

	/**
	 * A concurrent queue, so work can be added while tick iterates it; each entry pairs the action
	 * with its remaining tick count.
	 */
	private static final Collection<Tuple<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	/**
	 * The count drops by one per server tick, so a delay of 12 runs the action on the twelfth tick
	 * after queuing.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new Tuple<>(action, tick));
	}

	@SubscribeEvent
	public void tick(ServerTickEvent.Post event) {
		// Due actions are collected first and run after the pass, so work they queue is not
		// counted down in the same tick.
		List<Tuple<Runnable, Integer>> actions = new ArrayList<>();
		workQueue.forEach(work -> {
			work.setB(work.getB() - 1);
			if (work.getB() == 0)
				actions.add(work);
		});
		actions.forEach(e -> e.getA().run());
		// Finished entries leave the queue only after all due actions have run.
		workQueue.removeAll(actions);
	}
}
