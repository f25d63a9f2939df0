// Stand-in of Fabric API for this mod: the sender of packets to the other side of a connection.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
