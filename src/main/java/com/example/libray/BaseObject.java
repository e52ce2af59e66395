package com.example.libray;

import java.io.Serializable;

/**
 * Common base of the beans that JsonParser fills from the server's JSON replies.
 */
public class BaseObject implements Serializable {
}
