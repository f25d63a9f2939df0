/*
 * Four powers with separate cooldowns; resetcooldown matches names case-insensitively.
 */
package taltefen.javatarsmp;

public enum PowerType {
    STRENGTH, RESISTANCE, AGILITY, VISION
}
