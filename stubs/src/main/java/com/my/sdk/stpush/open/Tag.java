/* Stand-in for the ST push SDK (com.my.sdk.stpush.open): a tag the app's push audience is chosen by. */
package com.my.sdk.stpush.open;

public class Tag {
    private final String name;

    public Tag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
