/*
 * Abstract class with no members, so it cannot be instantiated directly.
 */
package com.example.libray.Internet;

public abstract class Url {
}
