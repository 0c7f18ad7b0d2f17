/*
 * Lets a type expose a text label through a single getLabel method.
 */
package app.text;

public interface Labeled {
    String getLabel();
}
