// Stand-in for FML's FMLCommonSetupEvent (host class, served by no reachable registry).
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
