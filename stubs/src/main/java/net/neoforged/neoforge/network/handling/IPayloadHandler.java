// Stand-in for NeoForge's IPayloadHandler (host class, served by no reachable registry).
package net.neoforged.neoforge.network.handling;

public interface IPayloadHandler<T> {
	void handle(T payload, IPayloadContext context);
}
