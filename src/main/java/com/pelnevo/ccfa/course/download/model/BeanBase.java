/*
 * Empty base type that gives each subclass both Serializable and the library's Json interface,
 * with no members of its own.
 */
package com.pelnevo.ccfa.course.download.model;

import com.example.libray.Internet.Json.Json;

import java.io.Serializable;

public class BeanBase implements Serializable,Json {
}
