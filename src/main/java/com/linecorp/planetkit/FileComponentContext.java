/*
 * Interface that declares no methods, so implementing it requires nothing.
 */
package com.linecorp.planetkit;

public interface FileComponentContext {
}
