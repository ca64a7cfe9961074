/*
 * Holds one contact's display name, set once when built; Main makes one per cursor row.
 */
package ringtones.alifinnovative.direct;

/**
 * A phone contact as the contacts list shows it: its display name.
 */
public class Contact {
    private String name;

    public Contact(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
