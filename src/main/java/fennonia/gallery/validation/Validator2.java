/*
 * Generic single-method check that maps an input and a rules object to a result.
 */
package fennonia.gallery.validation;

public interface Validator2<I, U, R> {

    R validate(I input, U usableRules);
}
