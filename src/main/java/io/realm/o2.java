/*
 * Single accessor pair for one linked Store object, not a list.
 */
package io.realm;

import com.bellevan.app.models.Store;

public interface o2 {

    public Store realmGet$stores();

    public void realmSet$stores(Store stores);

}
