/*
 * Six abilities a player can hold; setability matches them case-insensitively.
 */
package taltefen.javatarsmp;

public enum PlayerAbility {
    STRENGTH, RESISTANCE, AGILITY, VISION, AVATAR, NONE
}
