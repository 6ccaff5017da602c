/*
 * An abstract base that marks a scheme as standard, leaving read and write to its subclasses.
 */
package app.thrift.scheme;

import org.apache.thrift.TBase;

public abstract class StandardScheme<T extends TBase> implements Scheme<T> {}
