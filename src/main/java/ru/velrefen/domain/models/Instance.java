/*
 * Holds an instance's url and name, readable only through getters.
 */
package ru.velrefen.domain.models;

public class Instance {
    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
