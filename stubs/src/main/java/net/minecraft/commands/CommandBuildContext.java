// Stand-in of Minecraft for this mod: the registry access handed to command registration.
package net.minecraft.commands;

public class CommandBuildContext {
}
