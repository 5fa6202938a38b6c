/*
 * Receives each ad event from the display helpers as a JSON string.
 */
package com.obraren.cocossupport.displaySupport;

public interface ResultCallback {
    void call(String json);
}
