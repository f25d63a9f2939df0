// Stand-in of Cardinal Components API for this mod: a component whose client copy follows the server copy on sync.
package org.ladysnake.cca.api.v3.component.sync;

import org.ladysnake.cca.api.v3.component.Component;

public interface AutoSyncedComponent extends Component {
}
