/*
 * Empty interface that declares no methods or constants.
 */
package com.example.libray.Internet.Json;

public interface Json {
}
