/*
 * Accessor pairs for a notification: a String notification_id, not numeric, plus title and
 * description text.
 */
package io.realm;

public interface l4 {

    public String realmGet$notification_id();
    public String realmGet$title();
    public String realmGet$description();

    public void realmSet$notification_id(String id);

    public void realmSet$title(String title);

    public void realmSet$description(String description);

}
