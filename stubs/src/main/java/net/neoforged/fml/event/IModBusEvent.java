// Stand-in for NeoForge's IModBusEvent: marks the events posted on a mod's own bus, which the game bus refuses.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
