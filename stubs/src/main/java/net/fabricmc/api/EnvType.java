// Stand-in of Fabric Loader for this mod: the two sides.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
