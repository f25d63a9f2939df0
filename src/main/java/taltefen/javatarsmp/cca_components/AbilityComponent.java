/*
 * Declares the per-player ability component: the current and previous skill, re-applying or
 * randomising the skill, and two flags, super invisibility and jump boost, with getters and
 * setters.
 */
package taltefen.javatarsmp.cca_components;

import taltefen.javatarsmp.PlayerAbility;

import org.ladysnake.cca.api.v3.component.Component;

public interface AbilityComponent extends Component {
    void setPlayerSkill(PlayerAbility playerAbility);
    void revertPlayerSkill();
    void updateSkill();
    void randomiseSkill();
    PlayerAbility getPlayerSkill();
    void setSuperInvisibility(boolean superInvisibility);
    boolean getSuperInvisibility();
    void setJumpBoost(boolean jumpBoost);
    void toggleJumpBoost();
    boolean getJumpBoost();
}
