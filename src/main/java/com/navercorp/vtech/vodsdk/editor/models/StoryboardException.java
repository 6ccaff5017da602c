/*
 * A checked exception that carries only a message.
 */
package com.navercorp.vtech.vodsdk.editor.models;

public class StoryboardException extends Exception {
    public StoryboardException(String message) {
        super(message);
    }
}
