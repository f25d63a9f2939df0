package taltefen.javatarsmp.items;

import net.minecraft.world.item.Item;

/**
 * Using it opens the skill screen on the client (ModClientEvents); a click on a skill uses one up
 * on the server (PlayerEvents).
 */
public class SoulChangerItem extends Item {
    public SoulChangerItem(Properties settings) {
        super(settings);
    }
}
