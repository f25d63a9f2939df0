// Stand-in of Minecraft for this mod: the camera of a frame.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
