/*
 * Declares a player's soul count, with a setter and steps up or down by one or more.
 */
package taltefen.javatarsmp.cca_components;

import org.ladysnake.cca.api.v3.component.Component;

public interface SoulPointsComponent extends Component {
    void setSouls(int souls);
    int getSouls();
    void increment();
    void increment(int amount);
    void decrement();
    void decrement(int amount);
}
