/*
 * Supplies the scheme used to read and write a struct, and the caller's context fixes the scheme
 * type returned.
 */
package app.thrift.scheme;

public interface SchemeProvider {
  <S extends Scheme> S getScheme();
}
